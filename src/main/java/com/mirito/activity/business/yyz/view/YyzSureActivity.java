/*
 * Runs the invest screen for a single project: it loads the project's details through an
 * InvestPresenter, shows them, takes an amount through a custom keypad, previews earnings and
 * coupon value, and drives a purchase through several dialogs. On the first load, loadData starts
 * a pull-to-refresh. Its listener asks the presenter for the project, and onBorrowInfoLoaded
 * stores the answer in investPage and binds it to the views. A submit is checked against the
 * project's limits. It then goes either straight to a confirmation dialog or through
 * checkPreferential and showPreferential. Both routes end in handleStatusAction, which calls buy,
 * and the buy results come back to onBuyResult and onBuySubmitResult. The string flags ticketFlag,
 * buyFlag and reloadOnResume hold "0" or "1" and are shared across these callbacks, dialogs,
 * returning activities and onResume.
 */
package com.mirito.activity.business.yyz.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.mirito.activity.R;
import com.mirito.activity.account.LoginManager;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.view.RechargeActivity;
import com.mirito.activity.business.dtb.view.InvestSuccessActivity;
import com.mirito.activity.business.mine.view.AccountInfoActivity;
import com.mirito.activity.business.mine.view.MineBankCardActivity;
import com.mirito.activity.business.mine.view.UnBindBankCardActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.business.yyz.presenter.InvestPresenter;
import com.mirito.activity.business.yyz.presenter.YyzInvestPresenter;
import com.mirito.activity.router.AppRouter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.AmountInputHelper;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.custom.widgets.RefreshHeader;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.custom.widgets.SlideDetailsLayout;
import com.mirito.activity.custom.widgets.SmallTabStrip;
import com.mirito.activity.custom.widgets.TipsDialog;
import com.mirito.activity.entity.BorrowBuyEntity;
import com.mirito.activity.entity.BorrowInvestPageEntity;
import com.mirito.activity.entity.CgtResult;
import com.mirito.activity.entity.InvestPreferentialEntity;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.utils.CountlyEventUtil;
import com.mirito.activity.utils.NumberFormatUtil;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.mvp.presenter.MvpPresenter;
import com.mirito.androidlib.net.HttpResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The activity listens to its own tab pager, clicks, share view and slide layout. As the
 * InvestView it also receives every presenter callback, so all network results arrive back here.
 */
