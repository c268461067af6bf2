/*
 * Drives a withdrawal form: it shows the user's bank card, balance and the normal and quick
 * withdrawal options, previews the fee and the net amount as an amount is typed, and checks the
 * amount before handing it to the presenter. The presenter's loadWithdraw fills the page through
 * showResult, which caches the WithdrawResult and the limits that the fee preview, the quota
 * display and the submit checks later read. The selectors and the apply button get their click
 * listeners only inside showResult, so nothing can be chosen or submitted before data arrives.
 * withdrawType, which is either "NORMAL" or "QUICK", picks which rate and free-count field the fee
 * is based on. Analytics events are recorded through Countly with timestamps taken in onStart and
 * onStop.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.presenter.WithdrawContract;
import com.mirito.activity.business.assets.presenter.WithdrawPresenter;
import com.mirito.activity.display.BankIconMapper;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.display.TextFormatter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.views.ReboundScrollView;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.custom.widgets.SingleButtonDialog;
import com.mirito.activity.entity.WithdrawCallBack;
import com.mirito.activity.entity.WithdrawResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 提现页面
 */
public class WithdrawActivity extends BaseAppActivity implements View.OnClickListener, WithdrawView {
    private ReboundScrollView contentScroll;
    private ImageView bankIcon;
    private TextView bankName, bankType, bankCardNo, availableBalance, withdrawTips;
    private ClearEditText amountInput;
    private Button applyButton;
    private RelativeLayout ordinaryWithdrawSelector;
    private ImageView ordinaryWithdrawIcon;
    private TextView ordinaryRemainingFreeTimes;
    private TextView ordinaryTimeTips;
    private RelativeLayout fastWithdrawSelector;
    private ImageView fastWithdrawIcon;
    private TextView fastRemainingFreeTimes;
    private TextView fastSingleLimit;
    private TextView fastTimeTips;
    private TextView expectedFee;
    private TextView actualAccount;
    private TextView fastQuota;
    private LinearLayout quotaLayout;
    /**
     * Card from the last result; showBankCard reads it and assumes it is non-null.
     */
    private WithdrawResult.BankCardBean bankCard;
    /**
     * Set in onStart and onStop; each analytics event sends a pair of these as its time span.
     */
    private long startTime, stopTime;
    /**
     * Either "NORMAL" or "QUICK"; starts as normal and is changed only by the two selector clicks.
     */
    private String withdrawType = "NORMAL";
    /**
     * Zero shown for fee and net amount whenever the input is empty or reset.
     */
    private String defaultAmount = "0.00";
    /**
     * Null until showResult gets a non-null result; updateFee returns early and the quota and
     * limit checks skip their result-based parts while it is null.
     */
    private WithdrawResult withdrawResult;
    /**
     * At most one dialog is kept here; showMessage dismisses a visible one before building a new
     * one.
     */
    private SingleButtonDialog confirmDialog;
    /**
     * Keeps the last computed fee string; updateFee leaves it unchanged when the chosen type has
     * no rate.
     */
    private String expectedFeeText = "";
    private String actualAccountText = "";
    /**
     * Both are copied from the result in showResult; an empty quickEachLimit skips the
     * per-transaction check and hides the quota row.
     */
    private String quickEachLimit = "", usableSum = "";

    /**
     * The base class stores this as presenter, and every later call casts it to WithdrawContract,
     * so buildPresenter must keep returning an object that is both.
     */
    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public WithdrawContract buildPresenter() {
        return new WithdrawPresenter();
    }


