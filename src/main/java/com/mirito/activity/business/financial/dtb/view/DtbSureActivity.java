/*
 * Runs the confirmation screen for buying into a plan. It reads a type code and a template id from
 * the launching intent and loads the plan detail through the presenter call that matches the type.
 * It binds that detail into the header views, three tab pages and the agreement links. The amount
 * comes from an in-page keyboard, and every text change recomputes projected income and the coupon
 * label. Submit passes a chain of checks before a confirm dialog or a preferential query leads to
 * a buy call. Buy responses are routed by status code to dialogs, bind pages, a recharge request
 * or a result page. The coupon choice and the shared Constants state flags are cleared together
 * whenever a purchase finishes.
 */
package com.mirito.activity.business.financial.dtb.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.view.RechargeActivity;
import com.mirito.activity.business.financial.dtb.presenter.DtbSurePresenterImpl;
import com.mirito.activity.business.financial.dtb.presenter.DtbSureContract;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.mine.view.AccountInfoActivity;
import com.mirito.activity.business.mine.view.MineBankCardActivity;
import com.mirito.activity.business.mine.view.UnBindBankCardActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.session.SwitchCache;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.AnimationRefreshHeader;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.custom.widgets.SingleButtonDialog;
import com.mirito.activity.custom.widgets.SlideDetailsLayout;
import com.mirito.activity.custom.widgets.SmallTabStrip;
import com.mirito.activity.entity.CgtResult;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.InvestPreferentialEntity;
import com.mirito.activity.entity.PlanBuyEntity;
import com.mirito.activity.entity.PlanInvestDetailEntity;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.display.TextFormatter;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.Constants;
import com.mirito.androidlib.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for the presenter built in createPresenter. The six plan-detail callbacks all
 * funnel into onPlanDetailLoaded, and the six buy callbacks into handleBuyResponse, so investType
 * only decides which presenter call is made, not how its answer is shown.
 */
public class DtbSureActivity extends BaseAppActivity<InvestDetailView, DtbSureContract> implements ViewPager.OnPageChangeListener, View.OnClickListener, InvestDetailView, ShareImageView.TapListener, SlideDetailsLayout.OnSlideDetailsListener {

    /**
     * Type code taken from the intent extra "type". The values "1", "4", "5", "6", "8" and "9"
     * each pick a matching presenter load, buy and share call; any other value makes the refresh
     * switch do nothing.
     */
    private String investType;
    /**
     * 标的id
     */
    private String templateId;
    /**
     * 优惠券id
     */
    private String selectedId = "0";
    /**
     * 优惠券类型
     */
    private String ticketFlag = "0";
    /**
     * 需要调整金额标识
     */
    private String adjustFlag = "0";

    public SpringView springView;

    public SlideDetailsLayout slideLayout;

    private TextView yieldText;
    private TextView yieldTitleText;
    private TextView jiaxiText;
    private ImageView helpTopIcon;
    private ImageView helpBottomIcon;
    private TextView jxYieldText;
    private TextView remainAmountText;
    private TextView remainAmountTitleText;
    private TextView lockPeriodText;

    private TextView deadlineText;
    private TextView repaymentTypeText;
    private TextView usableSumText;
    private TextView rechargeText;
    private RelativeLayout favourableLayout;
    private RelativeLayout tipsLayout;
    private TextView favourableText;
    private ClearEditText amountInput;
    private TextView allText;
    private TextView incomeText;
    private TextView activityIncomeText;
    private TextView incomeWayText;
    private TextView agreementText;
    private TextView authAgreementText;
    private TextView riskText1;
    private TextView riskText2;
    private CheckBox agreeCheckBox;
    private Button submitButton;
    private TextView jijiText;

    private SmallTabStrip tabStrip;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private DetailsPagerAdapter pagerAdapter;
    private CountDownButtonTimer countDownTimer;

    /**
     * Cap on the deduction. calcCouponDeduction truncates it to a whole number before comparing.
     */
    private String couponAmount;
    /**
     * Parsed as a number and used as the divisor in calcCouponDeduction, not as a lookup key.
     */
    private String couponId;
    /**
     * Minimum amount for the red packet; the amount watcher drops the red packet as soon as the
     * input falls below it.
     */
    private String redPacketAmount;
    /**
     * Shown in the label and in the confirm dialog as the red packet's value.
     */
    private String redPacketId;
    private String interestCouponId;
    /**
     * Filled only by the status 42 path in handleBuyStatus and passed as "money" to the recharge
     * page once showRechargeResult succeeds.
     */
    private String rechargeMoney;
    /**
     * Snapshot of the input taken when submit is pressed. Dialogs and the code 100 buy use it even
     * if the input changes afterwards.
     */
    private String investAmount;
    /**
     * "1" when submit has replaced the amount with, or found it equal to, the remaining amount. In
     * that case the unit-multiple check is skipped.
     */
    private String adjusted;
    /**
     * "1" makes the next onResume reload the detail once. It is set before leaving for login,
     * recharge or the risk assessment.
     */
    private String resumeAction = "0";

    private PlanInvestDetailEntity planDetail;
    private OperationDialogFragment actionDialog;
    private SingleButtonDialog tipsDialog;

    private boolean agreeRead = true;

    private KeyboardView keyboardView;
    private Keyboard keyboard;

    /**
     * Server switch value; only "1" pre-checks the agreement box in initData.
     */
    private String agreeDefault;

    private ScrollView scrollView;

    private ShareImageView shareView;

    /**
     * Set in onStart. Most analytics events pass it as both start and stop time.
     */
    private long pageStartTime;
    private long pageStopTime;

    /**
     * Rebuilt by resetAnalyticsParams right before each purchase-flow event is recorded.
     */
    private ConcurrentHashMap<String, String> analyticsParams = new ConcurrentHashMap<>();


    @NonNull
    @Override
    public DtbSureContract createPresenter() {
        return new DtbSurePresenterImpl();
    }


    /**
     * Runs before initData, which reads agreeDefault. With a missing type or template id it
     * returns early, so agreeDefault stays null and the agreement box starts unchecked.
     */
    @Override
    protected void initView() {
        investType = getIntent().getStringExtra("type");
        templateId = getIntent().getStringExtra("templateId");

        if (TextUtils.isEmpty(templateId) || TextUtils.isEmpty(investType)) {
            return;
        }
        getActionBarHelper().setBackVisible(true).setTitleVisible(true);
        agreeDefault= SwitchCache.getInstance().getSwitchValue("INVESTAGREE");
    }


    /**
     * Binds every view, then wires the custom keyboard, the listeners and the share button. The
     * amount watcher and the scroll listener attached here are removed again in onDestroy.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dtb_sure);
        springView = (SpringView) findViewById(R.id.sv_refresh);
        shareView = (ShareImageView) findViewById(R.id.iv_share_enter);
        slideLayout = (SlideDetailsLayout) findViewById(R.id.sv_switch);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        yieldText = (TextView) findViewById(R.id.tv_yield);
        yieldTitleText = (TextView) findViewById(R.id.tv_yieldText);
        deadlineText = (TextView) findViewById(R.id.tv_deadline);
        jiaxiText = (TextView) findViewById(R.id.tv_jiaxi);
        helpTopIcon = (ImageView) findViewById(R.id.iv_activity_help_top);
        helpBottomIcon = (ImageView) findViewById(R.id.iv_activity_help_bottom);
        jxYieldText = (TextView) findViewById(R.id.tv_jxyield);
        remainAmountText = (TextView) findViewById(R.id.tv_remainAmount);
        remainAmountTitleText = (TextView) findViewById(R.id.tv_remainAmount_title);
        lockPeriodText = (TextView) findViewById(R.id.tv_qx);
        repaymentTypeText = (TextView) findViewById(R.id.tv_repaymentType);
        usableSumText = (TextView) findViewById(R.id.tv_usableSum);
        rechargeText = (TextView) findViewById(R.id.tv_recharge);
        favourableLayout = (RelativeLayout) findViewById(R.id.layout_favourable);
        tipsLayout = (RelativeLayout) findViewById(R.id.tips);
        favourableText = (TextView) findViewById(R.id.tv_favourable);
        amountInput = (ClearEditText) findViewById(R.id.et_buy);
        allText = (TextView) findViewById(R.id.tv_all);
        incomeText = (TextView) findViewById(R.id.tv_shouyi);
        activityIncomeText = (TextView) findViewById(R.id.tv_shouyi_activity);
        incomeWayText = (TextView) findViewById(R.id.tv_incomeWay);
        agreementText = (TextView) findViewById(R.id.tv_dtbxieyi);
        authAgreementText = (TextView) findViewById(R.id.tv_sqxieyi);
        riskText1 = (TextView) findViewById(R.id.tv_fengxian1);
        riskText2 = (TextView) findViewById(R.id.tv_fengxian2);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
        agreeCheckBox.setChecked("1".equals(agreeDefault));
        submitButton = (Button) findViewById(R.id.btn_submit);
        jijiText = (TextView) findViewById(R.id.tv_jiji);
        tabStrip = (SmallTabStrip) findViewById(R.id.mine_offers_tabs);
        viewPager = (ViewPager) findViewById(R.id.mine_offers_viewpager);

        shareView.setVisibility(View.GONE);
        // Stops the system soft keyboard from opening on focus, so the in-page KeyboardView is the
        // only way to type an amount.
        disableSoftInput(amountInput);
        setupKeyboard();

        slideLayout.setOnSlideDetailsListener(this);

        // Shared static state flags that this class sets to -1 whenever the coupon choice is
        // cleared. A fresh page starts with all three cleared.
        Constants.STATE_FIRST = -1;
        Constants.STATE_THIRD = -1;
        Constants.STATE_SECOND = -1;

        amountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
                // Posted so the scroll runs after the keyboard's visibility change has been laid
                // out. The amount field then ends up above the keyboard rather than under it.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
        favourableLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        helpTopIcon.setOnClickListener(this);
        helpBottomIcon.setOnClickListener(this);
        rechargeText.setOnClickListener(this);
        allText.setOnClickListener(this);
        authAgreementText.setOnClickListener(this);
        riskText1.setOnClickListener(this);
        riskText2.setOnClickListener(this);
        amountInput.addTextChangedListener(amountWatcher);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        shareView.setup(this, this);
    }

    /**
     * Inflates the key layout from R.xml.symbols and routes key presses into amountInput at the
     * current cursor. Only onKey does anything; the other callbacks are required by the listener
     * interface and left empty.
     */
    private void setupKeyboard() {
        keyboard = new Keyboard(this, R.xml.symbols);
        keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                Editable editable = amountInput.getText();
                int start = amountInput.getSelectionStart();
                // The cancel key closes the keyboard. Delete removes the character just before the
                // cursor and does nothing when the cursor is at 0. Any other key inserts the
                // character for its code, so a key with code 53 inserts '5' at the cursor.
                if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                    hideKeyboard();
                } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    if (editable != null && editable.length() > 0) {
                        if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
                } else {
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }

            @Override
            public void onPress(int primaryCode) {

            }

            @Override
            public void onRelease(int primaryCode) {

            }

            @Override
            public void onText(CharSequence text) {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void swipeUp() {

            }
        });
    }

    /**
     * Acts only when the keyboard is hidden, so repeated taps on the field are harmless. A touch
     * listener that returns true swallows touches on the slide layout, so the details panel cannot
     * be dragged while typing, and pull-to-refresh is turned off.
     */
    public void showKeyboard() {
        if (keyboardView.getVisibility() == View.GONE) {
            slideLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            springView.setEnable(false);
            keyboardView.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.GONE);
            // Re-anchors the submit button so it sits directly above the keyboard. hideKeyboard
            // pins it back to the parent bottom.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            submitButton.setLayoutParams(params);
            params.addRule(RelativeLayout.ABOVE, R.id.keyboard_view);
            params.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Mirror of showKeyboard. It lets the slide layout receive touches again, re-enables refresh,
     * shows the tips row and acts only when the keyboard is visible.
     */
    public void hideKeyboard() {
        if (keyboardView.getVisibility() == View.VISIBLE) {
            slideLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            springView.setEnable(true);
            keyboardView.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            submitButton.setLayoutParams(params);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, 0, 0);
        }
    }


    /**
     * 填充详情布局
     */
    private void bindPlanDetail() {

        // Reads the planDetail field, so onPlanDetailLoaded must assign it before calling here.
        getActionBarHelper().setTitle(planDetail.getTitle());

        if ("1".equals(planDetail.getPlanType())) {
            remainAmountTitleText.setText(R.string.financial_dtb_shangxian);
        }

        amountInput.setHint("请输入" + planDetail.getUnit() + "的整数倍金额");

        submitButton.setText(planDetail.getTips());
        // The button stays disabled unless the status is "2" or the user is logged out, so a
        // logged-out tap still reaches onClick and is sent to login. When the status is "-1" with
        // a countdown, the countdown (in ms) drives a timer that re-enables the button in
        // onFinish. Any earlier timer is cancelled first, so repeated refreshes do not leave
        // several timers writing to the button.
        if (!"2".equals(planDetail.getStatus()) && LoginCache.getInstance().hasToken()) {
            if (!TextUtils.isEmpty(planDetail.getCountDown()) && "-1".equals(planDetail.getStatus())) {
                long countDownTime = Long.valueOf(planDetail.getCountDown());
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownButtonTimer(countDownTime, 1000, submitButton);
                countDownTimer.start();
            }

            submitButton.setBackgroundResource(R.color.color_standard_4);
            submitButton.setClickable(false);
        } else {
            // Clickable and in the active color whenever the status is "2" or no token is held.
            submitButton.setBackgroundResource(R.color.color_standard_2);
            submitButton.setClickable(true);
        }

        // The help icons are only ever shown here, never hidden, so they stay visible after a
        // refresh that returns an empty income description.
        if (!TextUtils.isEmpty(planDetail.getIncomeDesc())) {
            helpBottomIcon.setVisibility(View.VISIBLE);
            helpTopIcon.setVisibility(View.VISIBLE);
        }

        yieldText.setText(planDetail.getYield());
        yieldTitleText.setText(planDetail.getYieldText());
        // jxStatus "1" shows the activity tag beside the yield; any other value hides it.
        if ("1".equals(planDetail.getJxStatus())) {
            jiaxiText.setVisibility(View.VISIBLE);
            jiaxiText.setText(planDetail.getActivityTag());
        } else {
            jiaxiText.setVisibility(View.GONE);
        }

        // The extra-income line and its label are shown only for jxIncomeStatus "1". Their texts
        // are filled later by refreshIncomeText.
        if ("1".equals(planDetail.getJxIncomeStatus())) {
            activityIncomeText.setVisibility(View.VISIBLE);
            incomeWayText.setVisibility(View.VISIBLE);
        } else {
            activityIncomeText.setVisibility(View.GONE);
            incomeWayText.setVisibility(View.GONE);
        }

        jxYieldText.setText(planDetail.getJxYield());
        remainAmountText.setText(planDetail.getRemainAmountText());
        lockPeriodText.setText(planDetail.getLockPeriodText());

        // Falls back to a fixed title when the server sends none.
        deadlineText.setText(TextUtils.isEmpty(planDetail.getLockPeriodTitle()) ? "服务期限" : planDetail.getLockPeriodTitle());
        repaymentTypeText.setText(planDetail.getRepaymentType());
        usableSumText.setText(planDetail.getUsableSum() + "元");

        favourableText.setText(planDetail.getYhTips());
        // Greys the text only for that exact tip string; any other tip uses the normal color.
        if ("暂无可用".equals(planDetail.getYhTips())){
            favourableText.setTextColor(getResources().getColor(R.color.color_standard_4));
        }else{
            favourableText.setTextColor(getResources().getColor(R.color.color_standard_5));
        }

        // Only yhStatus "1" makes the coupon row tappable. Otherwise onClick never sees
        // layout_favourable.
        if ("1".equals(planDetail.getYhStatus())) {
            favourableLayout.setClickable(true);
        } else {
            favourableLayout.setClickable(false);
        }

        if (!TextUtils.isEmpty(planDetail.getInfoTips())) {
            jijiText.setText(planDetail.getInfoTips());
            jijiText.setVisibility(View.VISIBLE);
        } else {
            jijiText.setVisibility(View.GONE);
        }

        // Only the text before the first "</INVEST>" is shown, and the span covers everything
        // after the "<INVEST>" marker. For "A<INVEST>B</INVEST>C" the shown text is "AB", with the
        // span on "B" (start 1, end 2). Without an "<INVEST>" marker none of the four agreement
        // views is touched, so they keep whatever an earlier bind set.
        if (planDetail.getProtocolText().contains("<INVEST>")) {
            int twoPartStart = planDetail.getProtocolText().split("</INVEST>")[0].indexOf("<INVEST>");
            SpannableString spannableString = new SpannableString(planDetail.getProtocolText().split("</INVEST>")[0].replace("<INVEST>", ""));
            spannableString.setSpan(new InvestProtocolSpan(this), twoPartStart, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementText.setText(spannableString);
            // The movement method is what makes the ClickableSpan receive taps. The transparent
            // highlight stops a colored block from flashing over the link when it is pressed.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setHighlightColor(Color.TRANSPARENT);
            // Each optional tag shows its view filled with the text between the tags and hides it
            // when the tag is absent. The three views open their own links in onClick.
            if (planDetail.getProtocolText().contains("<AUTH>")) {
                authAgreementText.setVisibility(View.VISIBLE);
                authAgreementText.setText(StringUtils.substringBetween(planDetail.getProtocolText(), "<AUTH>", "</AUTH>"));
            } else {
                authAgreementText.setVisibility(View.GONE);
            }
            if (planDetail.getProtocolText().contains("<FLUIDITY>")) {
                riskText1.setVisibility(View.VISIBLE);
                riskText1.setText(StringUtils.substringBetween(planDetail.getProtocolText(), "<FLUIDITY>", "</FLUIDITY>"));
            } else {
                riskText1.setVisibility(View.GONE);
            }
            if (planDetail.getProtocolText().contains("<ONLINE>")) {
                riskText2.setVisibility(View.VISIBLE);
                riskText2.setText(StringUtils.substringBetween(planDetail.getProtocolText(), "<ONLINE>", "</ONLINE>"));
            } else {
                riskText2.setVisibility(View.GONE);
            }
        }

        //设置期限标题的帮助图标
        setHelpIcon(deadlineText, this, planDetail.getCopywritingOne(), String.valueOf(planDetail.getIsShowQuestionMark()).equals("1") ? true : false);
        //设置收益率标题的帮助图标
        setHelpIcon(yieldTitleText, this, planDetail.getCopywritingFour(), true);
    }

    /**
     * Non-static so onClick reads planDetail at tap time. A refresh therefore changes which link
     * opens without rebuilding the span.
     */
    class InvestProtocolSpan extends ClickableSpan {

        private Context context;

        public InvestProtocolSpan(Context context) {
            this.context = context;
        }

        /**
         * Recolors the link text and removes the default underline after the standard link styling
         * is applied.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.color_standard_1));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            IntentNavigator.startH5WebWithField(context, 0, planDetail.getInvestProtocolLink());
        }
    }

    //设置icon
    private void setHelpIcon(TextView textView , Context context ,final String text , boolean isShow) {
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its natural size first.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_help);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The icon shows only when asked for and when there is text to display. Tapping it posts a
        // DialogResult with code 5 on the default EventBus, and showSingleBottomDialog shows it.
        if (isShow && !TextUtils.isEmpty(text)){
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setCompoundDrawablePadding(10);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogResult result = new DialogResult();
                    result.setCode(5);
                    result.setContent(text);
                    org.greenrobot.eventbus.EventBus.getDefault().post(result);
                }
            });
        }else{
            // Clears both icon and listener so a refresh that drops the text also removes a
            // handler set by an earlier bind.
            textView.setCompoundDrawables(null, null, null, null);
            textView.setOnClickListener(null);
        }
    }

    //帮助说明弹框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSingleBottomDialog(DialogResult dialog) {
        // Receives every DialogResult posted on the default bus on the main thread, so anything
        // but code 5 is ignored. A visible dialog is dismissed before the new one is created, so
        // two help dialogs never stack.
        if (dialog.getCode() != 5) {
            return;
        }
        if (tipsDialog != null && tipsDialog.isVisible()){
            tipsDialog.setListener(null);
            tipsDialog.dismiss();
            tipsDialog = null;
        }

        tipsDialog = SingleButtonDialog.newInstance(true, true, "", dialog.getContent(), "我知道了");
        tipsDialog.setListener(new SingleButtonDialog.ConfirmListener() {
            @Override
            public void doClick() {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show(getSupportFragmentManager() ,"");
    }

    /**
     * Installs the refresh header and a listener that reloads detail by investType. callFresh then
     * triggers the first load, so the screen's initial data arrives through this listener.
     */
    private void setupSpringRefresh() {
        springView.setHeader(new AnimationRefreshHeader());
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (TextUtils.isEmpty(investType)) {
                    return;
                }
                switch (investType) {
                    case "1":
                        presenter.loadPlanInvestInfo(templateId);
                        break;
                    case "4":
                        presenter.loadJucaiPlanInvestInfo(templateId);
                        break;
                    case "5":
                        presenter.loadRaisePlanInvestInfo(templateId);
                        break;
                    case "6":
                        presenter.loadMonthSalaryPlanInvestInfo(templateId);
                        break;
                    case "8":
                        presenter.loadAnxinEarnPlanInvestInfo(templateId);
                        break;
                    case "9":
                        presenter.loadJucaiProInvestInfo(templateId);
                        break;
                    default:

                        break;
                }
            }

            @Override
            public void onLoadmore() {

            }
        });
        springView.callFresh();

    }

    @Override
    protected void initEvent() {
        // The help dialog arrives as a DialogResult event.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Only null is checked here, so an empty template id that made initView return early still
        // reaches the refresh setup and the risk check.
        if (templateId != null) {
            setupSpringRefresh();
            presenter.checkRiskAssessment();
        }
    }

    /**
     * Reloads detail once after returning from login, recharge or risk assessment, then resets the
     * flag so later resumes do not reload.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if ("1".equals(resumeAction)) {
            switch (investType) {
                case "1":
                    presenter.loadPlanInvestInfo(templateId);
                    break;
                case "4":
                    presenter.loadJucaiPlanInvestInfo(templateId);
                    break;
                case "5":
                    presenter.loadRaisePlanInvestInfo(templateId);
                    break;
                case "6":
                    presenter.loadMonthSalaryPlanInvestInfo(templateId);
                    break;
                case "8":
                    presenter.loadAnxinEarnPlanInvestInfo(templateId);
                    break;
                case "9":
                    presenter.loadJucaiProInvestInfo(templateId);
                    break;
                default:

                    break;
            }

            resumeAction = "0";
        }
    }

    /**
     * The coupon page reports result code 1 with the coupon extras; result code 2 reloads the
     * detail. Request 3 (the risk-tip page) is handled only when neither of those result codes
     * came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1) {
            ticketFlag = data.getStringExtra("ticketFlag");
            selectedId = data.getStringExtra("id");
            // An empty flag leaves the label as it was. Flags "1" to "3" store the coupon data and
            // relabel the row. Any other flag clears the choice and all three Constants flags and
            // restores the server's tip.
            if (!TextUtils.isEmpty(ticketFlag)) {
                switch (ticketFlag) {
                    case "1":
                        couponAmount = data.getStringExtra("djqAmount");
                        couponId = data.getStringExtra("djq");
                        // The deduction shown depends on the current amount, so the amount watcher
                        // recomputes this same label as the amount changes.
                        favourableText.setText(getString(R.string.financial_dtb_djq) + calcCouponDeduction());
                        break;
                    case "2":
                        redPacketAmount = data.getStringExtra("hbAmount");
                        redPacketId = data.getStringExtra("hb");
                        favourableText.setText("满" + redPacketAmount + "返现" + redPacketId + "元");
                        break;
                    case "3":
                        interestCouponId = data.getStringExtra("jx");
                        favourableText.setText("已选择" + interestCouponId + "增益券");
                        break;
                    default:
                        ticketFlag = "0";
                        selectedId = "0";
                        Constants.STATE_FIRST = -1;
                        Constants.STATE_THIRD = -1;
                        Constants.STATE_SECOND = -1;
                        favourableText.setText(planDetail.getYhTips());
                        break;
                }
            }

        } else if (resultCode == 2) {
            switch (investType) {
                case "1":
                    presenter.loadPlanInvestInfo(templateId);
                    break;
                case "4":
                    presenter.loadJucaiPlanInvestInfo(templateId);
                    break;
                case "5":
                    presenter.loadRaisePlanInvestInfo(templateId);
                    break;
                case "6":
                    presenter.loadMonthSalaryPlanInvestInfo(templateId);
                    break;
                case "8":
                    presenter.loadAnxinEarnPlanInvestInfo(templateId);
                    break;
                case "9":
                    presenter.loadJucaiProInvestInfo(templateId);
                    break;
            }
        } else if (requestCode == 3) {
            // Coming back from the risk-tip page clears agreeRead so the next submit skips it.
            // Only RESULT_OK triggers loadRiskInfo.
            agreeRead = false;
            if (resultCode == RESULT_OK) {
                presenter.loadRiskInfo();
            }
        }
    }

    /**
     * Strips the last character of each yield before parsing, so a yield of "8.5%" is passed as
     * "8.5". Base income always goes to incomeText, while extra income is filled only when jxYield
     * is present.
     */
    private void refreshIncomeText() {
        if (planDetail != null && !TextUtils.isEmpty(planDetail.getYield())) {
            incomeText.setText(calcIncome(planDetail.getYield().substring(0, planDetail.getYield().length() - 1)));
            if (!TextUtils.isEmpty(planDetail.getJxYield())) {
                incomeWayText.setText(planDetail.getIncomeWay());
                activityIncomeText.setText(calcIncome(planDetail.getJxYield().substring(0, planDetail.getJxYield().length() - 1)));
            }
        }
    }

    /**
     * Returns "0元" for an empty amount and null when the rate or lock period is missing, or when
     * paymentMode matches no case. Daily plans (isDay "1") skip the payment-mode switch entirely.
     */
    private String calcIncome(String rate) {
        String income = null;
        if (planDetail != null) {
            String amount = amountInput.getText().toString();
            if ("".equals(amount)) {
                return "0元";
            }
            if (!TextUtils.isEmpty(rate) && !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(planDetail.getLockPeriod())) {
                Float amountNum = Float.parseFloat(amount);
                Double rateNum = Double.parseDouble(rate);
                int qx = Integer.parseInt(planDetail.getLockPeriod());

                if ("1".equals(planDetail.getIsDay())) {
                    // Daily yield per 10000 is rounded through formatAmount first. Amount 10000,
                    // rate 3.6, 30 days gives 3.6*10000/100/360 = 1.0, then 1*1.0*30 + 0.00001 =
                    // 30.00001 before the final formatting. The small addend offsets float error
                    // just below the true value.
                    float result = (amountNum / 10000) * Float.parseFloat(TextFormatter.formatAmount(rateNum * 10000 / 100 / 360)) * qx + 0.00001f;
                    income = TextFormatter.formatAmount(new BigDecimal(String.valueOf(result)).doubleValue()) + "元";
                    return income;
                }

                switch (planDetail.getPaymentMode()) {
                    case "1":
                        Double principal = Double.parseDouble(amount);
                        Double annualRate = Double.parseDouble(rate);
                        Double months = Double.parseDouble(planDetail.getLockPeriod());

                        // Equal-installment plan: monthly payment times months, minus principal.
                        // For 12000 at 12% over 12 months the monthly rate is 0.01 and (1.01)^12 ≈
                        // 1.126825. The payment is ≈ 1066.19, and the interest is ≈ 12794.2 -
                        // 12000 ≈ 794.2.
                        Double monthlyRate = annualRate / 100 / 12;
                        Double interest = principal * monthlyRate * Math.pow((1 + monthlyRate), months) / (Math.pow((1 + monthlyRate), months) - 1) * months - principal;
                        income = TextFormatter.formatAmount(interest) + "元";
                        break;
                    case "2":
                        // Monthly interest is rounded before it is multiplied by the months. 10000
                        // at 6% over 12 months gives 50 per month, then 600.00001.
                        Double monthlyInterest = amountNum * Double.parseDouble(rate) / 100 / 12;
                        float total = Float.parseFloat(TextFormatter.formatAmount(monthlyInterest)) * qx + 0.00001f;
                        income = TextFormatter.formatAmount(new BigDecimal(String.valueOf(total)).doubleValue()) + "元";
                        break;
                    case "3":
                        // Same formula as mode "2" but unrounded until the end, so results can
                        // differ from mode "2" by per-month rounding. 10000 at 6% over 12 months
                        // still gives 600.00001.
                        double totalInterest = amountNum * Double.parseDouble(rate) / 100 / 12 * qx + 0.00001f;
                        income = TextFormatter.formatAmount(totalInterest) + "元";
                        break;
                    default:
                        break;
                }
            }
        }
        return income;
    }

    /**
     * Fills the largest amount the user can buy. Logged-out users and incomplete detail leave the
     * input unchanged. Setting the text runs the amount watcher, so income and the coupon label
     * refresh too.
     */
    private void fillMaxAmount() {
        if (!LoginCache.getInstance().hasToken()) {
            return;
        }

        if (planDetail != null) {
            if (!TextUtils.isEmpty(planDetail.getRemainAmount()) && !TextUtils.isEmpty(planDetail.getUsableSum())
                    && !TextUtils.isEmpty(planDetail.getUnit()) && !TextUtils.isEmpty(planDetail.getMinAmount())) {
                String amount = "";
                Double sum = Double.parseDouble(planDetail.getRemainAmount());
                Double usable = Double.parseDouble(planDetail.getUsableSum());
                Double unit = Double.parseDouble(planDetail.getUnit());
                Double min = Double.parseDouble(planDetail.getMinAmount());

                // Balance above the remaining amount fills the remaining amount as-is, and balance
                // below the minimum fills the balance as-is. Otherwise the balance is rounded down
                // to a whole number of units: remaining 50000, balance 12345, unit 100, minimum
                // 100 gives (int)(123.45)*100 = 12300.0, cut before the "." to "12300".
                if (usable > sum) {
                    amount = planDetail.getRemainAmount();
                } else if (usable < min) {
                    amount = planDetail.getUsableSum();
                } else if (usable >= min && usable <= sum) {
                    Double am = (int) (usable / unit) * unit;
                    amount = am.toString().substring(0, am.toString().indexOf("."));
                }

                amountInput.setText(amount);
                // Moves the cursor to the end so further keypresses append to the filled amount.
                Editable editable = amountInput.getText();
                if (editable instanceof Spannable) {
                    Spannable spanText = editable;
                    Selection.setSelection(spanText, editable.length());
                }
            }
        }
    }

    /**
     * Deduction is the smaller of the whole-number cap and floor(amount / couponId). Amount 3000
     * with cap "50" and couponId "100" gives min(50, 30) = "30元", and amount 5000 gives "50元".
     * Missing coupon data returns "" rather than "0元".
     */
    private String calcCouponDeduction() {
        String deduction = "";
        String amount = amountInput.getText().toString();
        if ("".equals(amount)) {
            return "0元";
        }
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(couponAmount) && !TextUtils.isEmpty(couponId)) {
            Float amountNum = Float.parseFloat(amount);
            int amountCoupon = (int) Double.parseDouble(couponAmount);
            Double couponNum = Double.parseDouble(couponId);
            int result = (int) (amountNum / couponNum);
            deduction = (amountCoupon < result) ? amountCoupon + "元" : result + "元";
        }
        return deduction;
    }

    /**
     * Share button tap. Logged-out users go to login. Otherwise each type asks the presenter for
     * share data with its own share-type code, and showShare displays the result. Type "9" and
     * taps before the detail loads do nothing.
     */
    @Override
    public void onTap() {
        if (!LoginCache.getInstance().hasToken()  ){
            startActivity(new Intent(DtbSureActivity.this, LoginActivity.class));
            return ;
        }
        if (planDetail !=null){
            switch (investType) {
                case "1":
                    presenter.loadShares(planDetail.getPlanId(), templateId, "3");
                    break;
                case "4":
                    presenter.loadShares(planDetail.getPlanId(), templateId, "9");
                    break;
                case "5":
                    presenter.loadShares(planDetail.getPlanId(), templateId, "11");
                    break;
                case "6":
                    presenter.loadShares(planDetail.getPlanId(), templateId, "13");
                    break;
                case "8":
                    presenter.loadShares(planDetail.getPlanId(), templateId, "17");
                    break;
                case "9":
                    break;
            }
        }
    }

    /**
     * Pull-to-refresh is off while the details panel is open. Closing it re-enables refresh and
     * scrolls the main view back to the top.
     */
    @Override
    public void onSlideStatusChanged(SlideDetailsLayout.Status status) {
        if (status == SlideDetailsLayout.Status.OPEN) {
            springView.setEnable(false);
        } else {
            springView.setEnable(true);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }

    /**
     * While the details panel is closed, refresh is allowed only at scroll position 0, so pulling
     * down mid-page scrolls instead of refreshing.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (springView != null && slideLayout.status == SlideDetailsLayout.Status.CLOSE) {
                springView.setEnable(scrollView.getScrollY() == 0);
            }
        }
    };


    /**
     * Also ends the refresh animation, whichever call started the loading.
     */
    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            fragmentHelper.showProgress(getString(R.string.loading), false);
        } else {
            fragmentHelper.dismissProgress();
            springView.onFinishFreshAndLoad();
        }
    }

    /**
     * Answer to loadInvestPreferential from submit's no-coupon path. With tipsStatus "1" the
     * favourable dialog is shown: its confirm button opens the coupon page and its cancel button
     * goes on to buy with code 100. Otherwise a plain confirm dialog buys with code 100.
     */
    @Override
    public void showPreferential(InvestPreferentialEntity data) {
        if (data != null) {
            if ("1".equals(data.getTipsStatus())) {
                showFavourableDialog("选择优惠券", "继续出借", null, getString(R.string.financial_dtb_touzi_queren), "", "出借金额：<RRJC>" + investAmount + "元</RRJC>", data.getTips(), 100);
            } else {
                showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), null, getString(R.string.financial_dtb_touzi_queren), "出借金额：<RRJC>" + investAmount + "元</RRJC>", "", "是否确认出借？", 100);
            }
        }
    }

    @Override
    public void showShare(ShareEntity data) {
        shareView.startShare(data);
    }

    /**
     * Lets the presenter set agreeRead, which decides whether the next submit opens the risk-tip
     * page first.
     */
    @Override
    public void showSubmitState(Boolean isSubmit) {
        agreeRead = isSubmit;
    }

    /**
     * Rebuilds all three tab fragments and a new adapter on every load. A null detail leaves the
     * previous screen in place. The adapter's page count comes from the title array, so that array
     * must not be longer than the three fragments added here.
     */
    private void onPlanDetailLoaded(PlanInvestDetailEntity planDetail) {
        if (planDetail != null) {
            fragments.clear();
            fragments.add(ProjectDetailsFragment.newInstance(planDetail.getPlanId(), investType));
            fragments.add(InvestmentRecordFragment.newInstance(planDetail.getPlanId()));
            fragments.add(ProblemListFragment.newInstance(planDetail.getTemplateId(), investType));
            tabStrip.setShouldExpand(true);
            // A limit of 4 is above the page count, so every tab page is kept alive.
            viewPager.setOffscreenPageLimit(4);
            pagerAdapter = new DetailsPagerAdapter(getSupportFragmentManager(), this, fragments);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setOnPageChangeListener(this);
            tabStrip.setViewPager(viewPager);
            // Assigned before bindPlanDetail, which reads the field rather than the parameter.
            this.planDetail = planDetail;
            bindPlanDetail();
        }
    }

    @Override
    public void showInvestDetail(PlanInvestDetailEntity planDetail) {
        onPlanDetailLoaded(planDetail);
    }

    @Override
    public void showJucaiPlanInvestInfo(PlanInvestDetailEntity planDetail) {
        onPlanDetailLoaded(planDetail);
    }

    @Override
    public void showRaisePlanInvestInfo(PlanInvestDetailEntity planDetail) {
        onPlanDetailLoaded(planDetail);
    }

    @Override
    public void showMonthSalaryPlanInvestInfo(PlanInvestDetailEntity planDetail) {
        onPlanDetailLoaded(planDetail);
    }

    @Override
    public void showAnxinEarnPlanInvestInfo(PlanInvestDetailEntity planDetail) {
        onPlanDetailLoaded(planDetail);
    }

    @Override
    public void showJucaiProInvestInfo(PlanInvestDetailEntity planDetail) {
        onPlanDetailLoaded(planDetail);
    }

    /**
     * Answer to loadRechargeInfo, from either the recharge link or the status 42 path. A nonzero
     * status shows the status dialog, using the cgt data when present. Status 0 opens the recharge
     * page with the last rechargeMoney, which only the status 42 path sets.
     */
    @Override
    public void showRechargeResult(RechargeResult data, HttpResponse response) {
        if (response.getStatus() != 0) {
            if (data == null) {
                showBuyStatusDialog(null, response.getMsg(), response.getStatus());
            } else {
                showBuyStatusDialog(data.getCgt(), response.getMsg(), response.getStatus());
            }
        } else {
            Intent intent = new Intent(DtbSureActivity.this, RechargeActivity.class);
            intent.putExtra("money", rechargeMoney);
            startActivity(intent);
        }
    }

    /**
     * Shared handler for the six buy callbacks. Every response clears the adjust state first, so
     * the next buy starts from "0" unless the status 43 path sets it again.
     */
    private void handleBuyResponse(PlanBuyEntity data, HttpResponse response) {
        adjustFlag = "0";
        adjusted = "";
        // Failures are handled as in showBuyStatus, but status 0 here calls queryBuyPlanStatus with the code
        // key instead of opening the success page.
        if (response.getStatus() != 0) {
            // Codes 30 to 35, 42 and 43 open a confirm dialog whose confirm runs handleBuyStatus
            // with that code. Unlike showBuyStatus, a 42 records no 4050 event here.
            if(30 == response.getStatus() || 31 == response.getStatus() || 32 == response.getStatus() || 33 == response.getStatus() || 34 == response.getStatus() || 35 == response.getStatus()||42 == response.getStatus() || 43 == response.getStatus()) {
                showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), data, getString(R.string.tips_title), "", "", response.getMsg(), response.getStatus());
            }else{
                // Any other failure clears the coupon choice and the shared flags, records event
                // 4040 and opens the result page with title "1". The page is started for result,
                // and onActivityResult reloads the detail when it returns result code 2.
                ticketFlag = "0";
                selectedId = "0";

                Constants.STATE_FIRST = -1;
                Constants.STATE_THIRD = -1;
                Constants.STATE_SECOND = -1;
                resetAnalyticsParams();
                Countly.sharedInstance().recordEvent("4040", ReportPayload.buildReportParams("FINANCE", "4040", analyticsParams, pageStartTime, pageStartTime), 1);

                Intent intent = new Intent(DtbSureActivity.this, InvestSuccessActivity.class);
                intent.putExtra("title", "1");
                intent.putExtra("content", response.getMsg());
                intent.putExtra("getProjectType", investType);
                intent.putExtra("templateId", planDetail.getTemplateId());
                startActivityForResult(intent, 2);
            }
        } else {
            presenter.queryBuyPlanStatus(data.getCodeKey());
        }
    }

    @Override
    public void showBuyResult(PlanBuyEntity data, HttpResponse response) {
        handleBuyResponse(data, response);
    }

    @Override
    public void showJucaiPlanBuyResult(PlanBuyEntity data, HttpResponse response) {
        handleBuyResponse(data, response);
    }

    @Override
    public void showRaisePlanBuyResult(PlanBuyEntity data, HttpResponse response) {
        handleBuyResponse(data, response);
    }

    @Override
    public void showMonthSalaryPlanBuyResult(PlanBuyEntity data, HttpResponse response) {
        handleBuyResponse(data, response);
    }

    @Override
    public void showAnxinEarnPlanBuyResult(PlanBuyEntity data, HttpResponse response) {
        handleBuyResponse(data, response);
    }

    @Override
    public void showJucaiProBuyResult(PlanBuyEntity data, HttpResponse response) {
        handleBuyResponse(data, response);
    }

    /**
     * Handles the answer to queryBuyPlanStatus. Its failure branch matches handleBuyResponse apart
     * from the extra 4050 event for status 42.
     */
    @Override
    public void showBuyStatus(PlanBuyEntity data, HttpResponse response) {
        adjustFlag = "0";
        adjusted = "";
        if (response.getStatus() != 0) {
            if(30 == response.getStatus() || 31 == response.getStatus() || 32 == response.getStatus() || 33 == response.getStatus() || 34 == response.getStatus() || 35 == response.getStatus()
                    || 42 == response.getStatus() || 43 == response.getStatus()) {
                showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), data, getString(R.string.tips_title), "", "", response.getMsg(), response.getStatus());
                if (42 == response.getStatus()) {
                    resetAnalyticsParams();
                    Countly.sharedInstance().recordEvent("4050", ReportPayload.buildReportParams("FINANCE", "4050", analyticsParams, pageStartTime, pageStartTime), 1);
                }
            }else{
                ticketFlag = "0";
                selectedId = "0";

                Constants.STATE_FIRST = -1;
                Constants.STATE_THIRD = -1;
                Constants.STATE_SECOND = -1;
                resetAnalyticsParams();
                Countly.sharedInstance().recordEvent("4040", ReportPayload.buildReportParams("FINANCE", "4040", analyticsParams, pageStartTime, pageStartTime), 1);

                Intent intent = new Intent(DtbSureActivity.this, InvestSuccessActivity.class);
                intent.putExtra("title", "1");
                intent.putExtra("content", response.getMsg());
                intent.putExtra("getProjectType", investType);
                intent.putExtra("templateId", planDetail.getTemplateId());
                startActivityForResult(intent, 2);
            }

        } else {
            // Status 0 clears the coupon choice, records event 4039 and opens the result page with
            // title "0", the amount, the income text and, when present, the record id.
            ticketFlag = "0";
            selectedId = "0";
            Constants.STATE_FIRST = -1;
            Constants.STATE_THIRD = -1;
            Constants.STATE_SECOND = -1;
            resetAnalyticsParams();
            Countly.sharedInstance().recordEvent("4039", ReportPayload.buildReportParams("FINANCE", "4039", analyticsParams, pageStartTime, pageStartTime), 1);

            Intent intent = new Intent(DtbSureActivity.this, InvestSuccessActivity.class);
            intent.putExtra("title", "0");
            intent.putExtra("content", getString(R.string.financial_dtb_touzi_suss));
            intent.putExtra("money", amountInput.getText().toString());
            intent.putExtra("shouyi", incomeText.getText().toString());
            intent.putExtra("getProjectType", investType);
            intent.putExtra("templateId", planDetail.getTemplateId());
            if (data != null) {
                intent.putExtra("investId", data.getPlanRecordId());
            }
            startActivityForResult(intent, 2);
            // Cleared only after the amount and income were read into the intent. The text change
            // runs the watcher, and since ticketFlag is already "0", no coupon dialog appears.
            amountInput.setText("");
        }
    }

    /**
     * Confirm opens the assessment page only when a URL is set. The caller has already set
     * resumeAction, so the detail reloads on return.
     */
    private void showRiskAssessDialog() {
        actionDialog = OperationDialogFragment.newInstance("风险测评", "", "", "看看您属于哪一类出借人", true, true, "下次再说", "开始评测");
        actionDialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                actionDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(planDetail.getRiskAssessUrl())) {
                    IntentNavigator.startH5WebPlain(DtbSureActivity.this, planDetail.getRiskAssessUrl());
                }
                actionDialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                actionDialog.dismiss();
            }
        });
        actionDialog.show(getSupportFragmentManager().beginTransaction(), "");
    }

    /**
     * Used for recharge-info failures. Without cgt data only codes 33 and 34 act, since they open
     * local pages and need none. Codes 42 and 43 and any unlisted code just dismiss.
     */
    private void showBuyStatusDialog(final CgtResult cgtResult, String message, final int code) {
        actionDialog = OperationDialogFragment.newInstance(getString(R.string.tips_title), "", "", message, true, true, getString(R.string.cancel), getString(R.string.determine));
        actionDialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                actionDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                if (cgtResult == null && code != 33 && code != 34) {
                    actionDialog.dismiss();
                    return;
                }
                switch (code) {
                    case 30:
                        // Audit status "0" opens the account info page; any other status opens the
                        // web page with the returned HTML data.
                        if("0".equals(cgtResult.getAuditStatus())){
                            startActivity(new Intent(DtbSureActivity.this, AccountInfoActivity.class));
                        }else{
                            IntentNavigator.startH5WebWithField(DtbSureActivity.this, 1, cgtResult.getHtmlData());
                        }
                        break;
                    case 31:
                        IntentNavigator.startH5WebWithField(DtbSureActivity.this, 1, cgtResult.getHtmlData());
                        break;
                    case 32:
                        IntentNavigator.startH5WebWithField(DtbSureActivity.this, 1, cgtResult.getHtmlData());
                        break;
                    case 33:
                        startActivity(new Intent(DtbSureActivity.this, UnBindBankCardActivity.class));
                        break;
                    case 34:
                        Intent intent = new Intent(DtbSureActivity.this, MineBankCardActivity.class);
                        intent.putExtra("status", "1");
                        startActivity(intent);
                        break;
                    case 35:
                        IntentNavigator.startH5WebWithField(DtbSureActivity.this, 1, cgtResult.getHtmlData());
                        break;

                }
                actionDialog.dismiss();
            }

            // Opens the protocol link only when cgt data came with the response.
            @Override
            public void onDetailClick() {
                if (cgtResult != null) {
                    IntentNavigator.startH5WebWithField(DtbSureActivity.this, 0, cgtResult.getProtocolUrl());
                }
                actionDialog.dismiss();
            }
        });
        actionDialog.show(getSupportFragmentManager().beginTransaction(), "");
    }

    /**
     * Both buttons record an analytics event first, 4041 for cancel and 4038 for confirm. Cancel
     * also clears the adjust state, and confirm hands the status code and buy data to
     * handleBuyStatus.
     */
    private void showConfirmDialog(String rightTips, String leftTips, final PlanBuyEntity data, String title, String infoBefore, String info, String message, final int code) {
        actionDialog = OperationDialogFragment.newInstance(title, infoBefore, info, message, true, true, leftTips, rightTips);
        actionDialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                resetAnalyticsParams();
                Countly.sharedInstance().recordEvent("4041", ReportPayload.buildReportParams("FINANCE", "4041", analyticsParams, pageStartTime, pageStartTime), 1);
                adjustFlag = "0";
                adjusted = "";
                actionDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                resetAnalyticsParams();
                Countly.sharedInstance().recordEvent("4038", ReportPayload.buildReportParams("FINANCE", "4038", analyticsParams, pageStartTime, pageStartTime), 1);
                handleBuyStatus(code, data);
                actionDialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                IntentNavigator.startH5WebWithField(DtbSureActivity.this, 0, data.getCgt().getProtocolUrl());
                actionDialog.dismiss();
            }
        });
        actionDialog.show(getSupportFragmentManager().beginTransaction(), "");
    }

    /**
     * Button roles are the reverse of showConfirmDialog: cancel goes on with handleBuyStatus, and
     * confirm clears the adjust state and opens the coupon page for request 1. The coupon page's
     * result arrives in onActivityResult.
     */
    private void showFavourableDialog(String rightTips, String leftTips, final PlanBuyEntity data, String title, String infoBefore, String info, String message, final int code) {
        actionDialog = OperationDialogFragment.newInstance(title, infoBefore, info, message, true, true, leftTips, rightTips);
        actionDialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                handleBuyStatus(code, data);
                actionDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                adjustFlag = "0";
                adjusted = "";
                actionDialog.dismiss();

                Intent intent = new Intent(DtbSureActivity.this, FavourableActivity.class);
                intent.putExtra("tempId", templateId);
                intent.putExtra("money", amountInput.getText().toString());
                intent.putExtra("tzhbRed", planDetail.getTzhbRed());
                intent.putExtra("zzqRed", planDetail.getZzqRed());
                intent.putExtra("djqRed", planDetail.getDjqRed());
                startActivityForResult(intent, 1);
            }

            @Override
            public void onDetailClick() {
                IntentNavigator.startH5WebWithField(DtbSureActivity.this, 0, data.getCgt().getProtocolUrl());
                actionDialog.dismiss();
            }
        });
        actionDialog.show(getSupportFragmentManager().beginTransaction(), "");
    }

    /**
     * Carries out the action chosen in a confirm dialog. Codes 30 to 35 need the cgt part of data.
     * Code 42 asks for recharge info, whose answer arrives in showRechargeResult. Codes 43 and 100
     * call the buy method that matches investType.
     */
    private void handleBuyStatus(int code, PlanBuyEntity data) {
        switch (code) {
            case 30:
                if("0".equals(data.getCgt().getAuditStatus())){
                    startActivity(new Intent(DtbSureActivity.this, AccountInfoActivity.class));
                }else{
                    IntentNavigator.startH5WebWithField(DtbSureActivity.this, 1, data.getCgt().getHtmlData());
                }
                break;
            case 31:
                IntentNavigator.startH5WebWithField(DtbSureActivity.this, 1, data.getCgt().getHtmlData());
                break;
            case 32:
                IntentNavigator.startH5WebWithField(DtbSureActivity.this, 1, data.getCgt().getHtmlData());
                break;
            case 33:
                startActivity(new Intent(DtbSureActivity.this, UnBindBankCardActivity.class));
                break;
            case 34:
                Intent intent = new Intent(DtbSureActivity.this, MineBankCardActivity.class);
                intent.putExtra("status", "1");
                startActivity(intent);
                break;
            case 35:
                IntentNavigator.startH5WebWithField(DtbSureActivity.this, 1, data.getCgt().getHtmlData());
                break;
            case 42:
                //发起充值请求
                rechargeMoney = data.getRechargeMoney();
                presenter.loadRechargeInfo();
                break;
            case 43:
                // setText runs the amount watcher before the buy call. A red packet that the
                // remaining amount no longer meets is therefore cleared, and the buy sends
                // ticketFlag "0" and selectedId "0".
                adjustFlag = "1";
                amountInput.setText(data.getRemainMoney());
                switch (investType) {
                    case "1":
                        presenter.buyPlan(data.getRemainMoney(), planDetail.getPlanId(), ticketFlag, selectedId, adjustFlag);
                        break;
                    case "4":
                        presenter.buyJucaiPlan(data.getRemainMoney(), planDetail.getPlanId(), ticketFlag, selectedId, adjustFlag);
                        break;
                    case "5":
                        presenter.buyRaisePlan(data.getRemainMoney(), planDetail.getPlanId(), ticketFlag, selectedId, adjustFlag);
                        break;
                    case "6":
                        presenter.buyMonthSalaryPlan(data.getRemainMoney(), planDetail.getPlanId(), ticketFlag, selectedId, adjustFlag);
                        break;
                    case "8":
                        presenter.buyAnxinEarnPlan(data.getRemainMoney(), planDetail.getPlanId(), ticketFlag, selectedId, adjustFlag);
                        break;
                    case "9":
                        presenter.buyJucaiPro(data.getRemainMoney(), planDetail.getPlanId(), ticketFlag, selectedId, adjustFlag);
                        break;
                }
                break;
            case 100:
                // Buys the investAmount snapshot taken at submit, with whatever coupon and adjust
                // state is current at confirm time.
                switch (investType) {
                    case "1":
                        presenter.buyPlan(investAmount, planDetail.getPlanId(), ticketFlag, selectedId, adjustFlag);
                        break;
                    case "4":
                        presenter.buyJucaiPlan(investAmount, planDetail.getPlanId(), ticketFlag, selectedId, adjustFlag);
                        break;
                    case "5":
                        presenter.buyRaisePlan(investAmount, planDetail.getPlanId(), ticketFlag, selectedId, adjustFlag);
                        break;
                    case "6":
                        presenter.buyMonthSalaryPlan(investAmount, planDetail.getPlanId(), ticketFlag, selectedId, adjustFlag);
                        break;
                    case "8":
                        presenter.buyAnxinEarnPlan(investAmount, planDetail.getPlanId(), ticketFlag, selectedId, adjustFlag);
                        break;
                    case "9":
                        presenter.buyJucaiPro(investAmount, planDetail.getPlanId(), ticketFlag, selectedId, adjustFlag);
                        break;

                }
                break;
            default:
                break;
        }
    }

    /**
     * Only an exactly empty activity link picks the single-button dialog. A null or non-empty link
     * gets the two-button dialog, whose confirm opens the link after dismissing.
     */
    private void showActivityDialog() {
        if (planDetail != null) {
            if ("".equals(planDetail.getActivityLink())) {
                tipsDialog = SingleButtonDialog.newInstance(true, true, "", planDetail.getIncomeDesc(), "我知道了");
                tipsDialog.setListener(new SingleButtonDialog.ConfirmListener() {
                    @Override
                    public void doClick() {
                        tipsDialog.dismiss();
                    }
                });
                tipsDialog.show(getSupportFragmentManager().beginTransaction(), "");
            } else {
                actionDialog = OperationDialogFragment.newInstance("", "", "", planDetail.getIncomeDesc(), true, true, "我知道了", "查看活动详情");
                actionDialog.setCallback(new OperationDialogFragment.OperationCallback() {
                    @Override
                    public void onCancel() {
                        actionDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        actionDialog.dismiss();
                        IntentNavigator.startH5WebWithField(DtbSureActivity.this, 0, planDetail.getActivityLink());
                    }

                    @Override
                    public void onDetailClick() {
                        actionDialog.dismiss();
                    }
                });
                actionDialog.show(getSupportFragmentManager().beginTransaction(), "");
            }
        }
    }

    /**
     * ClickGuard drops taps that come too soon after the previous one, so a double tap cannot send
     * two buys or open two pages.
     */
    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_activity_help_top:
                showActivityDialog();
                break;
            case R.id.iv_activity_help_bottom:
                showActivityDialog();
                break;
            case R.id.tv_recharge:
                // resumeAction is set before the login check, so the detail reloads on return
                // whether the user logged in or recharged.
                Countly.sharedInstance().recordEvent("125", ReportPayload.buildReportParams("FINANCE", "125", null, pageStartTime, pageStartTime), 1);
                resumeAction = "1";
                if (!LoginCache.getInstance().hasToken()) {
                    startActivity(new Intent(DtbSureActivity.this, LoginActivity.class));
                    return;
                }
                presenter.loadRechargeInfo();
                break;
            case R.id.layout_favourable:
                if (planDetail != null) {
                    if (planDetail.getTemplateId() != null) {
                        // The event id is the template id with "001" appended, so template "12"
                        // records "12001". It is recorded even when the user is then sent to
                        // login.
                        Countly.sharedInstance().recordEvent(planDetail.getTemplateId() + "001", ReportPayload.buildReportParams("FINANCE", planDetail.getTemplateId() + "001", null, pageStartTime, pageStartTime), 1);
                    }

                    if (!LoginCache.getInstance().hasToken()) {
                        resumeAction = "1";
                        startActivity(new Intent(DtbSureActivity.this, LoginActivity.class));
                        return;
                    }
                    Intent intent = new Intent(DtbSureActivity.this, FavourableActivity.class);
                    intent.putExtra("tempId", templateId);
                    intent.putExtra("money", amountInput.getText().toString());
                    intent.putExtra("tzhbRed", planDetail.getTzhbRed());
                    intent.putExtra("zzqRed", planDetail.getZzqRed());
                    intent.putExtra("djqRed", planDetail.getDjqRed());
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tv_all:
                fillMaxAmount();
                break;
            case R.id.tv_sqxieyi:
                if (planDetail != null) {
                    IntentNavigator.startH5WebWithField(this, 0, planDetail.getAuthProtocolLink());
                }
                break;
            case R.id.tv_fengxian1:
                if (planDetail != null) {
                    IntentNavigator.startH5WebWithField(this, 0, planDetail.getFluidityUrl());
                }
                break;
            case R.id.tv_fengxian2:
                if (planDetail != null) {
                    IntentNavigator.startH5WebWithField(this, 0, planDetail.getOnlineLoanUrl());
                }
                break;
            case R.id.btn_submit:
                // Cleared on every submit, so only the adjustment made during this press can skip
                // the unit check below.
                adjusted = "";
                if (planDetail != null) {
                    investAmount = amountInput.getText().toString();
                    if (!LoginCache.getInstance().hasToken()) {
                        resumeAction = "1";
                        startActivity(new Intent(DtbSureActivity.this, LoginActivity.class));
                        return;
                    }
                    // agreeRead starts true, so the first submit opens the risk-tip page with
                    // request 3. Returning from it clears the flag, and showSubmitState can set it
                    // again.
                    if (agreeRead) {
                        // Opened for request 3. onActivityResult clears agreeRead and, on
                        // RESULT_OK, asks for risk info.
                        Intent intent1 = new Intent();
                        intent1.putExtra("fromClass",this.getClass().getName());
                        intent1.putExtra("heml_url_text", "https://wap.lending.example/agreement/riskTip");
                        intent1.setClass(context, H5WebActivity.class);
                        startActivityForResult(intent1,3);
                        return;
                    }
                    // A risk assessment status of "1" stops the submit and offers the assessment
                    // instead.
                    if (planDetail.getRiskAssessStatus() != null && "1".equals(planDetail.getRiskAssessStatus())) {
                        resumeAction = "1";
                        showRiskAssessDialog();
                        return;
                    }
                    resetAnalyticsParams();
                    Countly.sharedInstance().recordEvent("4036", ReportPayload.buildReportParams("FINANCE", "4036", analyticsParams, pageStartTime, pageStartTime), 1);
                    if ("".equals(investAmount)) {
                        showToast(getString(R.string.financial_dtb_touzi_money));
                        return;
                    }
                    // Amount limits are checked only when the minimum, remaining and maximum are
                    // all present; a missing one skips every check in this block.
                    if (!TextUtils.isEmpty(planDetail.getMinAmount()) && !TextUtils.isEmpty(planDetail.getRemainAmount()) && !TextUtils.isEmpty(planDetail.getMaxAmount())) {
                        // Below the minimum while enough remains: minimum 100, remaining 5000,
                        // input 30 shows the minimum toast and stops.
                        if (Double.parseDouble(investAmount) < Double.parseDouble(planDetail.getMinAmount()) && Double.parseDouble(planDetail.getRemainAmount()) >= Double.parseDouble(planDetail.getMinAmount())) {
                            showToast("本项目" + planDetail.getMinAmount() + "元起投");
                            return;
                        }
                        // Remaining below the minimum: minimum 100, remaining 50, input 30
                        // replaces the input with 50 and stops, so a second press is needed to
                        // buy.
                        if (Double.parseDouble(investAmount) < Double.parseDouble(planDetail.getRemainAmount()) && Double.parseDouble(planDetail.getRemainAmount()) < Double.parseDouble(planDetail.getMinAmount())) {
                            adjusted = "1";
                            showToast(getString(R.string.financial_dtb_touzi_tiaozheng));
                            amountInput.setText(planDetail.getRemainAmount());
                            return;
                        }
                        // The maximum is checked before the remaining amount, so input 12000 with
                        // maximum 10000 and remaining 5000 shows the maximum toast rather than
                        // adjusting.
                        if (Double.parseDouble(investAmount) > Double.parseDouble(planDetail.getMaxAmount())) {
                            showToast("本项目最多可投" + planDetail.getMaxAmount() + "元");
                            return;
                        }
                        // Above the remaining amount: input 6000 with remaining 5000 and maximum
                        // 10000 fills in 5000 and stops for another press.
                        if (Double.parseDouble(investAmount) > Double.parseDouble(planDetail.getRemainAmount())) {
                            adjusted = "1";
                            showToast("本项目仅剩" + planDetail.getRemainAmount() + "元，已为您调整出借金额");
                            amountInput.setText(planDetail.getRemainAmount());
                            return;
                        }
                        // An amount equal to the remaining amount passes and is exempt from the
                        // unit check, since a leftover need not be a multiple.
                        if (Double.parseDouble(investAmount) == Double.parseDouble(planDetail.getRemainAmount())) {
                            adjusted = "1";
                        }
                    }

                    // BigDecimal keeps decimal input exact. With unit "100", "250" leaves 50 and
                    // "100.5" leaves 0.5, so both are rejected, while "300" leaves 0 and passes.
                    if (!"1".equals(adjusted)) {
                        String unit = planDetail.getUnit();
                        if (!TextUtils.isEmpty(unit)) {
                            BigDecimal amountDecimal = new BigDecimal(investAmount);
                            BigDecimal unitDecimal = new BigDecimal(unit);
                            if (amountDecimal.remainder(unitDecimal).signum() != 0) {
                                showToast("请输入" + unit + "的整数倍金额");
                                return;
                            }
                        }
                    }

                    if (!agreeCheckBox.isChecked()) {
                        showToast(getString(R.string.invest_agree_tips));
                        return;
                    }

                    // Tickets "1" to "3" open a confirm dialog whose confirm submits with code
                    // 100, and "0" goes straight to loadInvestPreferential. A null or empty
                    // ticketFlag does nothing.
                    if (!TextUtils.isEmpty(ticketFlag)) {
                        // Each coupon kind opens a confirm dialog with its own coupon line. The
                        // deduction for kind "1" is recomputed from the current input at this
                        // point.
                        switch (ticketFlag) {
                            case "1":
                                showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), null, getString(R.string.financial_dtb_touzi_queren), "出借金额：<RRJC>" + investAmount + "元</RRJC>", "使用优惠：<RRJC>" + calcCouponDeduction() + "代金券</RRJC>", "代金券金额将在满标复审后返还。是否确认出借？", 100);
                                break;
                            case "2":
                                showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), null, getString(R.string.financial_dtb_touzi_queren), "出借金额：<RRJC>" + investAmount + "元</RRJC>", "使用优惠：<RRJC>" + redPacketId + "元红包</RRJC>", "红包金额将在满标复审后返还。是否确认出借？", 100);
                                break;
                            case "3":
                                showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), null, getString(R.string.financial_dtb_touzi_queren), "出借金额：<RRJC>" + investAmount + "元</RRJC>", "使用优惠：<RRJC>" + interestCouponId + "增益券</RRJC>", "加息利息将在到期后一次性返还。是否确认出借？", 100);
                                break;
                            default:
                                // Any other flag, including "0", asks for preferential info. Its
                                // answer arrives in showPreferential, which chooses the dialog.
                                presenter.loadInvestPreferential(investAmount, planDetail.getPlanId(), planDetail.getTemplateId(), investType);
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the system keyboard for the window, then tries to switch off keyboard-on-focus through
     * reflection using a method name chosen by SDK level. Below level 14, or when the method is
     * not found, input type TYPE_NULL is the fallback. Other reflection failures are only printed
     * and leave the field as it was.
     */
    public void disableSoftInput(EditText editText) {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        if (currentVersion >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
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

        }
    }
    /**
     * Registered on tabStrip in onPlanDetailLoaded; tab changes need no action here.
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
     * Static so it holds only what it is given. It shows the list built in onPlanDetailLoaded and
     * takes its titles from a string array resource.
     */
    public static class DetailsPagerAdapter extends FragmentStatePagerAdapter {

        private final String[] titles;

        private Context context;
        private ArrayList<Fragment> fragments;

        public DetailsPagerAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments) {
            super(fm);
            this.context = context;
            this.fragments = fragments;
            // Titles come from a resource array whose length is also the page count in getCount.
            titles = context.getResources().getStringArray(R.array.dtb_invest_details_title_list);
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
     * Static, holding only the button it updates. It restores the clickable state and the standard
     * label when the time runs out.
     */
    static class CountDownButtonTimer extends CountDownTimer {

        private Button button;

        public CountDownButtonTimer(long millisInFuture, long countDownInterval, Button button) {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        /**
         * Re-enables the button that bindPlanDetail disabled, using the standard buy label instead
         * of the server's tips text.
         */
        @Override
        public void onFinish() {
            button.setText(R.string.financial_dtb_touzi);
            button.setBackgroundResource(R.color.color_standard_2);
            button.setClickable(true);
        }

        /**
         * Runs once per second for the timer built in bindPlanDetail.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // secondsLeft is whole seconds left. hours is whole hours, minutes the whole minutes
            // after those hours, and seconds the seconds after both, so the label reads
            // minutes:seconds. With 125000 ms left: secondsLeft = 125, hours = 0, minutes = 2,
            // seconds = 5, which gives "02:05后开抢".
            long secondsLeft = millisUntilFinished / 1000;

            long hours = millisUntilFinished / (1000 * 60 * 60);

            long afterHours = millisUntilFinished - (hours * 60 * 60 * 1000);
            long minutes = afterHours / (1000 * 60);

            long seconds = (millisUntilFinished - (hours * 60 * 60 * 1000) - (minutes * 60 * 1000)) / 1000;

            // Prefixing "0" and keeping the last two characters pads to two digits. minutes and
            // seconds are always below 60, so nothing is cut: 7 becomes "07" and 42 stays "42".
            String minuteText = "0" + minutes;
            minuteText = minuteText.substring(minuteText.length() - 2, minuteText.length());

            String secondText = "0" + seconds;
            secondText = secondText.substring(secondText.length() - 2, secondText.length());

            // The label is written only when 300 s or less remain. Before that the button keeps
            // the tips text set in bindPlanDetail.
            if (secondsLeft <= 300) {
                button.setText(minuteText + ":" + secondText + "后开抢");
            }
        }
    }

    /**
     * Start time used by every analytics event on this page and by the duration sent in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        pageStartTime = System.currentTimeMillis();
    }

    /**
     * Records a page event keyed by the template id itself, with the span from onStart to now, but
     * only once the detail has loaded.
     */
    @Override
    protected void onStop() {
        super.onStop();
        pageStopTime = System.currentTimeMillis();
        if (planDetail != null && planDetail.getTemplateId() != null){
            Countly.sharedInstance().recordEvent(planDetail.getTemplateId() , ReportPayload.buildReportParams("FINANCE", planDetail.getTemplateId() , null, pageStartTime, pageStopTime), 1);
        }

    }

    /**
     * When investType or templateId is null, the map is not cleared and keeps its previous
     * contents.
     */
    private  void  resetAnalyticsParams(){
        if (investType!=null &&  templateId!=null){
            analyticsParams.clear();
            analyticsParams.put("getProjectType",investType);
            analyticsParams.put("templateId",templateId);
        }
    }
    /**
     * Undoes the EventBus registration from initEvent and detaches listeners. It dismisses dialogs
     * that are still visible and cancels the countdown, so onTick and onFinish stop writing to the
     * button once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        slideLayout.setOnSlideDetailsListener(null);
        amountInput.setOnClickListener(null);
        favourableLayout.setOnClickListener(null);
        submitButton.setOnClickListener(null);
        helpTopIcon.setOnClickListener(null);
        helpBottomIcon.setOnClickListener(null);
        rechargeText.setOnClickListener(null);
        allText.setOnClickListener(null);
        authAgreementText.setOnClickListener(null);
        riskText1.setOnClickListener(null);
        riskText2.setOnClickListener(null);
        amountInput.addTextChangedListener(null);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(null);
        // Detaches the same scroll listener instance that initData added.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        keyboardView.setOnKeyboardActionListener(null);
        slideLayout.setOnTouchListener(null);
        springView.setListener(null);
        tabStrip.setOnPageChangeListener(null);
        if (actionDialog != null && actionDialog.isVisible()) {
            actionDialog.setCallback(null);
            actionDialog.dismiss();
            actionDialog = null;
        }
        if (tipsDialog != null && tipsDialog.isVisible()) {
            tipsDialog.setListener(null);
            tipsDialog.dismiss();
            tipsDialog = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        springView = null;
        slideLayout = null;
        scrollView = null;
        amountInput = null;
        tabStrip = null;
        viewPager = null;
        keyboard = null;
        shareView = null;
        planDetail = null;
        fragments = null;
        fragmentHelper = null;

        keyboardView.setBackgroundResource(0);
        keyboardView = null;
    }

    /**
     * Runs on every change to the amount, including setText calls from fillMaxAmount, submit
     * adjustments, the status 43 path and the post-success clear.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Recomputes income first, then checks whether the selected coupon still fits the new
            // amount.
            refreshIncomeText();
            switch (ticketFlag) {
                case "1":
                    favourableText.setText(getString(R.string.financial_dtb_djq) + calcCouponDeduction());
                    break;
                case "2":
                    // An empty amount or one below the red packet threshold drops the red packet
                    // and shows a dialog. Because this runs per keystroke, typing toward 1000 with
                    // a 1000 threshold drops the packet at the first digit "1". Only STATE_FIRST
                    // is reset here, unlike the other clearing points, which reset all three
                    // flags.
                    if ("".equals(amountInput.getText().toString()) || Double.parseDouble(amountInput.getText().toString()) < Double.parseDouble(redPacketAmount)) {
                        Constants.STATE_FIRST = -1;
                        ticketFlag = "0";
                        selectedId = "0";
                        favourableText.setText(planDetail.getYhTips());
                        tipsDialog = SingleButtonDialog.newInstance(true, true, "使用优惠券失败", "出借金额变动，您选择的优惠券已不满足使用条件，请重新选择。", "我知道了");
                        tipsDialog.setListener(new SingleButtonDialog.ConfirmListener() {
                            @Override
                            public void doClick() {
                                tipsDialog.dismiss();
                            }
                        });
                        tipsDialog.show(getSupportFragmentManager(), "");
                    }
                    break;
                // Kind "3" and any other flag need no update when the amount changes.
                case "3":
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
