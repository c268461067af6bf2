/*
 * Shows one yyz lending item, takes an amount on a custom keypad and drives the whole lend flow
 * through the YyzSureContract presenter. The presenter answers through the BorrowBuyView
 * callbacks: showInvestPage stores borrowPage and binds it, showPreferential opens a confirm or
 * voucher dialog, and showBuyResult then showBuyStatus end on InvestSuccessActivity. The string
 * flags ticketFlag, remainFlag and refreshOnResume, plus isRiskToped, carry state between the
 * submit click, the dialogs and the screens started for a result, which onActivityResult handles
 * for request codes 1, 2 and 3. Analytics events are recorded along the way, using the timestamps
 * taken in onStart and onStop.
 */
package com.mirito.activity.business.financial.yyz.view;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.view.RechargeActivity;
import com.mirito.activity.business.financial.dtb.view.InvestSuccessActivity;
import com.mirito.activity.business.financial.yyz.presenter.YyzSureContract;
import com.mirito.activity.business.financial.yyz.presenter.YyzSurePresenter;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.mine.view.AccountInfoActivity;
import com.mirito.activity.business.mine.view.MineBankCardActivity;
import com.mirito.activity.business.mine.view.UnBindBankCardActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.AnimationRefreshHeader;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.custom.widgets.SecureKeyboardHelper;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.custom.widgets.SlideDetailsLayout;
import com.mirito.activity.custom.widgets.SmallTabStrip;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.BorrowBuyEntity;
import com.mirito.activity.entity.BorrowInvestPageEntity;
import com.mirito.activity.entity.CgtResult;
import com.mirito.activity.entity.InvestPreferentialEntity;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.session.SwitchCache;
import com.mirito.activity.display.TextFormatter;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * yyz 确认出借界面
 */

public class YyzSureActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, BorrowBuyView, ShareImageView.TapListener, SlideDetailsLayout.OnSlideDetailsListener {
    //控件
    private SecureKeyboardHelper keyboardHelper;
    private Button submitButton;
    private CheckBox agreeCheckBox;
    private ClearEditText amountEdit;
    /**
     * allAmountText fills the largest allowed amount on tap, and incomeText is recomputed on every
     * edit of the amount. The protocol and risk texts are filled from tagged sections of the
     * page's protocol text.
     */
    private TextView allAmountText, incomeText, yyzProtocolText, authProtocolText, riskText1, riskText2;
    private ScrollView scrollView;
    private TextView yieldText;           //预期年化
    private TextView remainAmountText;     //剩余金额
    private TextView termText;            //借款期限
    private TextView minAmountText;          //起投金额
    private TextView repaymentText;       //还款方式
    private TextView safetyText;          //安全保障
    private ImageView safetyHelpIcon;
    private TextView usableSumText;        //可用金额
    private TextView rechargeText;         //充值
    private TextView fundraisingTimeText;  //募集时间
    private RelativeLayout favourableLayout;  //优惠券
    private TextView favourableText;
    private String agreeConfig;           //同意出借协议开关
    /**
     * Public, and its status field is read by the scroll listener to decide whether
     * pull-to-refresh may be enabled.
     */
    public SlideDetailsLayout slideDetailsLayout;
    private LinearLayout rootLayout2;     //视图容器
    private SpringView refresh_view;          //刷新视图
    /**
     * Set to GONE in initData and never shown again in this class; it still receives taps through
     * setup and runs the share through startShare.
     */
    private ShareImageView iv_share_enter;  //悬浮分享按钮
    //详情配置
    private SmallTabStrip tabStrip;
    private ViewPager viewPager;
    private InvestDetailsAdapter detailsAdapter;
    /**
     * Order matters: InvestDetailsAdapter.getItem returns entries by index, so this list must line
     * up with the tab title array.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    //对话框
    private OperationDialogFragment dialog;
    //跟踪数据
    private long startTime, endTime;
    //变量
    private String borrowId = "";         //标ID
    private String projectType = "";      //项目类型
    private String ticketFlag = "0";     //优惠券使用标识 0  未使用  1  已使用
    private String remainFlag = "0";     //剩余是否投资标识 0 未选择  1   选择
    private String refreshOnResume = "0"; //登陆界面进入是否需要刷新数据 1 刷新 0 不刷新
    private String investAmount = "";  //投资金额
    private String voucherId = "";     //代金券Id
    private String voucherAmount = ""; //代金券金额
    private String rechargeMoney = ""; //充值金额
    /**
     * One map reused for every event; fillTrackParams clears and refills it right before each
     * event that carries it.
     */
    private ConcurrentHashMap<String, String> trackParams = new ConcurrentHashMap<>(); //跟踪参数
    //标数据
    private BorrowInvestPageEntity borrowPage;
    //风险提示确认标识
    private boolean isRiskToped = true;

    /**
     * Returns newPresenter, so the presenter field is always a YyzSureContract, and the casts
     * throughout this class rely on that.
     */
    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Builds the concrete presenter; createPresenter delegates here.
     */
    @NonNull
    public YyzSureContract newPresenter() {
        return new YyzSurePresenter();
    }

    /**
     * Reads the item id and project type from the launching intent; both extras may be absent,
     * which leaves the fields null.
     */
    @Override
    protected void initView() {
        borrowId = getIntent().getStringExtra("borrowId");  //标ID
        projectType = getIntent().getStringExtra("getProjectType"); //项目类型
        // With no borrowId the action bar setup and the switch read are skipped, so agreeConfig
        // stays null and the agree box later starts unchecked.
        if (TextUtils.isEmpty(borrowId)) return;
        getActionBarHelper().setBackVisible(true).setTitleVisible(true).setShareIconVisible(true);
        // Only the value "1" pre-checks the agreement box in initData; any other value, or null,
        // leaves it unchecked.
        agreeConfig = SwitchCache.getInstance().getSwitchValue("INVESTAGREE");
    }