    /**
     * Opens the result's withdraw link in an H5 page, and records the event only when a result
     * with a non-empty link has arrived; otherwise the tap does nothing.
     */
    @Override
    protected void onShareTextClick(View btn) {
        if (withdrawResult != null && !TextUtils.isEmpty(withdrawResult.getWithdrawLink())) {
            Countly.sharedInstance().recordEvent("108", ReportPayload.buildReportParams(
                    "WITHDRAW", "108", null,
                    startTime, stopTime), 1);
            IntentNavigator.startH5WebWithField(WithdrawActivity.this, 0,
                    withdrawResult.getWithdrawLink());
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper()
                .setTitle("提现")
                .setBackVisible(true)
                .setToolbarVisible(true)
                .setShareText("提现说明")
                .setShareTextVisible(true);
        // The layout must be set before initViews, because every findViewById there searches this
        // content view.
        setContentView(R.layout.act_assets_withdraw);
        initViews();
    }

    @Override
    protected void initView() {
    }

    /**
     * Binds all widgets, then attaches the amount watcher, so the watcher sees every later
     * setText, including the one in resetAmount.
     */
    private void initViews() {
        contentScroll = (ReboundScrollView) findViewById(R.id.withdraw_content);
        bankIcon = (ImageView) findViewById(R.id.iv_icon_bank);
        bankName = (TextView) findViewById(R.id.tv_bank_name);
        bankType = (TextView) findViewById(R.id.tv_bank_type);
        bankCardNo = (TextView) findViewById(R.id.tv_bank_card_no);
        availableBalance = (TextView) findViewById(R.id.tv_available_balance);
        withdrawTips = (TextView) findViewById(R.id.tv_withdraw_tips);
        amountInput = (ClearEditText) findViewById(R.id.cet_withdraw_amount);
        applyButton = (Button) findViewById(R.id.btn_apply_withdraw);
        ordinaryWithdrawSelector = (RelativeLayout) findViewById(R.id.rl_ordinary_withdraw_selector);
        ordinaryWithdrawIcon = (ImageView) findViewById(R.id.iv_ordinary_withdraw);
        ordinaryRemainingFreeTimes = (TextView) findViewById(R.id.tv_ordinary_withdraw_remaining_free_times);
        ordinaryTimeTips = (TextView) findViewById(R.id.tv_ordinary_withdraw_time_tips);
        fastWithdrawSelector = (RelativeLayout) findViewById(R.id.rl_fast_withdraw_selector);
        fastWithdrawIcon = (ImageView) findViewById(R.id.iv_fast_withdraw);
        fastRemainingFreeTimes = (TextView) findViewById(R.id.tv_fast_withdraw_remaining_free_times);
        fastSingleLimit = (TextView) findViewById(R.id.tv_fast_withdraw_single_limit);
        fastTimeTips = (TextView) findViewById(R.id.tv_fast_withdraw_time_tips);
        expectedFee = (TextView) findViewById(R.id.tv_expected_fee);
        fastQuota = (TextView) findViewById(R.id.tv_fast_withdraw_quota);
        actualAccount = (TextView) findViewById(R.id.tv_actual_account);
        quotaLayout = (LinearLayout) findViewById(R.id.ll_withdraw_quota);

        //输入框监听
        amountInput.addTextChangedListener(amountWatcher);

        amountInput.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Each tap on the input scrolls the content to its bottom 100 ms later instead of
                // immediately.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        contentScroll.fullScroll(View.FOCUS_DOWN);
                    }
                }, 100);
            }
        });
    }

    /**
     * Starts both presenter loads; the page content comes back through showResult and messages
     * through showMessage.
     */
    @Override
    protected void initEvent() {
        ((WithdrawContract) presenter).loadWithdraw();
        ((WithdrawContract) presenter).loadWithdrawDialog();

        Countly.sharedInstance().recordEvent("107", ReportPayload.buildReportParams(
                "WITHDRAW", "107", null,
                startTime, startTime), 1);
    }

    /**
     * A true flag shows the blocking progress text; false dismisses it.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {
        if (pullToRefresh) {
            fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    /**
     * Ignores a null result entirely, so the previous data and listeners stay as they were.
     */
    @Override
    public void showResult(WithdrawResult result) {
        if (result != null) {
            withdrawResult = result;
            LogUtils.info("--WithdrawResult--" + result.toString());
            bankCard = result.getBankCard();
            quickEachLimit = result.getQuickWithdrawEachLimit();
            usableSum = result.getUsableSum();
            // Bank details are filled only when the result carries a card, since showBankCard reads
            // bankCard without a null check.
            if (bankCard != null) {
                showBankCard();
            }
            // Free-count labels are only overwritten when the count is present, so an empty count
            // keeps the layout's default text.
            if (!StringUtils.isEmpty(result.getWithdrawCount())) {
                //剩余次数
                ordinaryRemainingFreeTimes.setText(TextFormatter.formatFreeTimesText(result.getWithdrawCount()));
            }
            //普通提现文字提示
            ordinaryTimeTips.setText(result.getNormalWithdrawTips());

            if (!StringUtils.isEmpty(result.getQuickWithdrawFreeLimit())) {
                fastRemainingFreeTimes.setText(TextFormatter.formatFreeTimesText(result.getQuickWithdrawFreeLimit()));
            }
            //显示剩余可用额度
            if (TextUtils.isEmpty(result.getQuickWithdrawTodayLimit())) {
                fastSingleLimit.setText("");
            } else {
                fastSingleLimit.setText(result.getQuickWithdrawTodayLimit());
            }
            //快速提现
            fastTimeTips.setText(result.getQuickWithdrawTips());

            //可用余额
            availableBalance.setText(result.getUsableSum());

            // Registering listeners here rather than in initViews keeps fee and limit logic from
            // running before withdrawResult and the limits are set.
            ordinaryWithdrawSelector.setOnClickListener(this);
            fastWithdrawSelector.setOnClickListener(this);
            applyButton.setOnClickListener(this);

            // Clears the input so that a fresh result never leaves a fee preview computed from the
            // old data.
            resetAmount();
        }
    }

    @Override
    public void showMessage(String message) {
        // The old dialog's listener is cleared before it is dismissed and the field is replaced.
        if (confirmDialog != null && confirmDialog.isVisible()) {
            confirmDialog.setListener(null);
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = SingleButtonDialog.newInstance(true, true, "", message, "我知道了");
        confirmDialog.setListener(new SingleButtonDialog.ConfirmListener() {
            @Override
            public void doClick() {
                // Reads the field at click time, which is the dialog this listener was attached
                // to, because any replacement first clears this listener.
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Caller must ensure bankCard is non-null; the icon is only set when a bank code exists.
     */
    protected void showBankCard() {
        if (!StringUtils.isEmpty(bankCard.getBankCode())) {
            bankIcon.setBackgroundResource(
                    BankIconMapper.getInstance().getWhiteBankIconRes(bankCard.getBankCode()));
        }
        bankName.setText(bankCard.getBankName());
        bankType.setText(bankCard.getCardType());
        bankCardNo.setText(bankCard.getCardNo());
    }

    /**
     * Opens the H5 page with the callback data and closes this screen; a null callback leaves the
     * page open.
     */
    @Override
    public void showCallBack(WithdrawCallBack data) {
        if (data != null) {
            LogUtils.info("--WithdrawCallBack--" + data.toString());
            IntentNavigator.startH5WebWithCode(WithdrawActivity.this, 1, data.getCgtData());
            finish();
        }
    }

    /**
     * All branches ignore taps that ClickGuard reports as too fast.
     */
    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_ordinary_withdraw_selector:
                ConcurrentHashMap<String, String> segments = new ConcurrentHashMap<>();
                segments.put("type", "1");//普通提现1 快速提现2
                Countly.sharedInstance().recordEvent("5022", ReportPayload.buildReportParams(
                        "WITHDRAW", "5022", segments,
                        startTime, stopTime), 1);
                // The selected option gets the selector icon and the other gets the normal icon,
                // so exactly one looks chosen.
                ordinaryWithdrawIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_withdraw_selector));
                fastWithdrawIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_withdraw_normal));
                withdrawType = "NORMAL";
                // The quota row belongs only to quick withdrawal, so it is hidden when switching
                // to normal; the fee is then recomputed from the current input with the normal
                // rate.
                quotaLayout.setVisibility(View.GONE);
                //普通提现--更新手续费
                if (!TextUtils.isEmpty(withdrawType) && !TextUtils.isEmpty(amountInput.getText().toString().trim().replaceAll(" ", ""))) {
                    updateFee(withdrawType, amountInput.getText().toString().trim().replaceAll(" ", ""));
                }
                break;
            case R.id.rl_fast_withdraw_selector:
                //快速提现
                ConcurrentHashMap<String, String> segments1 = new ConcurrentHashMap<>();
                segments1.put("type", "2");//普通提现1 快速提现2
                Countly.sharedInstance().recordEvent("5022", ReportPayload.buildReportParams(
                        "WITHDRAW", "5022", segments1,
                        startTime, stopTime), 1);
                fastWithdrawIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_withdraw_selector));
                ordinaryWithdrawIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_withdraw_normal));
                // Switching to quick recomputes the fee with the quick rate and free count, and
                // then shows or hides the quota row based on quickEachLimit.
                withdrawType = "QUICK";
                //快速提现--更新手续费
                if (!TextUtils.isEmpty(withdrawType) && !TextUtils.isEmpty(amountInput.getText().toString().trim().replaceAll(" ", ""))) {
                    updateFee(withdrawType, amountInput.getText().toString().trim().replaceAll(" ", ""));
                }
                updateQuota(quickEachLimit);
                break;
            case R.id.btn_apply_withdraw:
                Countly.sharedInstance().recordEvent("109", ReportPayload.buildReportParams(
                        "WITHDRAW", "109", null,
                        startTime, startTime), 1);
                // Spaces are stripped before any check, so "1 000" is read as "1000".
                String amount = amountInput.getText().toString().trim().replaceAll(" ", "");
                //提现金额
                if (StringUtils.isEmpty(amount)) {
                    showToast("请输入金额");
                    return;
                }
                // The balance check runs first, then checkLimit; for example, with usableSum "500"
                // an input of "600" stops here, and the quick limits are never checked.
                if (!TextUtils.isEmpty(usableSum)) {
                    if (Double.parseDouble(amount) > TextFormatter.parseAmount(usableSum)) {
                        showToast("您可提现的金额不足");
                        return;
                    }
                }
                // Only after every check passes is the request sent with the current withdrawType.
                if (!checkLimit(withdrawType, amount)) {
                    return;
                }
                //提现
                if (!StringUtils.isEmpty(withdrawType)) {
                    ((WithdrawContract) presenter).withdrawCallBack(amount, withdrawType);
                }
                break;
        }
    }

    /**
     * A non-empty text shows the quota row; the remaining quick amount is filled only if the
     * result carries one, otherwise the row keeps its earlier text.
     */
    private void updateQuota(String text) {
        if (!"".equals(text)) {
            quotaLayout.setVisibility(View.VISIBLE);
            if (withdrawResult != null && !TextUtils.isEmpty(withdrawResult.getQuickCurrentLimit())) {
                double quickCurrentLimit = TextFormatter.parseAmount(withdrawResult.getQuickCurrentLimit());
                fastQuota.setText(TextFormatter.formatAmount(Double.valueOf(quickCurrentLimit)));
            }
        } else {
            quotaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the input to a positive amount with at most two decimals and refreshes the fee preview
     * after each edit.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Works on the field's current text with spaces removed, not on the CharSequence
            // argument.
            boolean amountHasInput = amountInput.getText().toString().trim().replaceAll(" ", "").length() > 0;
            if (amountHasInput) {
                String amount = amountInput.getText().toString().trim().replaceAll(" ", "");
                // A lone "0" or "." is cleared at once, so an amount can never begin with either
                // character.
                if (amount.length() == 1 && (amount.equals("0") || amount.equals(".") || amount.equals("0."))) {
                    amountInput.setText("");
                } else {
                    // Catches "0." and any other whole value of zero followed by a dot that got
                    // past the first check.
                    if (amount.equals("0") || amount.equals(".") || amount.equals("0.")) {
                        amountInput.setText("");
                        return;
                    }
                    // Cuts the text to two decimals, e.g. "12.345" becomes "12.34" with the cursor
                    // at the end; the setText call runs this watcher again with "12.34", and that
                    // second pass updates the fee, so returning here avoids a second fee update.
                    if (amount.contains(".") && amount.substring(amount.indexOf(".") + 1, amount.length()).length() > 2) {
                        amountInput.setText(amount.substring(0, amount.indexOf(".") + 3));
                        amountInput.setSelection(amount.substring(0, amount.indexOf(".") + 3).length());
                        return;
                    }
                    if (StringUtils.isEmpty(amount) || StringUtils.isEmpty(withdrawType)) {
                        return;
                    }
                    updateFee(withdrawType, amount);
                }
            } else {
                // An emptied field resets both previews to zero instead of calling updateFee.
                expectedFee.setText(TextFormatter.formatAmount(TextFormatter.parseAmount(defaultAmount)));
                actualAccount.setText(TextFormatter.formatAmount(TextFormatter.parseAmount(defaultAmount)));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * The timestamp is refreshed each time the page becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    /**
     * Records the visible span from the last onStart up to now.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        Countly.sharedInstance().recordEvent("106", ReportPayload.buildReportParams(
                "WITHDRAW", "106", null,
                startTime, stopTime), 1);
    }

    //快速提现验证限额
    private boolean checkLimit(String type, String amount) {
        // Only quick withdrawals are limited here; normal ones always pass.
        if ("QUICK".equals(type)) {
            if (!TextUtils.isEmpty(amount)) {
                // Per-transaction check first, e.g. with quickEachLimit "5000" an input of "6000"
                // is refused with the limit in the message.
                if (!TextUtils.isEmpty(quickEachLimit) && Double.parseDouble(amount) > Double.parseDouble(quickEachLimit)) {
                    showToast("单笔限额为:" + quickEachLimit + "元");
                    return false;
                }
                if (withdrawResult != null) {
                    // A remaining quota of exactly "0" or "0.0" gets its own message pointing to
                    // normal withdrawal, ahead of the general quota comparison.
                    if ("0".equals(withdrawResult.getQuickCurrentLimit()) || "0.0".equals(withdrawResult.getQuickCurrentLimit())) {
                        showToast("您今天的快捷提现额度已用完，请选择普通提现");
                        return false;
                    }
                    // Otherwise the amount may not exceed what remains of today's quick quota.
                    if (!TextUtils.isEmpty(withdrawResult.getQuickCurrentLimit()) &&
                            Double.parseDouble(amount) > Double.parseDouble(withdrawResult.getQuickCurrentLimit())) {
                        showToast("您今天剩余快捷提现额度为" + withdrawResult.getQuickCurrentLimit() + "元");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Picks the rate and the free count for the chosen type, computes the fee, and from it the net
     * amount; both previews are formatted through TextFormatter.
     */
    private void updateFee(String type, String inputAmount) {
        if (withdrawResult == null || TextUtils.isEmpty(type) || TextUtils.isEmpty(inputAmount)) {
            return;
        }
        // A fee is charged only when the free count is exactly "0"; any other non-empty or empty
        // count gives a fee of "0.00".
        if ("NORMAL".equals(type) && !TextUtils.isEmpty(withdrawResult.getWithdrawRate())) {
            String withdrawCount = withdrawResult.getWithdrawCount();
            // For example, with withdrawCount "0" the fee comes from calcFee, and with "3" the fee
            // preview shows 0.00.
            if (!TextUtils.isEmpty(withdrawCount) && "0".equals(withdrawCount)) {
                expectedFeeText = calcFee(inputAmount, withdrawResult.getWithdrawRate());
            } else {
                expectedFeeText = "0.00";
            }
        } else if ("QUICK".equals(type) && !TextUtils.isEmpty(withdrawResult.getQuickWithdrawRate())) {
            String quickWithdrawFreeLimit = withdrawResult.getQuickWithdrawFreeLimit();
            if (!TextUtils.isEmpty(quickWithdrawFreeLimit) && "0".equals(quickWithdrawFreeLimit)) {
                expectedFeeText = calcFee(inputAmount, withdrawResult.getQuickWithdrawRate());
            } else {
                expectedFeeText = "0.00";
            }
        }
        LogUtils.debug("--expectedFee--" + expectedFeeText);
        // An empty fee string leaves the fee preview unchanged.
        if (!TextUtils.isEmpty(expectedFeeText)) {
            expectedFee.setText(TextFormatter.formatAmount(TextFormatter.parseAmount(expectedFeeText)));
        }
        // The net amount is always recomputed from the input and the current fee text, even when
        // the fee text came from an earlier call.
        actualAccountText = calcActualAccount(inputAmount, expectedFeeText);
        LogUtils.debug("--actualAccount--" + actualAccountText);
        if (!TextUtils.isEmpty(actualAccountText)) {
            actualAccount.setText(TextFormatter.formatAmount(TextFormatter.parseAmount(actualAccountText)));
        }
    }

    /**
     * Parses both strings, combines them through multiplyAmounts, and applies a minimum fee of
     * 2.00.
     */
    private String calcFee(String amount, String rate) {
        String result;
        double fee = TextFormatter.multiplyAmounts(TextFormatter.parseAmount(amount), TextFormatter.parseAmount(rate));
        // For example, if the computed fee is 0.5, the result is raised to "2.00"; a fee of 7.5 is
        // formatted as is.
        if (fee < 2) {
            result = "2.00";
            LogUtils.debug("--小于2--" + result);
        } else {
            result = TextFormatter.formatAmount(Double.valueOf(fee));
        }
        LogUtils.debug("--result--" + result);
        return result;
    }

    /**
     * Parses both strings and takes the net value through subtractAmounts, never returning a
     * negative figure.
     */
    private String calcActualAccount(String amount, String fee) {
        String result;
        double actualAccount = TextFormatter.subtractAmounts(Double.valueOf(TextFormatter.parseAmount(amount)),
                Double.valueOf(TextFormatter.parseAmount(fee)));
        // A result of zero or less, such as 1.50 less a 2.00 minimum fee, is shown as "0.00".
        if (actualAccount <= 0) {
            result = "0.00";
            LogUtils.debug("--负数情况--" + result);
        } else {
            result = TextFormatter.formatAmount(Double.valueOf(actualAccount));
        }
        LogUtils.debug("--正常--" + result);
        return result;
    }

    /**
     * Setting empty text fires the watcher's empty branch too, which writes the same zero values
     * that are set here.
     */
    private void resetAmount() {
        amountInput.setText("");
        expectedFee.setText(TextFormatter.formatAmount(TextFormatter.parseAmount(defaultAmount)));
        actualAccount.setText(TextFormatter.formatAmount(TextFormatter.parseAmount(defaultAmount)));
    }

}
