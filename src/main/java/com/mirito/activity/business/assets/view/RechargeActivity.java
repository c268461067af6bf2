/*
 * Shows the recharge screen: the user's bound bank card, its per-transaction limit, the available
 * balance, and an amount field that the user fills in before starting a recharge. The presenter
 * loads the card data through showRechargeResult, which stores the card's single limit and
 * over-limit tip. The immediate-recharge tap checks the amount against that limit and then asks
 * the presenter for callback data, which showCallBack opens as a web page. The large-recharge
 * entry and the confirm dialog from showMessage both query recharge status, and showProgress opens
 * LargeRechargeActivity. onStart and onStop time the visit for a Countly event.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.presenter.RechargeContract;
import com.mirito.activity.business.assets.presenter.RechargePresenter;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.custom.widgets.LargeRechargeDialog;
import com.mirito.activity.custom.widgets.SingleButtonDialog;
import com.mirito.activity.display.BankIconMapper;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.RechargeCallBackResult;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;

/**
 * 充值
 */

public class RechargeActivity extends BaseAppActivity implements View.OnClickListener, RechargeView {

    private TextView bankNameView, bankTypeView, bankCardNoView,
            quotasDescriptionView, availableBalanceView, tryLargeRechargeView;
    private Button rechargeButton, largeRechargeButton;
    private ClearEditText amountEditText;
    private SingleButtonDialog confirmDialog;
    private LargeRechargeDialog quotaDialog;
    private ImageView bankIconView;
    private RechargeResult rechargeResult;
    private RechargeResult.BankCardBean bankCard;
    private TextView labelView;
    /**
     * Single-transaction limit as the server sends it; "-1" is treated as no limit, so every
     * amount passes until a bank card has been loaded.
     */
    private String limitOne = "-1";
    private boolean canRecharge = true;
    /**
     * Toast text shown when the amount exceeds limitOne; it is replaced by the card's tip in
     * showBankCard.
     */
    private String rechargeTips = "";
    /**
     * Set in onStart and paired with stopTime in onStop so each visible period is reported as one
     * event.
     */
    private long startTime;
    private long stopTime;
    /**
     * Optional amount passed in by the caller; findViews copies it into the amount field.
     */
    private String money;

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public RechargeContract newPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected void initView() {
        // Must run before initData, because findViews reads this value to prefill the amount
        // field.
        money = getIntent().getStringExtra("money");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("充值")
                .setShareTextVisible(true)
                .setBackVisible(true)
                .setShareText("限额说明")
                .setToolbarVisible(true);
        setContentView(R.layout.act_assets_recharge);
        findViews();
    }

    private void findViews() {
        bankIconView = (ImageView) findViewById(R.id.iv_icon_bank);
        bankNameView = (TextView) findViewById(R.id.tv_bank_name);
        bankTypeView = (TextView) findViewById(R.id.tv_bank_type);
        bankCardNoView = (TextView) findViewById(R.id.tv_bank_card_no);
        quotasDescriptionView = (TextView) findViewById(R.id.tv_quotas_description);
        availableBalanceView = (TextView) findViewById(R.id.tv_available_balance);
        tryLargeRechargeView = (TextView) findViewById(R.id.tv_try_large_recharge);
        amountEditText = (ClearEditText) findViewById(R.id.cet_recharge_amount);
        rechargeButton = (Button) findViewById(R.id.btn_immediately_recharge);
        largeRechargeButton = (Button) findViewById(R.id.btn_large_recharge);
        labelView = (TextView) findViewById(R.id.tv_label);
        // The watcher is attached before the prefill, so a passed-in amount such as "0" or "1.234"
        // is cleaned the same way as typed input.
        amountEditText.addTextChangedListener(amountWatcher);
        if (money != null) {
            amountEditText.setText(money);
        }
        tryLargeRechargeView.setOnClickListener(this);
    }

    @Override
    protected void onShareTextClick(View v) {
        // The limit-explanation button in the toolbar does nothing until the recharge data with a
        // non-empty limit URL has arrived.
        if (rechargeResult != null && !StringUtils.isEmpty(rechargeResult.getLimitUrl())) {
            IntentNavigator.startH5WebWithField(this, 0, rechargeResult.getLimitUrl());
        }
    }

    @Override
    protected void onBackClick(View v) {
        // Back always returns to MainActivity with the "assets" flag set instead of popping the
        // back stack, and then closes this screen.
        startActivity(new Intent(RechargeActivity.this, MainActivity.class).putExtra("assets", true));
        finish();
    }