    /**
     * Inflates the layout, binds every view, builds the detail pager and registers all listeners;
     * none of this loads data, which starts in initRefresh.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yyz_sure);
        rootLayout2 = (LinearLayout) findViewById(R.id.ll_all);
        refresh_view = (SpringView) findViewById(R.id.sv_refresh);
        iv_share_enter = (ShareImageView) findViewById(R.id.iv_share_enter);
        slideDetailsLayout = (SlideDetailsLayout) findViewById(R.id.sv_switch);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        yieldText = (TextView) findViewById(R.id.tv_yield);
        remainAmountText = (TextView) findViewById(R.id.tv_remainAmount);
        termText = (TextView) findViewById(R.id.tv_qx);
        minAmountText = (TextView) findViewById(R.id.tv_minAmount);
        repaymentText = (TextView) findViewById(R.id.tv_repaymentType);
        safetyText = (TextView) findViewById(R.id.tv_safetyGuarantee);
        safetyHelpIcon = (ImageView) findViewById(R.id.iv_safetyGuarantee_help);
        usableSumText = (TextView) findViewById(R.id.tv_usableSum);
        rechargeText = (TextView) findViewById(R.id.tv_recharge);
        fundraisingTimeText = (TextView) findViewById(R.id.tv_fundraisingTime);
        favourableLayout = (RelativeLayout) findViewById(R.id.layout_favourable);
        favourableText = (TextView) findViewById(R.id.tv_favourable);
        amountEdit = (ClearEditText) findViewById(R.id.et_buy);
        allAmountText = (TextView) findViewById(R.id.tv_all);
        incomeText = (TextView) findViewById(R.id.tv_shouyi);
        yyzProtocolText = (TextView) findViewById(R.id.tv_yyzxieyi);
        authProtocolText = (TextView) findViewById(R.id.tv_sqxieyi);
        riskText1 = (TextView) findViewById(R.id.tv_fengxian1);
        riskText2 = (TextView) findViewById(R.id.tv_fengxian2);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
        // Pre-checks the agreement box only when the switch value read in initView is exactly "1".
        agreeCheckBox.setChecked("1".equals(agreeConfig));
        submitButton = (Button) findViewById(R.id.btn_submit);
        tabStrip = (SmallTabStrip) findViewById(R.id.mine_offers_tabs);
        viewPager = (ViewPager) findViewById(R.id.mine_offers_viewpager);
        iv_share_enter.setVisibility(View.GONE); //默认不显示悬浮分享按钮
        //禁止弹出软键盘
        disableSoftKeyboard(amountEdit);
        //限制输入小数
        restrictDecimalInput(amountEdit);
        //键盘工具
        keyboardHelper = new SecureKeyboardHelper(this, this, amountEdit, refresh_view);
        //ViewPager
        fragments.add(BorrowDetailFragment.newInstance(borrowId));
        // The three detail pages all take the same borrowId and are created once here, before the
        // adapter exists.
        fragments.add(RepaymentHistoryFragment.newInstance(borrowId));
        fragments.add(TransferRecordFragment.newInstance(borrowId));

        //Swipe Tabs
        tabStrip.setShouldExpand(true);
        // The limit of 4 is higher than the three pages, so every detail fragment stays alive
        // while swiping between tabs.
        viewPager.setOffscreenPageLimit(4);
        // The adapter takes its page count from a string array and its pages from fragments, so
        // both must have the same length.
        detailsAdapter = new InvestDetailsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(detailsAdapter);
        tabStrip.setOnPageChangeListener(this);
        // The strip forwards page events to this activity, whose ViewPager callbacks are all
        // empty.
        tabStrip.setViewPager(viewPager);
        // Lets onSlideStatusChanged switch pull-to-refresh off while the details panel is open.
        slideDetailsLayout.setOnSlideDetailsListener(this);

        //事件
        amountEdit.setOnClickListener(new View.OnClickListener() {
            // A tap opens the custom keyboard instead of the system one, which disableSoftKeyboard
            // suppresses. The scroll to the bottom is posted, so it runs after this click has been
            // handled.
            @Override
            public void onClick(View v) {
                //展开键盘
                keyboardHelper.showKeyboard();
                //设置滚动条到底部
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });

        // All these views share onClick, which tells them apart by view id and first drops rapid
        // repeat taps.
        scrollView.setOnClickListener(this);
        slideDetailsLayout.setOnClickListener(this);
        rootLayout2.setOnClickListener(this);
        favourableLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        safetyHelpIcon.setOnClickListener(this);
        rechargeText.setOnClickListener(this);
        allAmountText.setOnClickListener(this);
        authProtocolText.setOnClickListener(this);
        riskText1.setOnClickListener(this);
        riskText2.setOnClickListener(this);
        // Registered after the watcher from restrictDecimalInput; both run on every change,
        // including the nested changes made by setText inside either watcher.
        amountEdit.addTextChangedListener(amountWatcher);
        //监听是否下滑到顶部
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is allowed only while the details panel is closed and the main
                // scroll sits at the very top. While the panel is open, onSlideStatusChanged owns
                // this switch.
                if (null != refresh_view) {
                    if (YyzSureActivity.this.slideDetailsLayout.status == SlideDetailsLayout.Status.CLOSE) {
                        refresh_view.setEnable(scrollView.getScrollY() == 0);
                    }
                }
            }
        });
        // Passing this as the TapListener sends taps on the floating button to onTap, the same
        // path the action bar share icon uses.
        iv_share_enter.setup(this, this);
    }

    //页面数据展示
    private void bindBorrowInfo() {
        // Called only from showInvestPage after borrowPage has been set, so borrowPage is non-null
        // here.
        getActionBarHelper().setTitle(borrowPage.getBorrowTitle());
        submitButton.setText(borrowPage.getTips());
        // The button looks active and takes clicks when the borrow status is "2" or nobody is
        // logged in. A guest tap then ends at the login screen in onClick. In every other case it
        // is greyed out and not clickable.
        if ("2".equals(borrowPage.getBorrowStatus()) || !LoginCache.getInstance().hasToken()) {
            submitButton.setBackgroundResource(R.color.color_standard_2);
            submitButton.setClickable(true);
        } else {
            submitButton.setBackgroundResource(R.color.color_standard_4);
            submitButton.setClickable(false);
        }
        yieldText.setText(borrowPage.getAnnualRate());
        remainAmountText.setText(borrowPage.getRemainingAmount());
        termText.setText(borrowPage.getDeadLineDesc());
        minAmountText.setText(borrowPage.getLowestIvstAmount());
        repaymentText.setText(borrowPage.getPaymentModeDesc());
        safetyText.setText(borrowPage.getAqbz());
        // The usable amount is shown with a yuan suffix, but fillMaxAmount parses the raw value
        // from borrowPage, not this label.
        usableSumText.setText(borrowPage.getUsableAmount() + "元");
        fundraisingTimeText.setText(borrowPage.getFundraisingTime());
        favourableText.setText(borrowPage.getPropsNum());
        // The "暂无可用" label gets the dimmed colour; any other voucher count text gets the highlight
        // colour.
        if ("暂无可用".equals(borrowPage.getPropsNum())) {
            favourableText.setTextColor(getResources().getColor(R.color.color_standard_4));
        } else {
            favourableText.setTextColor(getResources().getColor(R.color.color_standard_5));
        }
        //优惠券
        if ("1".equals(borrowPage.getYhStatus())) {
            favourableLayout.setClickable(true); //有券时可点击
        } else {
            favourableLayout.setClickable(false);
        }
        //协议文本
        if (borrowPage.getProtocolText().contains("<INVEST>")) {
            // Example: for "Agree to <INVEST>Terms</INVEST>..." the part before the closing tag is
            // "Agree to <INVEST>Terms", start is 9, and after removing the opening tag the span
            // covers index 9 to 14, the word "Terms".
            int start = borrowPage.getProtocolText().split("</INVEST>")[0].indexOf("<INVEST>");
            SpannableString spannableString = new SpannableString(borrowPage.getProtocolText().split("</INVEST>")[0].replace("<INVEST>", ""));
            InvestProtocolSpan span1 = new InvestProtocolSpan(this);
            spannableString.setSpan(span1, start, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            yyzProtocolText.setText(spannableString);
            // LinkMovementMethod is what makes the ClickableSpan react to taps; without it
            // InvestProtocolSpan.onClick never fires.
            yyzProtocolText.setMovementMethod(LinkMovementMethod.getInstance());
            yyzProtocolText.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明，否则会一直出现高亮
            // The AUTH, FLUIDITY and ONLINE sections are examined only inside the INVEST branch.
            // When that tag is absent, these three views keep whatever state the layout gave them.
            if (borrowPage.getProtocolText().contains("<AUTH>")) {
                authProtocolText.setVisibility(View.VISIBLE);
                // Shows only the text between the opening and closing tags; tapping this view
                // opens the auth protocol link in onClick.
                authProtocolText.setText(StringUtils.substringBetween(borrowPage.getProtocolText(), "<AUTH>", "</AUTH>"));
            } else {
                authProtocolText.setVisibility(View.GONE);
            }
            if (borrowPage.getProtocolText().contains("<FLUIDITY>")) {
                riskText1.setVisibility(View.VISIBLE);
                riskText1.setText(StringUtils.substringBetween(borrowPage.getProtocolText(), "<FLUIDITY>", "</FLUIDITY>"));
            } else {
                riskText1.setVisibility(View.GONE);
            }
            if (borrowPage.getProtocolText().contains("<ONLINE>")) {
                riskText2.setVisibility(View.VISIBLE);
                riskText2.setText(StringUtils.substringBetween(borrowPage.getProtocolText(), "<ONLINE>", "</ONLINE>"));
            } else {
                riskText2.setVisibility(View.GONE);
            }
        }
    }

    //刷新控件初始化
    private void initRefresh() {
        // The listener's onRefresh reloads the page through the presenter. showLoading(false)
        // later ends the spring animation through onFinishFreshAndLoad.
        refresh_view.setHeader(new AnimationRefreshHeader());
        refresh_view.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                //加载标数据
                ((YyzSureContract) presenter).loadInvestPage(borrowId);
            }

            @Override
            public void onLoadmore() {

            }
        });
        // callFresh starts a refresh at once, which triggers onRefresh and so the first
        // loadInvestPage for this item.
        refresh_view.callFresh();
    }

    @Override
    protected void initEvent() {
        // Only a null id is excluded here; this starts the first page load and asks the presenter
        // to check the risk assessment state.
        if (borrowId != null) {
            initRefresh();
            ((YyzSureContract) presenter).checkRiskAssessment();
        }
    }

    @Override
    protected void onResume() {
        // refreshOnResume is set to "1" before leaving for login, recharge or risk assessment, so
        // coming back reloads the item once and clears the flag.
        super.onResume();
        //判断是否登陆返回
        if ("1".equals(refreshOnResume)) {
            //加载标数据
            ((YyzSureContract) presenter).loadInvestPage(borrowId);
            refreshOnResume = "0";
        }
    }

    /** 功能描述：限制输入框只能输入小数点后两位
     * @param edit */
    private void restrictDecimalInput(final EditText edit) {
        // Normalises the typed amount. When it calls setText, both watchers run again on the new
        // text before this call returns.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two digits after the dot. Example: "3.14159" has five digits after
                // it, so it is cut to "3.14" and the cursor moves to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        edit.setText(s);
                        edit.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edit.setText(s);
                    edit.setSelection(2);
                }
                // A leading zero may only be followed by a dot. Example: "05" becomes "0", while
                // "0.5" stays as it is.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edit.setText(s.subSequence(0, 1));
                        edit.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //回调从优惠券界面返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches test resultCode first, so the request 3 branch runs only when resultCode is
        // neither 1 nor 2.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            // resultCode 1 comes back from YyzFavourableActivity, started with request code 1. A
            // ticketFlag of "1" means a voucher was chosen and brings its amount and id.
            ticketFlag = data.getStringExtra("ticketFlag");
            if (resultCode == 1 && "1".equals(ticketFlag)) {
                voucherAmount = data.getStringExtra("djqAmount");
                voucherId = data.getStringExtra("djq");
                favourableText.setText(getString(R.string.financial_dtb_djq) + getVoucherText());
            } else {
                ticketFlag = "0";
                // Without a chosen voucher the label goes back to the voucher count from the page
                // data.
                favourableText.setText(borrowPage.getPropsNum());
            }
        } else if (resultCode == 2) {
            //加载标数据
            ((YyzSureContract) presenter).loadInvestPage(borrowId);
        } else if (requestCode == 3) {
            //风险提示回调
            isRiskToped = false;
            // isRiskToped is cleared above whatever the result was, so the tip page appears once
            // until showSubmitState sets the flag again. Only RESULT_OK goes on to loadRiskInfo.
            if (resultCode == RESULT_OK) {
                ((YyzSureContract) presenter).loadRiskInfo();
            }
        }
    }

    /** 功能描述：预期收益计算 */
    private void updateExpectedIncome() {
        // Does nothing until the page has loaded. An empty amount shows "0元". A missing payment
        // mode, rate or term leaves the previous text in place.
        if (null != borrowPage) {
            String amountStr = amountEdit.getText().toString();
            if ("".equals(amountStr)) {
                incomeText.setText("0元");
            } else {
                // The rate is parsed from the text before '%', so "9.5%" gives 9.5. A rate string
                // without '%' makes indexOf return -1 and substring throw.
                if (!TextUtils.isEmpty(borrowPage.getPaymentMode()) && !TextUtils.isEmpty(borrowPage.getAnnualRate()) && !TextUtils.isEmpty(borrowPage.getDeadLine())) {
                    // Day-based rule: the income per 10,000 per day is rate*10000/100/360,
                    // formatted by TextFormatter.formatAmount before use. Example: 10000 at 9% for 30 days
                    // gives 1 * 2.5 * 30 = 75.
                    if ("1".equals(borrowPage.getIsDay())) {
                        //金额 除以 1万
                        Float tenThousands = Float.parseFloat(amountStr) / 10000;
                        //年化利率
                        Float rate = Float.parseFloat(borrowPage.getAnnualRate().substring(0, borrowPage.getAnnualRate().indexOf('%')));
                        //项目期限
                        int days = Integer.parseInt(borrowPage.getDeadLine());
                        //利息 = 金额(万元) * 每万元日收益 * 天数，加1e-5修正浮点误差
                        float income = tenThousands * Float.parseFloat(TextFormatter.formatAmount(new BigDecimal(String.valueOf(rate * 10000 / 100 / 360)).doubleValue())) * days + 1e-5f;
                        incomeText.setText(TextFormatter.formatAmount(new BigDecimal(String.valueOf(income)).doubleValue()) + "元");
                    } else {
                        // Payment modes other than "1" and "2" match no case, so the income text
                        // keeps its previous value.
                        switch (borrowPage.getPaymentMode()) {
                            case "1":
                                //本金
                                Double principal = Double.parseDouble(amountStr);
                                //年化利率
                                Double monthRate = Double.parseDouble(borrowPage.getAnnualRate().substring(0, borrowPage.getAnnualRate().indexOf('%')));
                                //项目期限
                                Double term = Double.parseDouble(borrowPage.getDeadLine());
                                // Example: 12000 at 12% for 12 months gives a monthly rate of
                                // 0.01, a monthly payment of about 1066.19, and total interest of
                                // about 12794.23 - 12000 = 794.23.
                                monthRate = monthRate / 100 / 12;
                                //等额本息总利息
                                Double interest = principal * monthRate * Math.pow((1 + monthRate), term) / (Math.pow((1 + monthRate), term) - 1) * term - principal;
                                incomeText.setText(TextFormatter.formatAmount(interest) + "元");
                                break;
                            case "2":
                                // Float.parseFloat accepts a trailing dot, so a partial entry such
                                // as "12." is read as 12 while the user is still typing.
                                Float amount = Float.parseFloat(amountStr);
                                Float annualRate = Float.parseFloat(borrowPage.getAnnualRate().substring(0, borrowPage.getAnnualRate().indexOf('%')));
                                int months = Integer.parseInt(borrowPage.getDeadLine());
                                // The monthly interest is formatted by TextFormatter.formatAmount first, then
                                // multiplied by the months. Example: 10000 at 12% for 6 months
                                // gives 100 a month and 600 in all.
                                Float monthlyInterest = (amount * annualRate / 100 / 12);
                                float total = (Float.parseFloat(TextFormatter.formatAmount(new BigDecimal(String.valueOf(monthlyInterest)).doubleValue())) * months) + 1e-5f;
                                incomeText.setText(TextFormatter.formatAmount(new BigDecimal(String.valueOf(total)).doubleValue()) + "元");
                                break;
                        }
                    }
                }
            }
        }
    }

    //可用余额自动填充
    private void fillMaxAmount() {
        // All four values must be present and a user must be logged in; otherwise the field is
        // left untouched.
        if (LoginCache.getInstance().hasToken() && null != borrowPage && !TextUtils.isEmpty(borrowPage.getRemainingAmount())
                && !TextUtils.isEmpty(borrowPage.getUsableAmount()) && !TextUtils.isEmpty(borrowPage.getUnit())
                && !TextUtils.isEmpty(borrowPage.getLowestIvstAmount())) {
            Double remAmount = Double.parseDouble(borrowPage.getRemainingAmount());
            Double useAmount = Double.parseDouble(borrowPage.getUsableAmount());
            Double unit = Double.parseDouble(borrowPage.getUnit());
            Double lowest = Double.parseDouble(borrowPage.getLowestIvstAmount());
            String result = "";
            // Example with remaining 5000 and lowest 100: usable 8000 fills 5000, usable 3000
            // fills 3000, and usable 50 still fills 50, leaving the minimum check to the submit
            // click.
            if (useAmount > remAmount) {
                //可用金额  大于 标剩余金额
                result = borrowPage.getRemainingAmount();
            } else if (useAmount < lowest) {
                //可用金额 小于 最小投资金额
                result = borrowPage.getUsableAmount();
            } else if (useAmount >= lowest && useAmount <= remAmount) {
                //可用金额 大于最小投资金额 小于剩余金额
                result = borrowPage.getUsableAmount();
            }
            // setText runs both watchers, so the income and voucher labels refresh at once.
            amountEdit.setText(result);
            CharSequence charSequence = amountEdit.getText();
            // Moves the cursor to the end of the filled amount so further typing appends to it.
            if (charSequence instanceof Spannable) {
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());
            }
        }
    }

    /** 功能描述：计算可抵扣的代金券金额 */
    private String getVoucherText() {
        // Returns "0元" for an empty amount, and an empty string when no voucher amount or id is
        // stored.
        String strAmount = "";
        String strMoney = amountEdit.getText().toString();
        if ("".equals(strMoney)) {
            strAmount = "0元";
            return strAmount;
        }
        if (!TextUtils.isEmpty(voucherAmount) && !TextUtils.isEmpty(voucherId)) {
            Float fInvestMoney = Float.parseFloat(strMoney);
            // Both values are truncated to whole numbers, and the smaller one is shown. Example:
            // voucherAmount "20", voucherId "100" and an amount of 1500 give min(20, 15), shown as
            // "15元".
            int ticketAvailMoney = (int) Double.parseDouble(voucherAmount);
            Double dMoney = Double.parseDouble(voucherId);
            int currentAvailMoney = (int) ((fInvestMoney) / dMoney);
            int ticketAmount;
            if (ticketAvailMoney < currentAvailMoney) {
                ticketAmount = ticketAvailMoney;
            } else {
                ticketAmount = currentAvailMoney;
            }
            strAmount = ticketAmount + "元";
        }
        return strAmount;
    }

    @Override
    public void onSlideStatusChanged(SlideDetailsLayout.Status status) {
        // An open details panel takes the drag gestures, so refresh is turned off. Closing the
        // panel turns refresh back on and scrolls the main content to the top.
        if (status == SlideDetailsLayout.Status.OPEN) {
            refresh_view.setEnable(false);
        } else {
            refresh_view.setEnable(true);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }

    @Override
    public void showLoading(boolean isShow) {
        // Hiding also finishes the SpringView refresh, so a pull started by initRefresh or the
        // user always ends with the load.
        if (isShow) {
            fragmentHelper.showProgress(getString(R.string.loading), false);
        } else {
            fragmentHelper.dismissProgress();
            refresh_view.onFinishFreshAndLoad();
        }
    }

    @Override
    public void showPreferential(InvestPreferentialEntity entity) {
        // Answer to loadInvestPreferential from the submit click; a tips status of "1" means a
        // voucher could apply, so the voucher dialog is offered first.
        if (null != entity) {
            if ("1".equals(entity.getTipsStatus())) {
                //优惠券弹窗
                showVoucherDialog("选择优惠券", "继续出借", null, getString(R.string.financial_dtb_touzi_queren), "", "出借金额：<RRJC>" + investAmount + "元</RRJC>", entity.getTips(), 100);
            } else {
                //继续出借
                showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), null, getString(R.string.financial_dtb_touzi_queren), "出借金额：<RRJC>" + investAmount + "元</RRJC>", "", "是否确认出借？", 100);
            }
        }
    }

    @Override
    public void showShare(ShareEntity entity) {
        // Result of shareYyz started in onTap, handed to the floating button to run the share.
        iv_share_enter.startShare(entity);
    }

    @Override
    public void showSubmitState(Boolean result) {
        // Sets whether the risk tip page is shown on the next submit; onActivityResult clears it
        // after that page returns.
        isRiskToped = result;
    }

    @Override
    public void showInvestPage(BorrowInvestPageEntity entity) {
        // A null entity is ignored, which keeps the last loaded page and any older borrowPage in
        // place.
        if (entity != null) {
            borrowPage = entity;
            bindBorrowInfo();
        }
    }

    @Override
    public void showRechargeResult(RechargeResult entity, HttpResponse entityResponse) {
        // A non-zero status opens showCgtDialog with the server message; on success the recharge
        // screen opens with rechargeMoney, which is set in handleBuyStatus for status 42 and may
        // still be empty when recharge starts from the recharge link.
        if (entityResponse.getStatus() != 0) { //充值状态返回错误码
            if (null == entity) {
                showCgtDialog(null, entityResponse.getMsg(), entityResponse.getStatus());
            } else {
                showCgtDialog(entity.getCgt(), entityResponse.getMsg(), entityResponse.getStatus());
            }
        } else {
            Intent intent = new Intent(YyzSureActivity.this, RechargeActivity.class);
            intent.putExtra("money", rechargeMoney);
            startActivity(intent);
        }
    }

    @Override
    public void showBuyResult(BorrowBuyEntity entity, HttpResponse entityResponse) {
        // remainFlag is cleared on every answer, so a status 43 remaining-amount lend applies to
        // one request only.
        remainFlag = "0";
        // Status 0 is only the first step: the buy is confirmed by queryBuyStatus with the
        // returned code key, whose answer arrives in showBuyStatus.
        if (entityResponse.getStatus() != 0) {
            // These statuses open a dialog that carries the entity and the status, so its confirm
            // button runs the matching handleBuyStatus branch. Any other error goes to the failure
            // page.
            if (30 == entityResponse.getStatus() || 31 == entityResponse.getStatus() || 32 == entityResponse.getStatus() || 33 == entityResponse.getStatus() || 34 == entityResponse.getStatus() || 35 == entityResponse.getStatus() || 42 == entityResponse.getStatus() || 43 == entityResponse.getStatus()) {
                showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), entity, getString(R.string.tips_title), "", "", entityResponse.getMsg(), entityResponse.getStatus());
            } else {
                fillTrackParams();
                // startTime is passed as both the start and the end time of this event.
                Countly.sharedInstance().recordEvent("4080", ReportPayload.buildReportParams("FINANCE", "4080", trackParams, startTime, startTime), 1);
                //显示结果页面 设置当前状态为购买失败
                Intent intent = new Intent(YyzSureActivity.this, InvestSuccessActivity.class);
                intent.putExtra("title", "1");
                intent.putExtra("content", entityResponse.getMsg());
                intent.putExtra("getProjectType", projectType);
                intent.putExtra("borrowId", borrowId);
                // The result page is started with request code 2; when it returns resultCode 2,
                // onActivityResult reloads the item.
                startActivityForResult(intent, 2);
            }
        } else {
            ((YyzSureContract) presenter).queryBuyStatus(entity.getCodeKey());
        }
    }

    @Override
    public void showBuyStatus(BorrowBuyEntity entity, HttpResponse entityResponse) {
        // Handles the second step of a buy, with the same error routing as showBuyResult; status 0
        // here means the lend went through.
        remainFlag = "0";
        if (entityResponse.getStatus() != 0) { // 购买状态返回错误码
            if (30 == entityResponse.getStatus() || 31 == entityResponse.getStatus() || 32 == entityResponse.getStatus() || 33 == entityResponse.getStatus() || 34 == entityResponse.getStatus() || 35 == entityResponse.getStatus() || 42 == entityResponse.getStatus() || 43 == entityResponse.getStatus()) {
                showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), entity, getString(R.string.tips_title), "", "", entityResponse.getMsg(), entityResponse.getStatus());
            } else {
                fillTrackParams();
                Countly.sharedInstance().recordEvent("4080", ReportPayload.buildReportParams("FINANCE", "4080", trackParams, startTime, startTime), 1);
                Intent intent = new Intent(YyzSureActivity.this, InvestSuccessActivity.class);
                intent.putExtra("title", "1");
                intent.putExtra("content", entityResponse.getMsg());
                intent.putExtra("getProjectType", projectType);
                intent.putExtra("borrowId", borrowId);
                startActivityForResult(intent, 2);
            }
        } else {
            fillTrackParams();
            Countly.sharedInstance().recordEvent("4079", ReportPayload.buildReportParams("FINANCE", "4079", trackParams, startTime, startTime), 1);
            //投资成功
            ticketFlag = "0"; //投资成功将优惠券标识还原
            Intent intent = new Intent(YyzSureActivity.this, InvestSuccessActivity.class);
            intent.putExtra("title", "0");
            intent.putExtra("content", getString(R.string.financial_dtb_touzi_suss));
            // The amount and income are read from the views before the field is cleared further
            // down.
            intent.putExtra("money", amountEdit.getText().toString());
            intent.putExtra("shouyi", incomeText.getText().toString());
            intent.putExtra("getProjectType", projectType);
            intent.putExtra("borrowId", borrowId);
            startActivityForResult(intent, 2);
            // Clearing after starting the result page runs the watchers, so the income label drops
            // to "0元".
            amountEdit.setText("");
        }
    }

    /***
     * 风险测评弹窗
     */
    private void showRiskAssessDialog() {
        // Shown from the submit click when the assessment status is "1"; refreshOnResume is set
        // there, so returning from the assessment page reloads the item.
        dialog = OperationDialogFragment.newInstance("风险测评", "", "", "看看您属于哪一类出借人", true, true, "下次再说", "开始评测");
        dialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                //开始评测
                if (!TextUtils.isEmpty(borrowPage.getRiskAssessUrl())) {
                    // The page is opened only when a URL is present; the dialog is dismissed
                    // either way.
                    IntentNavigator.startH5WebPlain(YyzSureActivity.this, borrowPage.getRiskAssessUrl());
                }
                dialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager().beginTransaction(), "");
    }

    /** 功能描述：处理充值返回的错误状态
     * @param cgt
     * @param string
     * @param status */
    private void showCgtDialog(final CgtResult cgt, String string, final int status) {
        // Uses the shared dialog field, so each callback dismisses whichever dialog was built
        // last.
        dialog = OperationDialogFragment.newInstance(getString(R.string.tips_title), "", "", string, true, true, getString(R.string.cancel), getString(R.string.determine));
        dialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Every branch except 33 and 34 reads cgt, so without cgt those statuses only
                // close the dialog.
                if (null == cgt && status != 33 && status != 34) {
                    dialog.dismiss();
                    return;
                }
                switch (status) {
                    case 30:
                        // Status 30 with an audit status of "0" opens the account info screen; any
                        // other audit status opens the HTML content from cgt.
                        if ("0".equals(cgt.getAuditStatus())) {
                            startActivity(new Intent(YyzSureActivity.this, AccountInfoActivity.class));
                        } else {
                            IntentNavigator.startH5WebWithField(YyzSureActivity.this, 1, cgt.getHtmlData());
                        }
                        break;
                    case 31:
                        IntentNavigator.startH5WebWithField(YyzSureActivity.this, 1, cgt.getHtmlData());
                        break;
                    case 32:
                        IntentNavigator.startH5WebWithField(YyzSureActivity.this, 1, cgt.getHtmlData());
                        break;
                    case 33:  //解绑银行卡
                        startActivity(new Intent(YyzSureActivity.this, UnBindBankCardActivity.class));
                        break;
                    case 34: //跳转到银行卡页面
                        Intent intent = new Intent(YyzSureActivity.this, MineBankCardActivity.class);
                        intent.putExtra("status", "1");
                        startActivity(intent);
                        break;
                    case 35:
                        IntentNavigator.startH5WebWithField(YyzSureActivity.this, 1, cgt.getHtmlData());
                        break;
                }
                dialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                // The detail link opens the cgt protocol URL only when cgt exists.
                if (null != cgt) {
                    IntentNavigator.startH5WebWithField(YyzSureActivity.this, 0, cgt.getProtocolUrl());
                }
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /** 功能描述：投资确认
     * @param sure
     * @param cancel
     * @param entity
     * @param title
     * @param title2
     * @param detail
     * @param string
     * @param status */
    private void showConfirmDialog(String sure, String cancel, final BorrowBuyEntity entity, String title, String title2, String detail, String string, final int status) {
        // Confirm and cancel both record an event and then close the dialog.
        dialog = OperationDialogFragment.newInstance(title, title2, detail, string, true, true, cancel, sure);
        dialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                // Cancelling also clears remainFlag, so a pending remaining-amount lend is
                // dropped.
                fillTrackParams();
                Countly.sharedInstance().recordEvent("4081", ReportPayload.buildReportParams("FINANCE", "4081", trackParams, startTime, startTime), 1);
                remainFlag = "0";
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Confirm routes the status, 100 for a normal lend or an error status from a buy
                // answer, through handleBuyStatus. Status 100 does not read the entity, which is
                // null for those calls.
                fillTrackParams();
                Countly.sharedInstance().recordEvent("4078", ReportPayload.buildReportParams("FINANCE", "4078", trackParams, startTime, startTime), 1);
                handleBuyStatus(status, entity);
                dialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                IntentNavigator.startH5WebWithField(YyzSureActivity.this, 0, entity.getCgt().getProtocolUrl());
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    // 展示优惠券弹窗信息
    private void showVoucherDialog(String sure, String cancel, final BorrowBuyEntity entity, String title, String title2, String detail, String string, final int status) {
        // Here the cancel side continues the lend and the confirm side opens voucher selection, as
        // set up by showPreferential.
        dialog = OperationDialogFragment.newInstance(title, title2, detail, string, true, true, cancel, sure);
        dialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                // The status passed in is 100, so this buys with the current amount and flags.
                handleBuyStatus(status, entity);
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                remainFlag = "0";
                dialog.dismiss();
                //跳转到优惠券界面
                Intent intent = new Intent(YyzSureActivity.this, YyzFavourableActivity.class);
                // Request code 1 makes onActivityResult read the chosen voucher on return.
                startActivityForResult(intent, 1);
            }

            @Override
            public void onDetailClick() {
                IntentNavigator.startH5WebWithField(YyzSureActivity.this, 0, entity.getCgt().getProtocolUrl());
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /** 功能描述：处理购买状态
     * @param status
     * @param entity */
    private void handleBuyStatus(int status, BorrowBuyEntity entity) {
        // Statuses 30 to 35 need entity.getCgt() only in their H5 and audit branches; statuses 33,
        // 34, 42 and 43 open screens or make calls without cgt; 100 starts a plain buy.
        switch (status) {
            case 30:
                if ("0".equals(entity.getCgt().getAuditStatus())) {
                    startActivity(new Intent(YyzSureActivity.this, AccountInfoActivity.class));
                } else {
                    IntentNavigator.startH5WebWithField(YyzSureActivity.this, 1, entity.getCgt().getHtmlData());
                }
                break;
            case 31:
                IntentNavigator.startH5WebWithField(YyzSureActivity.this, 1, entity.getCgt().getHtmlData());
                break;
            case 32:
                IntentNavigator.startH5WebWithField(YyzSureActivity.this, 1, entity.getCgt().getHtmlData());
                break;
            case 33: //解绑银行卡
                startActivity(new Intent(YyzSureActivity.this, UnBindBankCardActivity.class));
                break;
            case 34: //跳转到银行卡页面
                Intent intent = new Intent(YyzSureActivity.this, MineBankCardActivity.class);
                intent.putExtra("status", "1");
                startActivity(intent);
                break;
            case 35:
                IntentNavigator.startH5WebWithField(YyzSureActivity.this, 1, entity.getCgt().getHtmlData());
                break;
            case 42: //跳转到充值页面
                // Stored before recharge() so showRechargeResult can pass it to RechargeActivity.
                rechargeMoney = entity.getRechargeMoney();
                ((YyzSureContract) presenter).recharge();
                break;
            case 43: //剩余余额投资标识
                // The flag is "1" only for this buy and is reset when the answer arrives. The
                // field is refilled with the offered remainder, which is also the amount sent.
                remainFlag = "1";
                amountEdit.setText(entity.getRemainMoney());
                ((YyzSureContract) presenter).buyBorrow(borrowId, entity.getRemainMoney(), ticketFlag, remainFlag);
                break;
            // Sends investAmount, captured at the submit click, not the current field text.
            case 100: //投资
                ((YyzSureContract) presenter).buyBorrow(borrowId, investAmount, ticketFlag, remainFlag);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too close to the previous one are ignored for every view routed here.
        if (ClickGuard.getInstance().isFastClick()) return;
        switch (v.getId()) {
            case R.id.ll_all: //键盘隐藏
                keyboardHelper.hideKeyboard();
                break;
            case R.id.tv_fengxian1: //流动性风险
                if (null != borrowPage) {
                    IntentNavigator.startH5WebWithField(YyzSureActivity.this, 0, borrowPage.getFluidityUrl());
                }
                break;
            case R.id.tv_fengxian2: //网贷风险
                if (null != borrowPage) {
                    IntentNavigator.startH5WebWithField(YyzSureActivity.this, 0, borrowPage.getOnlineLoanUrl());
                }
                break;
            case R.id.tv_all: //全   投:用户可用金额小于等于标剩余金额时填充用户可用金额  大于标剩余金额  填充标剩余金额
                fillMaxAmount();
                break;
            case R.id.tv_sqxieyi: //授权协议
                if (null != borrowPage) {
                    IntentNavigator.startH5WebWithField(YyzSureActivity.this, 0, borrowPage.getAuthProtocolLink());
                }
                break;
            case R.id.tv_recharge: //充值
                // Set before the login check, so returning from login or the recharge flow reloads
                // the item either way.
                refreshOnResume = "1";
                if (!LoginCache.getInstance().hasToken()) {
                    startActivity(new Intent(YyzSureActivity.this, LoginActivity.class));
                } else {
                    ((YyzSureContract) presenter).recharge();
                }
                break;
            case R.id.iv_safetyGuarantee_help:
                if (null != borrowPage) { //安全保障
                    IntentNavigator.startH5WebWithField(YyzSureActivity.this, 0, borrowPage.getGuaranteeUrl());
                }
                break;
            case R.id.layout_favourable:
                // The voucher row records its event with the time since onStart, even for guests
                // who are then sent to login.
                endTime = System.currentTimeMillis();
                Countly.sharedInstance().recordEvent("072", ReportPayload.buildReportParams("FINANCE", "072", null, startTime, endTime), 1);
                if (!LoginCache.getInstance().hasToken()) {
                    refreshOnResume = "1";
                    startActivity(new Intent(YyzSureActivity.this, LoginActivity.class));
                    return;
                }
                startActivityForResult(new Intent(YyzSureActivity.this, YyzFavourableActivity.class), 1);
                break;
            case R.id.btn_submit: //立即投资
                // Submit goes through login, the risk tip page, the risk assessment prompt, the
                // amount checks and the agreement box in that order; each gate stops the click.
                // Only then does it show the voucher confirmation or ask the server about
                // vouchers.
                if (null != borrowPage) {
                    investAmount = amountEdit.getText().toString();
                    if (!LoginCache.getInstance().hasToken()) {
                        refreshOnResume = "1";
                        startActivity(new Intent(YyzSureActivity.this, LoginActivity.class));
                        return;
                    }
                    // While isRiskToped is true the risk tip page opens with request code 3; its
                    // result clears the flag, so the next submit passes this gate.
                    if (isRiskToped) {
                        //风险提示判断
                        Intent intent = new Intent();
                        intent.putExtra("fromClass", getClass().getName());
                        intent.putExtra("heml_url_text", "https://wap.lender.example/agreement/riskTip");
                        intent.setClass(context, H5WebActivity.class);
                        startActivityForResult(intent, 3);
                        return;
                    }
                    // A risk assessment status of "1" shows the assessment prompt instead of
                    // lending.
                    if (borrowPage.getRiskAssessStatus() != null && "1".equals(borrowPage.getRiskAssessStatus())) {
                        //未评测弹窗提示
                        refreshOnResume = "1";
                        showRiskAssessDialog();
                        return;
                    }
                    fillTrackParams();
                    Countly.sharedInstance().recordEvent("4075", ReportPayload.buildReportParams("FINANCE", "4075", trackParams, startTime, startTime), 1);
                    // An empty amount stops here with a toast, after the event above has already
                    // been recorded.
                    if ("".equals(investAmount)) {
                        showToast(getString(R.string.financial_dtb_touzi_money));
                        return;
                    }
                    if (!TextUtils.isEmpty(borrowPage.getLowestIvstAmount()) && !TextUtils.isEmpty(borrowPage.getRemainingAmount())) {
                        // Example with lowest 100 and remaining 5000: entering 50 shows the
                        // minimum toast and stops.
                        if (Double.parseDouble(investAmount) < Double.parseDouble(borrowPage.getLowestIvstAmount()) && Double.parseDouble(borrowPage.getRemainingAmount()) >= Double.parseDouble(borrowPage.getLowestIvstAmount())) {
                            showToast("本项目" + borrowPage.getLowestIvstAmount() + "元起投");
                            return;
                        }
                        // When the remainder is below the minimum, a smaller amount is raised to
                        // the whole remainder. Example: remaining 80, lowest 100, entered 50 gives
                        // 80.
                        if (Double.parseDouble(investAmount) < Double.parseDouble(borrowPage.getRemainingAmount()) && Double.parseDouble(borrowPage.getRemainingAmount()) < Double.parseDouble(borrowPage.getLowestIvstAmount())) {
                            showToast(getString(R.string.financial_dtb_touzi_tiaozheng));
                            amountEdit.setText(borrowPage.getRemainingAmount());
                            return;
                        }
                        // An amount above the remainder is cut down to it. Example: remaining
                        // 5000, entered 6000 gives 5000; the user must tap submit again.
                        if (Double.parseDouble(investAmount) > Double.parseDouble(borrowPage.getRemainingAmount())) {
                            showToast("本项目仅剩" + borrowPage.getRemainingAmount() + "元，已为您调整出借金额");
                            amountEdit.setText(borrowPage.getRemainingAmount());
                            return;
                        }
                    }
                    // Also fails when the INVESTAGREE switch left the box unchecked and the user
                    // never ticked it.
                    if (!agreeCheckBox.isChecked()) {
                        showToast(getString(R.string.invest_agree_tips));
                        return;
                    }
                    // With a chosen voucher the confirm dialog, status 100, is shown directly.
                    // Otherwise the presenter's answer arrives in showPreferential.
                    if ("1".equals(ticketFlag)) {
                        //弹窗提示
                        showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), null, getString(R.string.financial_dtb_touzi_queren),
                                "出借金额：<RRJC>" + investAmount + "元</RRJC>", "使用优惠：<RRJC>" + getVoucherText() + "代金券</RRJC>", "代金券金额将在满标复审后返还。是否确认出借？", 100);
                    } else {
                        ((YyzSureContract) presenter).loadInvestPreferential(investAmount, borrowPage.getBorrowId(), "", "2");
                    }
                }
                break;
        }
    }

    /**
     * The action bar share icon and the floating button both go through onTap.
     */
    @Override
    protected void onShareClick(View v) {
        onTap();
    }

    /**
     * Guests go to login without setting refreshOnResume; logged-in users get the share data
     * through showShare.
     */
    @Override
    public void onTap() {
        //分享按钮
        if (!LoginCache.getInstance().hasToken()) {
            startActivity(new Intent(YyzSureActivity.this, LoginActivity.class));
        } else {
            ((YyzSureContract) presenter).shareYyz(borrowId, "0", "5");
        }
    }

    //ViewPager回调
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //监听输入框输入  显示预计收益
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Recomputes the income on every change. When a voucher is in use, it also refreshes the
        // voucher label, since the deductible part depends on the amount.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //处理预计收益
            updateExpectedIncome();
            if ("1".equals(ticketFlag)) {
                favourableText.setText(getString(R.string.financial_dtb_djq) + getVoucherText());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Stops the system keyboard from opening for the field, so only the custom keyboard is used.
     */
    public void disableSoftKeyboard(EditText editText) {
        // Also keeps the window's soft input hidden whenever it gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int sdkInt = Build.VERSION.SDK_INT;
        //按系统版本选择隐藏方法名
        String methodName;
        // The method name differs by API level; below ICE_CREAM_SANDWICH there is none, so input
        // type TYPE_NULL is used instead.
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (sdkInt >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        } else {
            methodName = null;
        }
        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                // Called through reflection with false, so focusing the field no longer opens the
                // soft keyboard.
                Method method2 = EditText.class.getMethod(methodName, boolean.class);
                method2.setAccessible(true);
                method2.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                // A missing method falls back to TYPE_NULL; the other exceptions are only printed
                // and leave the field as it was.
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        // Reset on every start, so the durations in later events count from the most recent return
        // to the foreground.
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records event 071 with the time between the latest onStart and this stop.
        endTime = System.currentTimeMillis();
        Countly.sharedInstance().recordEvent("071", ReportPayload.buildReportParams("FINANCE", "071", null, startTime, endTime), 1);
    }

    /** 功能描述：跟踪参数 */
    private void fillTrackParams() {
        // When either value is null the map is not touched, so it keeps whatever it held from
        // before.
        if (projectType != null && borrowId != null) {
            trackParams.clear();
            trackParams.put("getProjectType", projectType);
            trackParams.put("borrowId", borrowId);
        }
    }

    //投资详情界面
    public class InvestDetailsAdapter extends FragmentPagerAdapter {
        /**
         * Read from the activity's resources when the adapter is built; its length decides how
         * many pages are shown.
         */
        private final String[] titles = getResources().getStringArray(R.array.yyz_invest_details_title_list);

        public InvestDetailsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position comes from the pager and stays below getCount, which is the length of this
            // array.
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment created in initData at the same index, never a new instance.
            return fragments.get(position);
        }
    }

    /***
     * 出借页点击协议可以打开网页
     */
    class InvestProtocolSpan extends ClickableSpan {
        /**
         * Used only to resolve the link colour in updateDrawState.
         */
        private Context mContext;

        public InvestProtocolSpan(Context context) {
            mContext = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) { // 改变文字颜色和去除下划线
            super.updateDrawState(ds);
            // Uses the standard colour 1 with no underline.
            ds.setColor(mContext.getResources().getColor(R.color.color_standard_1));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Opens the invest protocol link from the loaded page; a tap before any page has
            // loaded does nothing.
            if (null != borrowPage) {
                IntentNavigator.startH5WebWithField(YyzSureActivity.this, 0, borrowPage.getInvestProtocolLink());
            }
        }
    }
}