public class YyzSureActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, InvestView, ShareImageView.OnShareListener,
        SlideDetailsLayout.OnSlideDetailsListener {

    private LinearLayout rootLayout;
    private SpringView refreshView;
    private ShareImageView shareView;
    /**
     * Public and read by the scroll listener through its status field, so pull-to-refresh is
     * enabled only while the details panel is closed.
     */
    public SlideDetailsLayout slideLayout;
    private ScrollView scrollView;
    private TextView yieldText;
    private TextView remainAmountText;
    private TextView deadlineText;
    private TextView minAmountText;
    private TextView repaymentTypeText;
    private TextView safetyText;
    private ImageView safetyHelpIcon;
    private TextView usableSumText;
    private TextView rechargeText;
    private TextView fundraisingTimeText;
    private RelativeLayout layoutFavourable;
    private TextView favourableText;
    private ClearEditText amountEdit;
    private TextView allButton;
    private TextView earningsText;
    private TextView yyzProtocolText;
    private TextView authProtocolText;
    private Button submitButton;

    private SmallTabStrip offersTabs;
    private ViewPager offersPager;

    /**
     * Holds the three tab pages built in initView. The pager adapter serves them by position, so
     * their order must match the title array.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Taken from the launching intent; it may be null when the extra is missing, which loadData
     * checks before starting the first load.
     */
    private String borrowId = "";
    /**
     * Becomes "1" only when the coupon screen returns a chosen coupon. It is sent with every buy
     * and recorded on a successful purchase, then reset to "0" after success.
     */
    private String ticketFlag = "0";
    /**
     * Set to "1" only in the status-43 path, where the server-proposed remaining amount is bought.
     * Each buy result and each cancel resets it to "0".
     */
    private String buyFlag = "0";
    /**
     * Set to "1" just before the user is sent to login, recharge or risk assessment. onResume then
     * reloads the project once and clears it.
     */
    private String reloadOnResume = "0";
    private InvestPagerAdapter pagerAdapter;
    /**
     * Stays null until the first successful load, which is why click handlers and earnings code
     * check it before use.
     */
    private BorrowInvestPageEntity investPage;
    private AmountInputHelper keyboardHelper;
    private TipsDialog tipsDialog;
    /**
     * startTime is stamped in onStart and endTime in onStop; both are passed to every analytics
     * segmentation built here.
     */
    private long startTime;
    private long endTime;
    /**
     * Captured from the amount field when submit is pressed, and reused by the confirmation dialog
     * text and by the type-100 buy in handleStatusAction.
     */
    private String investAmount = "";
    /**
     * couponId and couponAmount come back from the coupon screen as the extras "djq" and
     * "djqAmount"; getCouponText parses both as numbers.
     */
    private String couponId = "";
    private String couponAmount = "";
    /**
     * Filled by status 42 from the buy entity before a recharge request. onRechargeResult passes
     * it to the recharge screen and sends an empty string if status 42 never ran.
     */
    private String rechargeMoney = "";

    /**
     * Delegates to createInvestPresenter so the presenter can be swapped by overriding that one
     * method; every presenter call here casts to InvestPresenter, so the replacement must
     * implement it.
     */
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return createInvestPresenter();
    }

    @NonNull
    public InvestPresenter createInvestPresenter() {
        return new YyzInvestPresenter();
    }

    /**
     * With an empty or missing borrowId the back button, title and right icon of the title bar are
     * left in their default state.
     */
    @Override
    protected void initParams() {
        borrowId = getIntent().getStringExtra("borrowId");

        if(!TextUtils.isEmpty(borrowId)) {
            getTitleBar().setShowBack(true).setShowTitle(true).setShowRightIcon(true);
        }
    }

    /**
     * Binds every view, then wires the amount field. The system keyboard is suppressed first so
     * that only the helper's keypad appears, and the input filter is registered before
     * amountWatcher, so the filter sees each change first.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yyz_sure);
        rootLayout = (LinearLayout) findViewById(R.id.ll_all);
        refreshView = (SpringView) findViewById(R.id.sv_refresh);
        shareView = (ShareImageView) findViewById(R.id.iv_share_enter);
        slideLayout = (SlideDetailsLayout) findViewById(R.id.sv_switch);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        yieldText = (TextView) findViewById(R.id.tv_yield);
        remainAmountText = (TextView) findViewById(R.id.tv_remainAmount);
        deadlineText = (TextView) findViewById(R.id.tv_qx);
        minAmountText = (TextView) findViewById(R.id.tv_minAmount);
        repaymentTypeText = (TextView) findViewById(R.id.tv_repaymentType);
        safetyText = (TextView) findViewById(R.id.tv_safetyGuarantee);
        safetyHelpIcon = (ImageView) findViewById(R.id.iv_safetyGuarantee_help);
        usableSumText = (TextView) findViewById(R.id.tv_usableSum);
        rechargeText = (TextView) findViewById(R.id.tv_recharge);
        fundraisingTimeText = (TextView) findViewById(R.id.tv_fundraisingTime);
        layoutFavourable = (RelativeLayout) findViewById(R.id.layout_favourable);
        favourableText = (TextView) findViewById(R.id.tv_favourable);
        amountEdit = (ClearEditText) findViewById(R.id.et_buy);
        allButton = (TextView) findViewById(R.id.tv_all);
        earningsText = (TextView) findViewById(R.id.tv_shouyi);
        yyzProtocolText = (TextView) findViewById(R.id.tv_yyzxieyi);
        authProtocolText = (TextView) findViewById(R.id.tv_sqxieyi);
        submitButton = (Button) findViewById(R.id.btn_submit);
        offersTabs = (SmallTabStrip) findViewById(R.id.mine_offers_tabs);
        offersPager = (ViewPager) findViewById(R.id.mine_offers_viewpager);

        disableSoftInput(amountEdit);
        addAmountFilter(amountEdit);
        keyboardHelper = new AmountInputHelper(this, this, amountEdit, refreshView);
        // Three fragments are created while the adapter's count comes from the title array, so
        // that array must not list more than three titles.
        fragments.add(InvestDetailFragment.newInstance(borrowId));
        fragments.add(InvestRecordFragment.newInstance(borrowId));
        fragments.add(InvestRuleFragment.newInstance(borrowId));

        offersTabs.setShouldExpand(true);
        // A limit of 4 exceeds the page count, so all three fragments stay alive while switching
        // tabs.
        offersPager.setOffscreenPageLimit(4);
        pagerAdapter = new InvestPagerAdapter(getSupportFragmentManager());
        offersPager.setAdapter(pagerAdapter);
        offersTabs.setOnPageChangeListener(this);
        offersTabs.setViewPager(offersPager);
        slideLayout.setOnSlideDetailsListener(this);

        amountEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardHelper.show();
                // Posting the scroll lets it run after the keypad has been shown and the layout
                // updated, so the field ends up visible above the keypad.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
        scrollView.setOnClickListener(this);
        slideLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        layoutFavourable.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        safetyHelpIcon.setOnClickListener(this);
        rechargeText.setOnClickListener(this);
        allButton.setOnClickListener(this);
        authProtocolText.setOnClickListener(this);

        amountEdit.addTextChangedListener(amountWatcher);

        // Pull-to-refresh is allowed only at scroll position 0 with the details panel closed, so
        // an upward drag inside the content scrolls instead of refreshing.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (refreshView != null
                        && slideLayout.status == SlideDetailsLayout.Status.CLOSE) {
                    refreshView.setEnable(scrollView.getScrollY() == 0);
                }
            }
        });
        shareView.init(this, this);
    }

    /**
     * Copies the loaded project into the views. The submit button keeps the active colour and
     * stays clickable when the status is "2" or nobody is logged in, since a logged-out tap leads
     * to login; any other status greys it out and disables it.
     */
    private void bindBorrowInfo() {
        getTitleBar().setTitle(investPage.getBorrowTitle());
        submitButton.setText(investPage.getTips());
        if ("2".equals(investPage.getBorrowStatus()) || !LoginManager.getInstance().isLogin()) {
            submitButton.setBackgroundResource(R.color.color_standard_2);
            submitButton.setClickable(true);
        } else {
            submitButton.setBackgroundResource(R.color.color_standard_4);
            submitButton.setClickable(false);
        }
        yieldText.setText(investPage.getAnnualRate());
        remainAmountText.setText(investPage.getRemainingAmount());
        deadlineText.setText(investPage.getDeadLineDesc());
        minAmountText.setText(investPage.getLowestIvstAmount());
        repaymentTypeText.setText(investPage.getPaymentModeDesc());
        safetyText.setText(investPage.getAqbz());
        usableSumText.setText(investPage.getUsableAmount() + "元");
        fundraisingTimeText.setText(investPage.getFundraisingTime());
        favourableText.setText(investPage.getPropsNum());
        // The exact text "暂无可用" is shown greyed; any other coupon count uses the highlight colour.
        if ("暂无可用".equals(investPage.getPropsNum())) {
            favourableText.setTextColor(getResources().getColor(R.color.color_standard_4));
        } else {
            favourableText.setTextColor(getResources().getColor(R.color.color_standard_5));
        }
        // Only yhStatus "1" makes the coupon row react to taps; otherwise onClick never sees
        // layout_favourable.
        if("1".equals(investPage.getYhStatus())) {
            layoutFavourable.setClickable(true);
        } else {
            layoutFavourable.setClickable(false);
        }
        // Splits the tagged protocol text. For "我已阅读<INVEST>《协议》</INVEST><AUTH>《授权》</AUTH>" the
        // part before </INVEST> is "我已阅读<INVEST>《协议》", so i is 4. Removing the tag leaves
        // "我已阅读《协议》", and the clickable span covers "《协议》" from index 4 to the end. When the text
        // has no <INVEST> tag, neither protocol view is updated.
        if(investPage.getProtocolText().contains("<INVEST>")) {
            int i = investPage.getProtocolText().split("</INVEST>")[0].indexOf("<INVEST>");
            SpannableString yyzString = new SpannableString(investPage.getProtocolText().split("</INVEST>")[0].replace("<INVEST>", ""));
            yyzString.setSpan(new ProtocolClickSpan(this), i, yyzString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            yyzProtocolText.setText(yyzString);
            // 必须实现该方法，否则点击无效
            yyzProtocolText.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight stops the clickable span from flashing a background colour
            // when tapped.
            yyzProtocolText.setHighlightColor(Color.TRANSPARENT);
            if(investPage.getProtocolText().contains("<AUTH>")) {
                authProtocolText.setVisibility(View.VISIBLE);
                // In the example, the piece after </INVEST> becomes "《授权》</AUTH>" once <AUTH> is
                // removed, and cutting at </AUTH> leaves "《授权》". A missing </AUTH> would make j
                // equal -1 and substring throw.
                String authString = investPage.getProtocolText().split("</INVEST>")[1].replace("<AUTH>", "");
                int j = authString.indexOf("</AUTH>");
                authProtocolText.setText(authString.substring(0, j));
            } else {
                authProtocolText.setVisibility(View.GONE);
            }
        }
    }

    // 初始化刷新布局
    private void initRefresh() {
        // callFresh starts the refresh right away, so the first project request goes through the
        // same onRefresh path as a user's pull.
        refreshView.setHeader(new RefreshHeader());
        refreshView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                ((InvestPresenter) presenter).loadBorrowInfo(borrowId);
            }

            @Override
            public void onLoadmore() {
            }
        });
        refreshView.callFresh();
    }

    /**
     * Only null is rejected here, so an empty borrowId still triggers a refresh and a load
     * request.
     */
    @Override
    protected void loadData() {
        if (borrowId != null)
            initRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the project at most once per return from login, recharge, risk assessment or the
        // coupon screen, so balance, status and risk flag reflect what happened there.
        if ("1".equals(reloadOnResume)) {
            ((InvestPresenter) presenter).loadBorrowInfo(borrowId);
            reloadOnResume = "0";
        }
    }

    /**
     * Normalises typed amounts: "12.345" becomes "12.34", a lone "." becomes "0.", and "05"
     * becomes "0". Each setText fires this watcher and amountWatcher again, and the nested call
     * sees text that already passes, so the recursion stops after one level.
     */
    private void addAmountFilter(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    // The count of characters after the point is length minus one minus its index.
                    // For "12.345" that is 6 - 1 - 2 = 3, more than 2, so the text is cut at index
                    // 2 + 3 = 5, giving "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed text, so only an entry of exactly "." is
                // prefixed. The cursor goes to 2, after "0.".
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero may only be followed by a point. "05" has "5" at index 1 and is
                // reduced to "0", while "0.5" passes unchanged.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Matches on resultCode, not requestCode. Code 1 comes back from the coupon screen and code 2
     * triggers a reload, which is the request code this screen uses for InvestSuccessActivity.
     * Code 1 reads extras from data, so the coupon screen must send an intent with it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 1) {
            ticketFlag = data.getStringExtra("ticketFlag");
            if (resultCode == 1 &&
                    "1".equals(ticketFlag)) {
                couponAmount = data.getStringExtra("djqAmount");
                couponId = data.getStringExtra("djq");
                // Shows the coupon label plus the current deduction from getCouponText, which
                // amountWatcher then refreshes on every amount change.
                favourableText.setText(getString(R.string.financial_dtb_djq) + getCouponText());
            } else {
                ticketFlag = "0";
                // Any ticketFlag other than "1" clears the coupon choice in the flag and restores
                // the server's coupon-count text. couponId and couponAmount keep their old values.
                favourableText.setText(investPage.getPropsNum());
            }
        } else if(resultCode == 2) {
            ((InvestPresenter) presenter).loadBorrowInfo(borrowId);
        }
    }

    /**
     * Recomputes expected earnings for the typed amount. With no project loaded nothing changes,
     * an empty field shows "0元", and a missing payment mode, rate or term leaves the previous text
     * in place. The rate string must contain '%', because everything before it is parsed as the
     * percentage.
     */
    private void updateEarnings() {
        if(investPage == null) {
            return;
        }
        String financialAmount = amountEdit.getText().toString();
        if ("".equals(financialAmount)) {
            earningsText.setText("0元");
            return;
        }

        if(TextUtils.isEmpty(investPage.getPaymentMode()) ||
            TextUtils.isEmpty(investPage.getAnnualRate()) ||
            TextUtils.isEmpty(investPage.getDeadLine())) {
            return;
        }
        // Per-day projects: the amount is counted in units of 10,000 and r is the daily interest
        // per 10,000. An 8% rate gives 8 × 10000 / 100 / 360 ≈ 2.222. That r is formatted and
        // parsed back before it is multiplied by the amount units and the day count, so 10,000
        // over 30 days uses the formatted daily figure, not the exact one.
        if("1".equals(investPage.getIsDay())) {
            Float fAmount = Float.parseFloat(financialAmount);
            Float rate = Float.parseFloat(investPage.getAnnualRate().substring(0, investPage.getAnnualRate().indexOf('%')));
            int term = Integer.parseInt(investPage.getDeadLine());
            Float e = fAmount / 10000;
            Float r = rate * 10000 / 100 / 360;
            Double doubleR = new BigDecimal(String.valueOf(r)).doubleValue();
            e = e * Float.parseFloat(NumberFormatUtil.format(doubleR)) * term;
            // The small offset lifts float results that are stored just below a decimal value,
            // such as 66.599998, before they are formatted.
            e += 1e-5f;
            Double doubleE = new BigDecimal(String.valueOf(e)).doubleValue();
            earningsText.setText(NumberFormatUtil.format(doubleE) + "元");
        } else {
            switch (investPage.getPaymentMode()) {
                // Equal instalments: with monthly rate r and n months, the total interest is
                // P·r·(1+r)^n/((1+r)^n − 1)·n − P. For 12,000 at 12% over 12 months, r is 0.01,
                // each payment is about 1,066.19, and the interest shown is about 794.3.
                case "1":
                    // 等额本息
                    Double loanAmount = Double.parseDouble(financialAmount);
                    Double wIncomeNum = Double.parseDouble(investPage.getAnnualRate().substring(0, investPage.getAnnualRate().indexOf('%')));
                    Double wLoanTime = Double.parseDouble(investPage.getDeadLine());
                    Double wMixnumberRate = wIncomeNum / 100 / 12;
                    Double wMixnumberCount = loanAmount *wMixnumberRate * Math.pow(1 + wMixnumberRate, wLoanTime) / (Math.pow(1 + wMixnumberRate, wLoanTime) - 1) * wLoanTime - loanAmount;
                    earningsText.setText(NumberFormatUtil.format(wMixnumberCount) + "元");
                    break;
                // Monthly interest only: one month's interest is formatted and parsed back first,
                // then multiplied by the term. 10,000 at 12% over 6 months gives 100 per month and
                // 600 in total. Any other payment mode leaves the earnings text unchanged.
                case "2":
                    // 月付息
                    Float yLoanMoney = Float.parseFloat(financialAmount);
                    Float yProfit = Float.parseFloat(investPage.getAnnualRate().substring(0, investPage.getAnnualRate().indexOf('%')));
                    int yDeadLine = Integer.parseInt(investPage.getDeadLine());
                    Float yMonthlyInterest = yLoanMoney * yProfit / 100 / 12;
                    Double dYMonthlyInterest = new BigDecimal(String.valueOf(yMonthlyInterest)).doubleValue();
                    Float yReallyMonthlyInterest = Float.parseFloat(NumberFormatUtil.format(dYMonthlyInterest));
                    Float yiLoanInterest = yReallyMonthlyInterest * yDeadLine + 1e-5f;
                    Double dyiLoanInterest = new BigDecimal(String.valueOf(yiLoanInterest)).doubleValue();
                    earningsText.setText(NumberFormatUtil.format(dyiLoanInterest) + "元");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 自动完成最大可输入金额
     */
    private void fillMaxAmount() {
        // Fills in the largest amount allowed. Every branch that runs ends as min(usable,
        // remaining). Remaining 5,000 with usable 8,000 gives 5,000; usable 300 below a minimum of
        // 1,000 still gives 300. The minimum only picks the branch.
        if (investPage != null) {
            if (LoginManager.getInstance().isLogin() && !TextUtils.isEmpty(investPage.getRemainingAmount()) && !TextUtils.isEmpty(investPage.getUsableAmount())) {
                if (!TextUtils.isEmpty(investPage.getUnit()) && !TextUtils.isEmpty(investPage.getLowestIvstAmount())) {
                    Double remainingAmount = Double.parseDouble(investPage.getRemainingAmount());
                    Double usableAmount = Double.parseDouble(investPage.getUsableAmount());
                    Double unitTenThousand = Double.parseDouble(investPage.getUnit());
                    Double lowestIvstAmount = Double.parseDouble(investPage.getLowestIvstAmount());// 起投金额
                    String maxPayAmount = "";
                    if (usableAmount > remainingAmount) {
                        maxPayAmount = investPage.getRemainingAmount();
                    } else if (usableAmount < lowestIvstAmount) {
                        maxPayAmount = investPage.getUsableAmount();
                    } else if (usableAmount >= lowestIvstAmount
                            && usableAmount <= remainingAmount) {
                        maxPayAmount = investPage.getUsableAmount();
                    }
                    // setText fires the filter and amountWatcher, so earnings and the coupon label
                    // update along with the filled amount.
                    amountEdit.setText(maxPayAmount);
                    //将光标移至文字末尾
                    CharSequence text = amountEdit.getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                }
            }
        }
    }

    /**
     * Returns the deduction text for the current amount. An empty amount gives "0元" and a missing
     * coupon gives "". The result is min(face value, floor(amount / couponId)). With couponId
     * "100" and couponAmount "30", an amount of 5,000 gives 30元 and 1,500 gives 15元. A couponId of
     * 0 makes the count Integer.MAX_VALUE, so the face value wins.
     */
    private String getCouponText() {
        String amountText = amountEdit.getText().toString();
        if ("".equals(amountText)) {
            return "0元";
        }
        if (TextUtils.isEmpty(couponAmount) || TextUtils.isEmpty(couponId)) {
            return "";
        }
        Float usableAmount = Float.parseFloat(amountText);
        int couponAmountInt = (int) Double.parseDouble(couponAmount);// 优惠券面值
        Double couponTerm = Double.parseDouble(couponId);// 优惠券使用金额条件
        int count = (int) (usableAmount / couponTerm);
        if (couponAmountInt < count) {
            return couponAmountInt + "元";
        } else {
            return count + "元";
        }
    }

    /**
     * The three page-change callbacks are required by ViewPager.OnPageChangeListener and do
     * nothing here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Turns pull-to-refresh off while the details panel is open. On closing, it turns it back on
     * and posts a scroll to the top so the next pull starts from position 0.
     */
    @Override
    public void onSlideStatusChanged(SlideDetailsLayout.Status status) {
        if (status == SlideDetailsLayout.Status.OPEN) {
            refreshView.setEnable(false);
        } else {
            refreshView.setEnable(true);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            });
        }
    }

    @Override
    public void showLoading(boolean active) {
        if (active) {
            progressHelper.showProgress(getString(R.string.loading), false);
        } else {
            progressHelper.hideProgress();
        }
    }

    /**
     * A null entity shows nothing. tipsStatus "1" opens the coupon prompt, where the left action
     * continues with a type-100 buy and the right action opens the coupon picker. Any other status
     * opens a plain confirmation whose right action runs the type-100 buy.
     */
    @Override
    public void showPreferential(InvestPreferentialEntity entity) {
        if(entity != null) {
            if("1".equals(entity.getTipsStatus())) {
                showFavourableDialog("选择优惠券", "继续出借", null, getString(R.string.financial_dtb_touzi_queren), "", "出借金额：<RRJC>" + investAmount + "元</RRJC>", entity.getTips(), 100);
            } else {
                showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), null, getString(R.string.financial_dtb_touzi_queren), "出借金额：<RRJC>" + investAmount + "元</RRJC>", "", "是否确认出借？", 100);
            }
        }
    }

    @Override
    public void showShare(ShareEntity entity) {
        shareView.startShare(entity);
    }

    /**
     * A null result keeps the previous investPage and view contents.
     */
    @Override
    public void onBorrowInfoLoaded(BorrowInvestPageEntity entity) {
        if (entity != null) {
            investPage = entity;
            bindBorrowInfo();
        }
    }

    /**
     * Status 0 opens the recharge screen with rechargeMoney. Any other status shows the message in
     * a dialog whose action depends on that status and on the optional CgtResult.
     */
    @Override
    public void onRechargeResult(RechargeResult result, HttpResponse response) {
        switch (response.getStatus()) {
            case 0:
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("money", rechargeMoney);
                startActivity(intent);
                break;
            default:
                if (result == null) {
                    showCgtDialog(null, response.getMsg(), response.getStatus());
                } else {
                    showCgtDialog(result.getCgt(), response.getMsg(), response.getStatus());
                }
                break;
        }
    }

    /**
     * The first purchase step. Status 0 passes the returned codeKey to confirmBuy. Cases 30 to 43
     * fall through to default, so the inner check makes the real split. Those eight codes open a
     * confirmation dialog that hands the code to handleStatusAction, and any other code opens the
     * result page with title "1" and the server message. That page uses request 2, so its result
     * code 2 reloads the project.
     */
    @Override
    public void onBuyResult(BorrowBuyEntity entity, HttpResponse response) {
        buyFlag = "0";
        switch (response.getStatus()) {
            case 0:
                ((InvestPresenter) presenter).confirmBuy(entity.getCodeKey());
                break;
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 42:
            case 43:
            default:
                if (30 != response.getStatus() &&
                        31 != response.getStatus() &&
                        32 != response.getStatus() &&
                        33 != response.getStatus() &&
                        34 != response.getStatus() &&
                        35 != response.getStatus() &&
                        42 != response.getStatus() &&
                        43 != response.getStatus()) {
                    Intent intent1 = new Intent(this, InvestSuccessActivity.class);
                    intent1.putExtra("title", "1");
                    intent1.putExtra("content", response.getMsg());
                    startActivityForResult(intent1, 2);
                } else {
                    showConfirmDialog(getString(R.string.determine), getString(R.string.cancel),
                            entity, getString(R.string.tips_title), "", "",
                            response.getMsg(), response.getStatus());
                }
                break;
        }
    }

    /**
     * The final purchase step. On success it records event 074 with ticketFlag as "privilege"
     * before the flag is reset. The result page gets the amount and earnings text before the field
     * is cleared, because clearing fires amountWatcher and would reset earnings to "0元". Failure
     * codes are split exactly as in onBuyResult.
     */
    @Override
    public void onBuySubmitResult(BorrowBuyEntity entity, HttpResponse response) {
        buyFlag = "0";
        switch (response.getStatus()) {
            case 0:
                ConcurrentHashMap<String, String> countlySegment = new ConcurrentHashMap<String, String>();
                countlySegment.put("privilege", ticketFlag);
                Countly.sharedInstance().recordEvent("074",
                        CountlyEventUtil.buildSegmentation("FINANCE", "074", countlySegment, startTime, endTime), 1);
                ticketFlag = "0";
                Intent intent = new Intent(YyzSureActivity.this, InvestSuccessActivity.class);
                intent.putExtra("title", "0");
                intent.putExtra("content", getString(R.string.financial_dtb_touzi_suss));
                intent.putExtra("money", amountEdit.getText().toString());
                intent.putExtra("shouyi", earningsText.getText().toString());
                startActivityForResult(intent, 2);
                amountEdit.setText("");
                break;
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 42:
            case 43:
            default:
                if (30 != response.getStatus() &&
                        31 != response.getStatus() &&
                        32 != response.getStatus() &&
                        33 != response.getStatus() &&
                        34 != response.getStatus() &&
                        35 != response.getStatus() &&
                        42 != response.getStatus() &&
                        43 != response.getStatus()) {
                    Intent intent1 = new Intent(this, InvestSuccessActivity.class);
                    intent1.putExtra("title", "1");
                    intent1.putExtra("content", response.getMsg());
                    startActivityForResult(intent1, 2);
                } else {
                    showConfirmDialog(getString(R.string.determine), getString(R.string.cancel),
                            entity, getString(R.string.tips_title), "", "",
                            response.getMsg(), response.getStatus());
                }
                break;
        }
    }

    /**
     * The right action opens the assessment URL only when one was supplied. The caller has already
     * set reloadOnResume, so the risk status is fetched again on return.
     */
    private void showRiskDialog() {
        tipsDialog = TipsDialog.newInstance("风险测评", "", "", "看看您属于哪一类出借人", true,
                true, "下次再说", "开始评测");
        tipsDialog.setListener(new TipsDialog.TipsDialogListener() {
            @Override
            public void onLeftClick() {
                tipsDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                if (!TextUtils.isEmpty(investPage.getRiskAssessUrl())) {
                    AppRouter.openRiskAssess(YyzSureActivity.this, investPage.getRiskAssessUrl());
                }
                tipsDialog.dismiss();
            }

            @Override
            public void onLinkClick() {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show(getSupportFragmentManager().beginTransaction(), "");
    }

    /**
     * Maps a recharge error status to an action on the right button. Statuses 33 and 34 open
     * bank-card screens without needing a result. Any status with no case, such as 42 or 43, only
     * closes the dialog.
     */
    private void showCgtDialog(final CgtResult result, String text, final int type) {
        tipsDialog = TipsDialog.newInstance(getString(R.string.tips_title), "", "", text, true, true,
                getString(R.string.cancel), getString(R.string.determine));
        tipsDialog.setListener(new TipsDialog.TipsDialogListener() {
            @Override
            public void onLeftClick() {
                tipsDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                if (result == null && type != 33 && type != 34) {
                    tipsDialog.dismiss();
                    return;
                }
                switch (type) {
                    case 30:
                        // result is read for types 30, 31, 32 and 35 and by the link; when
                        // onRechargeResult passes null, those paths only close the dialog.
                        if ("0".equals(result.getAuditStatus()))
                            startActivity(new Intent(YyzSureActivity.this, AccountInfoActivity.class));
                        else
                            AppRouter.open(YyzSureActivity.this, 1, result.getHtmlData());
                        break;
                    case 31:
                        AppRouter.open(YyzSureActivity.this, 1, result.getHtmlData());
                        break;
                    case 32:
                        AppRouter.open(YyzSureActivity.this, 1, result.getHtmlData());
                        break;
                    case 33:
                        startActivity(new Intent(YyzSureActivity.this, UnBindBankCardActivity.class));
                        break;
                    case 34:
                        startActivity(new Intent(YyzSureActivity.this, MineBankCardActivity.class));
                        break;
                    case 35:
                        AppRouter.open(YyzSureActivity.this, 1, result.getHtmlData());
                        break;
                }
                tipsDialog.dismiss();
            }

            @Override
            public void onLinkClick() {
                // The link opens the protocol URL only when a result is present; either way the
                // dialog closes.
                if (result != null)
                    AppRouter.open(YyzSureActivity.this, 0, result.getProtocolUrl());
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * General confirmation. Cancel resets buyFlag. Confirm passes type and entity to
     * handleStatusAction, where 100 starts a buy and server codes run their follow-up. The link
     * action reads entity's CgtResult, so it needs a non-null entity.
     */
    private void showConfirmDialog(String confirmButton, String cancelButton,
                                   final BorrowBuyEntity entity, String title,
                                   String content1, String content2,
                                   String subContent, final int type) {
        tipsDialog = TipsDialog.newInstance(title, content1, content2,
                subContent, true, true, cancelButton, confirmButton);
        tipsDialog.setListener(new TipsDialog.TipsDialogListener() {
            @Override
            public void onLeftClick() {
                buyFlag = "0";
                tipsDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                handleStatusAction(type, entity);
                tipsDialog.dismiss();
            }

            @Override
            public void onLinkClick() {
                AppRouter.open(YyzSureActivity.this, 0, entity.getCgt().getProtocolUrl());
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Has the opposite roles to showConfirmDialog. The left action proceeds through
     * handleStatusAction. The right action resets buyFlag and opens the coupon picker with request
     * 1, whose choice comes back through onActivityResult with result code 1.
     */
    private void showFavourableDialog(String confirmButton, String cancelButton,
                                   final BorrowBuyEntity entity, String title,
                                   String content1, String content2,
                                   String subContent, final int type) {
        tipsDialog = TipsDialog.newInstance(title, content1, content2,
                subContent, true, true, cancelButton, confirmButton);
        tipsDialog.setListener(new TipsDialog.TipsDialogListener() {
            @Override
            public void onLeftClick() {
                handleStatusAction(type, entity);
                tipsDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                buyFlag = "0";
                tipsDialog.dismiss();
                Intent intent = new Intent(YyzSureActivity.this, YyzFavourableActivity.class);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onLinkClick() {
                AppRouter.open(YyzSureActivity.this, 0, entity.getCgt().getProtocolUrl());
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Runs the follow-up for a status code. Codes 30, 31, 32 and 35 read the entity's CgtResult,
     * so they need a non-null entity, while 33, 34 and 100 do not read it. Unlisted codes do
     * nothing.
     */
    private void handleStatusAction(int type, final BorrowBuyEntity entity) {
        switch (type) {
            // An audit status of "0" goes to the account info screen; any other value opens the
            // returned HTML page instead.
            case 30:
                if ("0".equals(entity.getCgt().getAuditStatus()))
                    startActivity(new Intent(YyzSureActivity.this, AccountInfoActivity.class));
                else
                    AppRouter.open(YyzSureActivity.this, 1, entity.getCgt().getHtmlData());
                break;
            case 31:
                AppRouter.open(YyzSureActivity.this, 1, entity.getCgt().getHtmlData());
                break;
            case 32:
                AppRouter.open(YyzSureActivity.this, 1, entity.getCgt().getHtmlData());
                break;
            case 33:
                startActivity(new Intent(YyzSureActivity.this, UnBindBankCardActivity.class));
                break;
            case 34:
                startActivity(new Intent(YyzSureActivity.this, MineBankCardActivity.class));
                break;
            case 35:
                AppRouter.open(YyzSureActivity.this, 1, entity.getCgt().getHtmlData());
                break;
            // Stores the server's suggested recharge amount first, because onRechargeResult reads
            // rechargeMoney once the recharge answer arrives.
            case 42:
                rechargeMoney = entity.getRechargeMoney();
                ((InvestPresenter) presenter).recharge();
                break;
            case 43:
                buyFlag = "1";
                // The amount field is set first so the screen and earnings show the server's
                // remaining amount. The buy then sends that same amount with buyFlag "1".
                amountEdit.setText(entity.getRemainMoney());
                ((InvestPresenter) presenter).buy(borrowId, entity.getRemainMoney(), ticketFlag, buyFlag);
                break;
            // Type 100 buys the amount captured at submit time, not the field's current text.
            case 100:
                ((InvestPresenter) presenter).buy(borrowId, investAmount, ticketFlag, buyFlag);
                break;
        }
    }

    /**
     * ClickGuard drops taps that follow too quickly, so a double tap cannot start two purchases.
     */
    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_submit:
                // Submit order: a login check, then the risk assessment prompt (when risk status
                // is "1"), then event 073, then the amount checks, then the coupon or preferential
                // step. Leaving for login or assessment sets reloadOnResume so the project
                // refreshes on return.
                if (investPage != null) {
                    investAmount = amountEdit.getText().toString();
                    if (LoginManager.getInstance().isLogin()) {
                        if(investPage.getRiskAssessStatus() != null &&
                            "1".equals(investPage.getRiskAssessStatus())) {
                            reloadOnResume = "1";
                            showRiskDialog();
                            return;
                        }
                        Countly.sharedInstance().recordEvent("073",
                                CountlyEventUtil.buildSegmentation("FINANCE", "073", null, startTime, endTime), 1);
                        // An empty field only shows a toast. The amount parses as a number because
                        // the filter keeps the text to digits and one point.
                        if ("".equals(investAmount)) {
                            ((InvestView) getMvpView()).showToast(getString(R.string.financial_dtb_touzi_money));
                            return;
                        } else if(!TextUtils.isEmpty(investPage.getLowestIvstAmount()) &&
                                    !TextUtils.isEmpty(investPage.getRemainingAmount())) {
                            // Suppose the minimum is 1,000 and 5,000 remains. Then 500 is refused
                            // with the minimum message and 6,000 is cut to 5,000. If only 300
                            // remains, below the minimum, then 200 is raised to 300, 400 is cut to
                            // 300, and exactly 300 passes. Each adjustment returns without
                            // submitting, so the user must press again.
                            if(Double.parseDouble(investAmount) < Double.parseDouble(investPage.getLowestIvstAmount()) &&
                                    Double.parseDouble(investPage.getRemainingAmount()) >= Double.parseDouble(investPage.getLowestIvstAmount())) {
                                ((InvestView) getMvpView()).showToast("本项目" + investPage.getLowestIvstAmount() + "元起投");
                                return;
                            } else if(Double.parseDouble(investAmount) < Double.parseDouble(investPage.getRemainingAmount()) &&
                                    Double.parseDouble(investPage.getRemainingAmount()) < Double.parseDouble(investPage.getLowestIvstAmount())) {
                                ((InvestView) getMvpView()).showToast(getString(R.string.financial_dtb_touzi_tiaozheng));
                                amountEdit.setText(investPage.getRemainingAmount());
                                return;
                            } else if(Double.parseDouble(investAmount) > Double.parseDouble(investPage.getRemainingAmount())) {
                                ((InvestView) getMvpView()).showToast("本项目仅剩" + investPage.getRemainingAmount() + "元，已为您调整出借金额");
                                amountEdit.setText(investPage.getRemainingAmount());
                                return;
                            }
                        }
                        // With a coupon chosen the confirmation opens directly as type 100.
                        // Otherwise the server is asked about offers first, and its answer comes
                        // back through showPreferential.
                        if("1".equals(ticketFlag)) {
                            showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), null, getString(R.string.financial_dtb_touzi_queren), "出借金额：<RRJC>" + investAmount + "元</RRJC>", "使用优惠：<RRJC>" + getCouponText() + "代金券</RRJC>", "代金券金额将在满标复审后返还。是否确认出借？", 100);
                        } else {
                            ((InvestPresenter) presenter).checkPreferential(investAmount, investPage.getBorrowId(), "", "2");
                        }
                    } else {
                        reloadOnResume = "1";
                        startActivity(new Intent(YyzSureActivity.this, LoginActivity.class));
                    }
                }
                break;
            case R.id.tv_recharge:
                reloadOnResume = "1";
                // reloadOnResume is set before the login check, so the project reloads on return
                // from either recharge or login.
                if (LoginManager.getInstance().isLogin()) {
                    ((InvestPresenter) presenter).recharge();
                } else {
                    startActivity(new Intent(YyzSureActivity.this, LoginActivity.class));
                }
                break;
            // Event 073's sibling 072 is recorded on every tap of the coupon row, logged in or
            // not; a logged-in tap opens the picker with request 1.
            case R.id.layout_favourable:
                Countly.sharedInstance().recordEvent("072",
                        CountlyEventUtil.buildSegmentation("FINANCE", "072", null, startTime, endTime), 1);
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(this, YyzFavourableActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    reloadOnResume = "1";
                    startActivity(new Intent(YyzSureActivity.this, LoginActivity.class));
                }
                break;
            case R.id.tv_sqxieyi:
                if (investPage != null)
                    AppRouter.open(YyzSureActivity.this, 0, investPage.getAuthProtocolLink());
                break;
            case R.id.iv_safetyGuarantee_help:
                if (investPage != null)
                    AppRouter.open(YyzSureActivity.this, 0, investPage.getGuaranteeUrl());
                break;
            // Tapping the page background hides the amount keypad.
            case R.id.ll_all:
                keyboardHelper.hide();
                break;
            case R.id.tv_all:
                fillMaxAmount();
                break;
        }
    }

    /**
     * Logged-out users are sent to login. Otherwise the presenter is asked for share data, and
     * showShare passes what it returns to the share view.
     */
    @Override
    public void onLoadMore() {
        if (!LoginManager.getInstance().isLogin()) {
            startActivity(new Intent(YyzSureActivity.this, LoginActivity.class));
        } else {
            ((InvestPresenter) presenter).loadShare(borrowId, "0", "5");
        }
    }

    /**
     * 禁止Edittext弹出软件盘，光标依然正常显示。
     */
    public void disableSoftInput(EditText editText) {
        // Keeps the system keyboard hidden while the field still shows a cursor. It calls
        // setShowSoftInputOnFocus(false) by reflection on API 16 and up, or
        // setSoftInputShownOnFocus below that from API 14. If the method is missing, or the API is
        // below 14, the input type becomes TYPE_NULL. The other exceptions are only logged,
        // leaving the field's keyboard setting unchanged.
        YyzSureActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        if (Build.VERSION.SDK_INT >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName != null) {
            Method setShowSoftInputOnFocus = null;
            try {
                setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * On every change of the amount, earnings are recalculated. While a coupon is chosen, the
     * deduction in the coupon label is refreshed too.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateEarnings();
            if("1".equals(ticketFlag)) {
                favourableText.setText(getString(R.string.financial_dtb_djq) + getCouponText());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Marks the start of each visible period; onStop below closes it and records event 071 with
     * both timestamps.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        endTime = System.currentTimeMillis();
        Countly.sharedInstance().recordEvent("071",
                CountlyEventUtil.buildSegmentation("FINANCE", "071", null, startTime, endTime), 1);
    }

    /**
     * An inner class so that it can read the activity's resources and its fragments list. getCount
     * follows the title array, so that array must not hold more entries than fragments.
     */
    public class InvestPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = getResources().getStringArray(R.array.yyz_invest_details_title_list);

        public InvestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }


        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    /**
     * Draws the invest-protocol part of the text in the standard link colour without an underline.
     * Tapping it opens the invest protocol link once a project has loaded; before that the tap
     * does nothing.
     */
    class ProtocolClickSpan extends ClickableSpan {
        private Context context;
        public ProtocolClickSpan(Context context) {
            this.context = context;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.color_standard_1));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if(investPage != null) {
                AppRouter.open(YyzSureActivity.this, 0, investPage.getInvestProtocolLink());
            }
        }
    }
}