    /**
     * Starts loading the card and balance; the two recharge buttons get their click listener only
     * after this data arrives.
     */
    @Override
    protected void initEvent() {
        ((RechargeContract) presenter).requestRecharge();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        /** 上传埋点 */
        Countly.sharedInstance().recordEvent("102",
                ReportPayload.buildReportParams("RECHARGE", "102",
                        null, startTime, stopTime), 1);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped, so one tap cannot send the
        // recharge request twice.
        if (ClickGuard.getInstance().isFastClick())
            return;

        switch (v.getId()) {
            case R.id.btn_immediately_recharge:
                /** 上传埋点 */
                Countly.sharedInstance().recordEvent("103",
                        ReportPayload.buildReportParams("RECHARGE", "103",
                                null, startTime, startTime), 1);

                // Spaces inside the amount are removed as well as at the ends, so "1 000" is
                // checked and sent as "1000".
                String amount = amountEditText.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(amount)) {
                    showToast("请输入充值金额");
                    return;
                } else {
                    try {
                        // Passes when the amount is within the limit or the limit is "-1". For
                        // example, amount "500" with limit "1000" passes, "1500" with "1000" fails
                        // and shows rechargeTips, and any amount passes with "-1".
                        canRecharge = Float.parseFloat(amount) <= Float.parseFloat(limitOne) || "-1".equals(limitOne);
                    } catch (Exception e) {
                        // If either value cannot be parsed, for example when the card sent no
                        // limit and limitOne is null, the check is skipped and the request goes
                        // ahead.
                        canRecharge = true;
                        e.printStackTrace();
                    }
                    if (canRecharge) {
                        ((RechargeContract) presenter).requestRechargeCallBack(amount);
                    } else {
                        showToast(rechargeTips);
                    }
                }
                break;
            // The text link and the button share one path: they record an event and ask the
            // presenter for the large-recharge status.
            case R.id.tv_try_large_recharge:
            case R.id.btn_large_recharge:
                /** 上传埋点 */
                Countly.sharedInstance().recordEvent("130",
                        ReportPayload.buildReportParams("RECHARGE", "130",
                                null, System.currentTimeMillis(), System.currentTimeMillis()), 1);

                ((RechargeContract) presenter).queryRechargeStatus();
                break;
            case R.id.go_to_use:
                if (quotaDialog != null) {
                    fragmentHelper.dismissLargeRechargeDialog();
                    quotaDialog = null;
                }
                break;
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showRechargeResult(RechargeResult result) {
        if (result != null) {
            LogUtils.info("--RechargeResult--" + result.toString());
            rechargeResult = result;

            bankCard = result.getBankCard();
            if (bankCard != null) {
                showBankCard();
            }

            // The label is shown only when showStatus is exactly 1; a null or any other value
            // hides it.
            if (result.getShowStatus() != null && result.getShowStatus() == 1) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(result.getButtonRemark());
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
                // when it is toggled.
                labelView.setVisibility(View.INVISIBLE);
            }

            availableBalanceView.setText(result.getBalance());
            // Listeners are set here rather than in findViews, so the recharge buttons do nothing
            // before the limit and card data have loaded.
            rechargeButton.setOnClickListener(this);
            largeRechargeButton.setOnClickListener(this);
        }
    }

    @Override
    public void showCallBack(RechargeCallBackResult result) {
        if (result != null) {
            LogUtils.info("--RechargeCallBackResult--" + result.toString());
            // Opens the returned data in the web flow and closes this screen, so returning does
            // not land on a stale amount.
            IntentNavigator.startH5WebWithCode(this, 1, result.getCgtData());
            finish();
        }
    }

    @Override
    public void showMessage(String message) {
        // A confirm dialog that is still showing is detached and dismissed first, so only one
        // dialog is on screen.
        if (confirmDialog != null && confirmDialog.isVisible()) {
            confirmDialog.setListener(null);
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        confirmDialog = SingleButtonDialog.newInstance(true, true, "温馨提示", message, "立即转账充值");
        confirmDialog.setListener(new SingleButtonDialog.ConfirmListener() {
            // Confirming asks for the large-recharge status again and then closes the dialog.
            @Override
            public void doClick() {
                ((RechargeContract) presenter).queryRechargeStatus();
                confirmDialog.dismiss();

            }
        });
        confirmDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showProgress(boolean isOpen) {
        // The isOpen flag from the presenter is passed unchanged to LargeRechargeActivity.
        startActivity(new Intent(this, LargeRechargeActivity.class).putExtra("isOpen", isOpen));
    }

    protected void showBankCard() {

        // The icon is set only when a bank code is present; otherwise the layout's default
        // background stays.
        if (!StringUtils.isEmpty(bankCard.getBankCode())) {
            bankIconView.setBackgroundResource(BankIconMapper.getInstance().getWhiteBankIconRes(bankCard.getBankCode()));
        }
        bankNameView.setText(bankCard.getBankName());
        bankTypeView.setText(bankCard.getCardType());
        bankCardNoView.setText(bankCard.getCardNo());
        quotasDescriptionView.setText(bankCard.getBankLimit());
        // limitOne and rechargeTips are overwritten here, so the check in onClick always uses the
        // most recently loaded card.
        limitOne = bankCard.getLimitOne();//单次限额，超过时提示
        rechargeTips = bankCard.getRechargeTips();//超限提示内容
    }

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String temp = amountEditText.getText().toString().trim();
            if (temp.length() > 0) {
                // Inputs with no value, such as "0", "." or "0.", are cleared at once; "0.5" or
                // "10" are left alone.
                if (temp.equals("0") || temp.equals(".") || temp.equals("0.")) {
                    amountEditText.setText("");
                } else {
                    // Keeps at most two decimal places: "12.345" has the dot at index 2, so it is
                    // cut to substring(0, 5), which is "12.34".
                    if (temp.contains(".") &&
                            //限制数值只能输入到小数点后两位
                            temp.substring(temp.indexOf(".") + 1, temp.length())
                                    .length() > 2) {
                        amountEditText.setText(temp.substring(
                                0, temp.indexOf(".") + 3));
                        // The cursor is moved to the end of the shortened text; calling setText
                        // again re-enters this method, but "12.34" has only two decimals, so the
                        // second pass changes nothing.
                        amountEditText.setSelection(temp.substring(
                                0, temp.indexOf(".") + 3).length());
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
