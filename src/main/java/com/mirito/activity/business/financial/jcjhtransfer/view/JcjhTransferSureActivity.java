/*
 * Shows one transferable debt for purchase and runs the whole buy flow through a
 * DebtSurePresenter. initView reads the debt and template ids from the intent, and initEvent
 * starts a pull-to-refresh that calls loadDebtInfo; the presenter answers through showDebtInfo,
 * which stores the result in model, builds the three-tab detail pager and fills the views via
 * bindDebtInfo. A submit click passes login, risk-tip, risk-assessment, amount-range,
 * unit-multiple and agreement checks, then either shows a confirm dialog or asks the presenter for
 * coupon hints; confirming calls buyDebt, and showBuyResult opens a result screen or a
 * status-specific dialog. Coupon choices come back through onActivityResult into ticketFlag and
 * related fields, and loginPendingFlag makes onResume reload the debt after the user returns.
 */
package com.mirito.activity.business.financial.jcjhtransfer.view;

import android.content.Context;
import android.content.Intent;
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.view.RechargeActivity;
import com.mirito.activity.business.financial.dtb.view.FavourableActivity;
import com.mirito.activity.business.financial.dtb.view.InvestSuccessActivity;
import com.mirito.activity.business.financial.dtb.view.InvestmentRecordFragment;
import com.mirito.activity.business.financial.dtb.view.ProblemListFragment;
import com.mirito.activity.business.financial.dtb.view.ProjectDetailsFragment;
import com.mirito.activity.business.financial.jcjhtransfer.presenter.DebtSurePresenter;
import com.mirito.activity.business.financial.jcjhtransfer.presenter.DebtSurePresenterImpl;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.mine.view.AccountInfoActivity;
import com.mirito.activity.business.mine.view.MineBankCardActivity;
import com.mirito.activity.business.mine.view.UnBindBankCardActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.AnimationRefreshHeader;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.custom.widgets.SingleButtonDialog;
import com.mirito.activity.custom.widgets.SlideDetailsLayout;
import com.mirito.activity.custom.widgets.SmallTabStrip;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.BuyJucaiDebtEntity;
import com.mirito.activity.entity.CgtResult;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.InvestPreferentialEntity;
import com.mirito.activity.entity.JuTouDebtInfoResult;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.session.SwitchCache;
import com.mirito.activity.display.TextFormatter;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.Constants;
import com.mirito.androidlib.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 债券转让 投资确认页面
 */
public class JcjhTransferSureActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, JcjhTransferActionView,
        ShareImageView.TapListener, SlideDetailsLayout.OnSlideDetailsListener {
    /**
     * Starts as the full transferable amount from bindDebtInfo and may be overwritten with the
     * remaining amount by the submit checks or with the server amount on status 43; submit reads
     * it with commas removed.
     */
    private TextView buyAmountText;
    private TextView incomeText;
    private TextView incomeActivityText;
    private TextView incomeWayText;
    private TextView tvRecharge;
    private TextView jxYield;
    private TextView zrzTransferableAmount;
    private TextView zrzTransferableAmountKey;
    private TextView deadline;
    private TextView remainAmount;
    private TextView usableSum;
    private RelativeLayout favourableLayout;
    private RelativeLayout tipsLayout;
    private TextView favourableText;
    private Button submitButton;
    private SmallTabStrip tabStrip;
    private ViewPager viewPager;
    private DebtDetailPagerAdapter pagerAdapter;
    /**
     * At most one timer drives the submit button; bindDebtInfo cancels the old one before starting
     * another, and onDestroy cancels it.
     */
    private BuyCountdownTimer countDownTimer;
    /**
     * Refilled with three fragments on every showDebtInfo; the pager adapter indexes this same
     * list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * ticketId and ticketFlag start at "0", meaning no coupon chosen; onActivityResult overwrites
     * them and the coupon amounts from the picker's result, and submit picks its dialog from
     * ticketFlag. needAdjust is "1" once an amount has been adjusted or equals the transferable
     * amount, which skips the unit-multiple check.
     */
    private String debId, templateId, buyAmount, ticketId = "0", ticketFlag = "0", djq, djqAmount, hbAmount, hbValue,
            jxValue, needAdjust;
    /**
     * investFlag becomes "1" only for a status-43 retry and is reset to "0" by each buy result and
     * dialog exit. loginPendingFlag "1" makes the next onResume reload the debt once.
     * rechargeMoney is copied from a status-42 buy result and passed to the recharge screen.
     */
    private String investFlag = "0", loginPendingFlag = "0", rechargeMoney;
    /**
     * Analytics parameters, cleared and refilled by resetTrackParams before each event that sends
     * them.
     */
    private ConcurrentHashMap<String, String> trackMap = new ConcurrentHashMap<>();
    /**
     * Null until the presenter delivers the debt and again after onDestroy, so the click and
     * dialog handlers check it before use.
     */
    private JuTouDebtInfoResult model;
    /**
     * One field holds whichever OperationDialogFragment is showing; each show method replaces it,
     * and the callbacks dismiss through this field, so they act on the latest dialog.
     */
    private OperationDialogFragment confirmDialog;
    /**
     * Shared by the help-text dialog and the income description dialog; showSingleBottomDialog
     * dismisses a visible one before making another.
     */
    private SingleButtonDialog singleDialog;
    private KeyboardView keyboardView;
    private Keyboard keyboard;
    /**
     * startTime is taken in onStart and stopTime in onStop; most analytics events reuse startTime
     * as both their start and end time.
     */
    private long startTime, stopTime;

    private TextView yieldText;
    private TextView yieldTextKey;
    private TextView deadlineText;
    /**
     * Passed as the status of purchase-confirmation dialogs so handleBuyCode calls buyDebt; it
     * differs from every server code the same switches handle (30–35, 42, 43).
     */
    private static final int TENDER_CONFIRM = 100;
    private CheckBox mCbAgree;
    /**
     * Value of the "INVESTAGREE" switch; "1" pre-checks the agreement box.
     */
    private String agreeStatus;
    public SpringView springView;
    public SlideDetailsLayout slideLayout;
    private ShareImageView ivShareEnter;
    /**
     * Its scroll position decides whether pull-to-refresh is enabled, through
     * scrollChangedListener.
     */
    private ScrollView sv_scrollview;
    private TextView jxIcon;

    private ImageView icon_help_top;
    private ImageView icon_help_bottom;
    /**
     * True until the risk-tip page returns. The presenter may also set it through
     * showSubmitState.
     */
    private boolean isAgreeRisk = true;

    /**
     * 追加协议
     */
    private TextView dtb_protocol;
    /**
     * These three views stay hidden unless the protocol text carries the matching tag, and each
     * opens its own link from onClick.
     */
    private TextView auth_protocol;
    private TextView tv_fengxian1;
    private TextView tv_fengxian2;
    /**
     * Supplies the detail tabs. getCount comes from the title array while getItem indexes the
     * fragment list directly, so the array and the list built in showDebtInfo must have the same
     * number of entries.
     */
    public static class DebtDetailPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> fragments;
        private Context context;
        private final String[] TITLES;

        public DebtDetailPagerAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments) {
            super(fm);
            this.context = context;
            this.fragments = fragments;
            // Titles are read once when the adapter is built; page count and titles both come from
            // this array.
            TITLES = context.getResources().getStringArray(R.array.dtb_invest_details_title_list);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position is used as a raw index; the pager asks only for positions below getCount.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // The base activity keeps the returned presenter in its presenter field, which this class
        // casts to DebtSurePresenter at each call.
        return newPresenter();
    }

    /**
     * Builds a new DebtSurePresenterImpl on each call.
     */
    @NonNull
    public DebtSurePresenter newPresenter() {
        return new DebtSurePresenterImpl();
    }

    @Override
    protected void initView() {
        // Both ids come from the launching intent. With an empty debId the method returns before
        // setting up the action bar or reading the switch, so agreeStatus stays null and the
        // agreement box starts unchecked.
        templateId = getIntent().getStringExtra("templateId");
        debId = getIntent().getStringExtra("debId");
        if (TextUtils.isEmpty(debId)) {
            return;
        }
        getActionBarHelper().setBackVisible(true).setTitleVisible(true);
        // Read from the cached switch values; only "1" counts as pre-agreed.
        agreeStatus = SwitchCache.getInstance().getSwitchValue("INVESTAGREE");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Binds every view and listener; no data is shown until showDebtInfo runs.
        setContentView(R.layout.activity_jcjh_transfer_sure);
        springView = (SpringView) findViewById(R.id.sv_refresh);
        ivShareEnter = (ShareImageView) findViewById(R.id.iv_share_enter);
        slideLayout = (SlideDetailsLayout) findViewById(R.id.sv_switch);
        sv_scrollview = (ScrollView) findViewById(R.id.scrollview);
        yieldText = (TextView) findViewById(R.id.tv_yield);
        yieldTextKey = (TextView) findViewById(R.id.tv_yieldText);
        deadlineText = (TextView) findViewById(R.id.tv_deadline);
        jxIcon = (TextView) findViewById(R.id.tv_jiaxi);
        jxYield = (TextView) findViewById(R.id.tv_jxyield);
        icon_help_top = (ImageView) findViewById(R.id.iv_activity_help_top);
        zrzTransferableAmount = (TextView) findViewById(R.id.tv_remainAmount);
        zrzTransferableAmountKey = (TextView) findViewById(R.id.tv_remainAmount_title);
        deadline = (TextView) findViewById(R.id.tv_qx);
        remainAmount = (TextView) findViewById(R.id.tv_repaymentType);
        usableSum = (TextView) findViewById(R.id.tv_usableSum);
        tvRecharge = (TextView) findViewById(R.id.tv_recharge);
        favourableLayout = (RelativeLayout) findViewById(R.id.layout_favourable);
        tipsLayout = (RelativeLayout) findViewById(R.id.tips);
        favourableText = (TextView) findViewById(R.id.tv_favourable);
        buyAmountText = (TextView) findViewById(R.id.et_buy);
        incomeText = (TextView) findViewById(R.id.tv_shouyi);
        incomeActivityText = (TextView) findViewById(R.id.tv_shouyi_activity);
        icon_help_bottom = (ImageView) findViewById(R.id.iv_activity_help_bottom);
        incomeWayText = (TextView) findViewById(R.id.tv_incomeWay);
        dtb_protocol = (TextView) findViewById(R.id.tv_dtbxieyi);
        auth_protocol = (TextView) findViewById(R.id.tv_sqxieyi);
        tv_fengxian1 = (TextView) findViewById(R.id.tv_fengxian1);
        tv_fengxian2 = (TextView) findViewById(R.id.tv_fengxian2);
        mCbAgree = (CheckBox) findViewById(R.id.cb_agree);
        // Any value other than "1", null included, leaves the box unchecked, and submit then stops
        // at the agreement check until the user ticks it.
        mCbAgree.setChecked("1".equals(agreeStatus));
        submitButton = (Button) findViewById(R.id.btn_submit);
        tabStrip = (SmallTabStrip) findViewById(R.id.mine_offers_tabs);
        viewPager = (ViewPager) findViewById(R.id.mine_offers_viewpager);
        // The share entry starts hidden; nothing in this class makes it visible again, though
        // onTap and showShare still work through it.
        ivShareEnter.setVisibility(View.GONE);
        slideLayout.setOnSlideDetailsListener(this);
        // These process-wide static values are reset to -1 here and again when the coupon picker
        // returns a reset, always all three together.
        Constants.STATE_FIRST = -1;
        Constants.STATE_SECOND = -1;
        Constants.STATE_THIRD = -1;

        favourableLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        icon_help_top.setOnClickListener(this);
        icon_help_bottom.setOnClickListener(this);
        tvRecharge.setOnClickListener(this);
        auth_protocol.setOnClickListener(this);
        tv_fengxian1.setOnClickListener(this);
        tv_fengxian2.setOnClickListener(this);
        // Removed again in onDestroy; while registered it toggles pull-to-refresh on every scroll.
        sv_scrollview.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        ivShareEnter.setup(this, this);
    }

    /**
     * Copies model into the views, so model must be set first. Sets the submit button state,
     * starts a countdown when the debt is not yet open, and parses the tagged protocol text into
     * the agreement, authorisation and risk links.
     */
    private void bindDebtInfo() {
        getActionBarHelper().setTitle(model.getTitle());
        zrzTransferableAmount.setText(model.getQuitAmount());
        // The buy field defaults to the full transferable amount, so a plain submit tries to buy
        // all of it.
        buyAmountText.setText(model.getQuitAmount());
        yieldText.setText(model.getYield());
        yieldTextKey.setText("协议约定年化利率");
        deadline.setText(model.getDebtLimit());
        remainAmount.setText(model.getAuctionmode());
        jxYield.setText(model.getJxYield());
        if ("1".equals(model.getJxStatus())) {
            jxIcon.setVisibility(View.VISIBLE);
            jxIcon.setText(model.getActivityTag());
        } else {
            jxIcon.setVisibility(View.GONE);
        }

        submitButton.setText(model.getTips());
        // Status "2" or a logged-out user gets the enabled colour and a clickable button; a
        // logged-out click then leads to login. Every other status gets the disabled look, with a
        // countdown only for status "-1".
        if ("2".equals(model.getStatus()) || !LoginCache.getInstance().hasToken()) {
            submitButton.setBackgroundResource(R.color.color_standard_2);
            submitButton.setClickable(true);
        } else {
            if (!TextUtils.isEmpty(model.getCountDown())
                    && "-1".equals(model.getStatus())) {
                // The countdown string is taken as milliseconds, since CountDownTimer counts in
                // milliseconds; a value of "600000" runs ten minutes, ticking once a second.
                long time = Long.valueOf(model.getCountDown());
                // Without this cancel a reload would leave two timers writing to the same button.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new JcjhTransferSureActivity.BuyCountdownTimer(time, 1000, submitButton);
                countDownTimer.start();
            }
            submitButton.setBackgroundResource(R.color.color_standard_4);
            submitButton.setClickable(false);
        }
        // The help icons are only ever made visible here; nothing in this class hides them again
        // after a reload.
        if (!TextUtils.isEmpty(model.getIncomeDesc())) {
            icon_help_bottom.setVisibility(View.VISIBLE);
            icon_help_top.setVisibility(View.VISIBLE);
        }
        usableSum.setText(model.getUsableSum() + "元");
        favourableText.setText(model.getYhTips());
        // The grey colour is chosen only when the tip text is exactly this no-coupon wording; any
        // other text gets the active colour.
        if ("暂无可用".equals(model.getYhTips())) {
            favourableText.setTextColor(getResources().getColor(R.color.color_standard_4));
        } else {
            favourableText.setTextColor(getResources().getColor(R.color.color_standard_5));
        }
        if ("1".equals(model.getJxIncomeStatus())) {
            incomeActivityText.setVisibility(View.VISIBLE);
            incomeWayText.setVisibility(View.VISIBLE);
        } else {
            incomeActivityText.setVisibility(View.GONE);
            incomeWayText.setVisibility(View.GONE);
        }
        // Runs after the activity-income views' visibility is set; it fills their text whether or
        // not they are shown.
        updateYieldText();
        // The coupon row is clickable only when yhStatus is "1"; onClick still checks model when
        // it fires.
        if ("1".equals(model.getYhStatus())) {
            favourableLayout.setClickable(true);
        } else {
            favourableLayout.setClickable(false);
        }
        // Everything in the protocol text before "</INVEST>" becomes the agreement line, with the
        // opening tag removed and the part after it made clickable. For "Read
        // <INVEST>Agreement</INVEST>…", start is 5, the shown text is "Read Agreement" and the
        // span covers "Agreement".
        if (model.getProtocolText().contains("<INVEST>")) {
            int start = model.getProtocolText().split("</INVEST>")[0].indexOf("<INVEST>");
            SpannableString str = new SpannableString(
                    model.getProtocolText().split("</INVEST>")[0]
                            .replace("<INVEST>", ""));
            str.setSpan(new ProtocolClickSpan(this), start, str.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dtb_protocol.setText(str);
            dtb_protocol.setMovementMethod(LinkMovementMethod.getInstance());
            /** 防止点击事件影响到父控件的背景色 */
            dtb_protocol.setHighlightColor(0);

            // The piece after "</INVEST>" supplies the authorisation text. "<AUTH>Auth
            // terms</AUTH><FLUIDITY>…" becomes "Auth terms"; that piece must contain "</AUTH>", or
            // indexOf returns -1 and substring throws.
            if (model.getProtocolText().contains("<AUTH>")) {
                auth_protocol.setVisibility(View.VISIBLE);
                String authStr = model.getProtocolText().split("</INVEST>")[1].replace("<AUTH>", "");
                auth_protocol.setText(authStr.substring(0, authStr.indexOf("</AUTH>")));
            } else {
                auth_protocol.setVisibility(View.GONE);
            }

            // The two risk lines take whatever text sits between their tags and are shown only
            // when the opening tag is present.
            if (model.getProtocolText().contains("<FLUIDITY>")) {
                tv_fengxian1.setVisibility(View.VISIBLE);
                tv_fengxian1.setText(StringUtils.substringBetween(model.getProtocolText(), "<FLUIDITY>", "</FLUIDITY>"));
            } else {
                tv_fengxian1.setVisibility(View.GONE);
            }

            if (model.getProtocolText().contains("<ONLINE>")) {
                tv_fengxian2.setVisibility(View.VISIBLE);
                tv_fengxian2.setText(StringUtils.substringBetween(model.getProtocolText(), "<ONLINE>", "</ONLINE>"));
            } else {
                tv_fengxian2.setVisibility(View.GONE);
            }
            // Both help icons are set only when the protocol text has an INVEST tag. The deadline
            // label gets one only when isShowQuestionMark reads "1"; String.valueOf lets the flag
            // be any type. The yield label gets one whenever its copy is non-empty.
            setHelpIcon(deadlineText, this, model.getCopywritingOne(), String.valueOf(model.getIsShowQuestionMark()).equals("1"));
            setHelpIcon(yieldTextKey, this, model.getCopywritingFour(), true);
        }
    }

    /**
     * Shows the help drawable after the label and makes the label post a code-5 DialogResult
     * through EventBus, which showSingleBottomDialog turns into a dialog. With the flag off or
     * empty copy it clears both drawable and listener, so a reload removes a stale icon.
     */
    private void setHelpIcon(TextView textView, Context context, String copywriting, boolean isShowQuestionMark) {
        final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_help);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (isShowQuestionMark && !TextUtils.isEmpty(copywriting)) {
            textView.setCompoundDrawables(null, null, drawable, null);
            // The padding value is in pixels, as setCompoundDrawablePadding takes pixels.
            textView.setCompoundDrawablePadding(10);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogResult dialogResult = new DialogResult();
                    dialogResult.setCode(5);
                    dialogResult.setContent(copywriting);
                    EventBus.getDefault().post(dialogResult);
                }
            });
        } else {
            textView.setCompoundDrawables(null, null, null, null);
            textView.setOnClickListener(null);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSingleBottomDialog(DialogResult dialogResult) {
        if (dialogResult.getCode() != 5) {
            return;
        }

        // Closing a visible dialog first means repeated taps never stack two help dialogs.
        if (singleDialog != null && singleDialog.isVisible()) {
            singleDialog.setListener(null);
            singleDialog.dismiss();
            singleDialog = null;
        }
        // The copy posted with the event becomes the dialog body, with a single acknowledge
        // button.
        singleDialog = SingleButtonDialog.newInstance(true, true, "", dialogResult.getContent(), "我知道了");
        singleDialog.setListener(new SingleButtonDialog.ConfirmListener() {
            @Override
            public void doClick() {
                singleDialog.dismiss();
            }
        });
        singleDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Pull-to-refresh reloads the debt. callFresh triggers the first load right away, which is how
     * the page gets its data at all; showLoading(false) ends the refresh animation.
     */
    private void initRefresh() {
        springView.setHeader(new AnimationRefreshHeader());

        springView.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                ((DebtSurePresenter) presenter).loadDebtInfo(debId);
            }

            @Override
            public void onLoadmore() {

            }
        });
        // Starts the refresh programmatically, firing onRefresh and so loadDebtInfo.
        springView.callFresh();
    }

    @Override
    protected void initEvent() {
        // The help dialog arrives as a DialogResult event.
        EventBus.getDefault().register(this);
        // Without a debt id nothing is loaded and the risk check is skipped, but the entry event
        // below is still recorded.
        if (null != debId) {
            initRefresh();
            ((DebtSurePresenter) presenter).checkRiskAssessment();
        }
        // The page-entry event uses the current time as both start and end.
        Countly.sharedInstance().recordEvent("4103", ReportPayload.buildReportParams("FINANCE", "4103", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ("1".equals(loginPendingFlag)) {
            ((DebtSurePresenter) presenter).loadDebtInfo(debId);
            loginPendingFlag = "0";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            // Result code 1 reads extras from data, so the returning screen must send an intent
            // with it.
            ticketFlag = data.getStringExtra("ticketFlag");
            ticketId = data.getStringExtra("id");
            if (!TextUtils.isEmpty(ticketFlag)) {
                switch (ticketFlag) {
                    case "1":// 代金券
                        djqAmount = data.getStringExtra("djqAmount");
                        djq = data.getStringExtra("djq");
                        // The voucher discount is computed from the current buy amount; see
                        // calcDjqAmount.
                        favourableText.setText(getString(R.string.financial_dtb_djq) + calcDjqAmount());
                        break;
                    case "2":// 红包
                        hbAmount = data.getStringExtra("hbAmount");
                        hbValue = data.getStringExtra("hb");
                        favourableText.setText("满" + hbAmount + "返现" + hbValue + "元");
                        break;
                    case "3":// 加息券
                        jxValue = data.getStringExtra("jx");
                        favourableText.setText("已选择" + jxValue + "增益券");
                        break;
                    // Any other non-empty flag clears the selection back to "0" and restores the
                    // server's coupon tip.
                    default:// 重置
                        ticketFlag = "0";
                        ticketId = "0";
                        Constants.STATE_FIRST = -1;
                        Constants.STATE_SECOND = -1;
                        Constants.STATE_THIRD = -1;
                        favourableText.setText(model.getYhTips());
                        break;
                }
            }
        } else if (resultCode == 2) {
            ((DebtSurePresenter) presenter).loadDebtInfo(debId);
        } else if (requestCode == 3) {
            // From here on submit no longer opens the risk-tip page, until the presenter sets the
            // flag again through showSubmitState.
            isAgreeRisk = false;
            // 风险提示确认后返回
            if (resultCode == RESULT_OK) {
                ((DebtSurePresenter) presenter).loadRiskInfo();
            }
        }
    }

    /**
     * 计算年化收益
     */
    private void updateYieldText() {
        // Yields are stored with a trailing unit character, which is cut off before parsing;
        // "8.5%" becomes "8.5". The activity yield is computed only when present.
        if (model != null && !TextUtils.isEmpty(model.getYield())) {
            String yieldRate = model.getYield().substring(0, model.getYield().length() - 1);//年化收益率
            // calcInterest may return null, which leaves the view empty.
            incomeText.setText(calcInterest(yieldRate));
            if (!TextUtils.isEmpty(model.getJxYield())) {
                incomeWayText.setText(model.getIncomeWay());
                String jiaxiRate = model.getJxYield().substring(0, model.getJxYield().length() - 1);//加息收益率
                incomeActivityText.setText(calcInterest(jiaxiRate));
            }
        }
    }

    /**
     * 根据还款方式及期限，计算收益
     */
    private String calcInterest(String rate) {
        // Income is computed from the plan amount, not from the amount typed in the buy field. An
        // empty amount yields "0元"; a missing rate, amount or lock period, or an unhandled payment
        // mode, yields null.
        if (model != null) {
            String amount = model.getPlanAmount();//出借金额
            if ("".equals(amount)) {
                return "0元";
            }
            if (!TextUtils.isEmpty(rate) && !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(model.getLockPeriod())) {
                Float monthlyInterest, totalInterestFloat;
                double totalInterest = 0, monthlyInterestDouble = 0;
                Float amountFloat = Float.parseFloat(amount);
                Double rateDouble = Double.parseDouble(rate);
                int lockPeriodInt = Integer.parseInt(model.getLockPeriod());
                // For day-based terms the lock period counts days. fltFirst is the amount in units
                // of 10000 and the daily figure is the interest on 10000 per day: 10000 at "7.2"
                // gives 72000/100/360 = 2, then 1 × 2 × 30 days = 60 yuan.
                if ("1".equals(model.getIsDay())) {
                    Double dblValue2, dblValue1;
                    // 年化收益/360=日利率
                    Float fltFirst = amountFloat / 10000;
                    dblValue1 = rateDouble * 10000;
                    double dailyYield = dblValue1 / 100 / 360;
                    dailyYield = new BigDecimal(String.valueOf(dailyYield)).doubleValue();

                    // The daily figure is formatted and parsed back. It is rounded to
                    // TextFormatter.formatAmount's precision before it is multiplied by the amount and the
                    // term.
                    String dailyYieldStr = TextFormatter.formatAmount(dailyYield);
                    Float fltResult = Float.valueOf(dailyYieldStr);
                    fltResult = fltFirst * fltResult;
                    // Adding 0.00001 lifts a float result that sits just below a value, such as
                    // 59.99997, up to it before formatting.
                    fltResult = fltResult * lockPeriodInt + 0.00001f;
                    dblValue2 = new BigDecimal(String.valueOf(fltResult)).doubleValue();
                    return TextFormatter.formatAmount(dblValue2) + "元";
                } else {
                    // Non-day terms count months; the payment mode picks the formula.
                    switch (model.getPaymentMode()) {
                        case "1":
                            Double investAmountDouble = Double.parseDouble(amount);//获取投资金额
                            Double annualRate = Double.parseDouble(rate);//获取年化利率
                            Double time = Double.parseDouble(model.getLockPeriod());//获取锁定期限
                            Double rateDouble12 = annualRate / 100 / 12;//月利率
                            // Equal monthly instalments: total of all payments minus principal.
                            // 12000 at "12" for 12 months gives a rate of 0.01 a month, a payment
                            // of about 1066.19, total about 12794.2, income about 794.2.
                            Double expectIncome12 = investAmountDouble * rateDouble12 * Math.pow(1 + rateDouble12, time) / (Math.pow(1 + rateDouble12, time) - 1) * time - investAmountDouble;//总收益=月供总和-本金
                            return TextFormatter.formatAmount(expectIncome12) + "元";
                        // 月月分息，到期还本
                        case "2":
                            // The monthly interest is rounded by TextFormatter.formatAmount before it is
                            // multiplied by the term. Any rounding error is therefore multiplied
                            // too. Example: 10000 at "6" → 50 a month × 12 = 600.
                            monthlyInterestDouble = amountFloat * rateDouble / 100 / 12;
                            monthlyInterestDouble = new BigDecimal(String.valueOf(monthlyInterestDouble)).doubleValue();
                            String monthlyInterestStr = TextFormatter.formatAmount(monthlyInterestDouble);
                            monthlyInterest = Float.valueOf(monthlyInterestStr);
                            //期限*月收益
                            totalInterestFloat = monthlyInterest * lockPeriodInt + 0.00001f;
                            totalInterest = new BigDecimal(String.valueOf(totalInterestFloat)).doubleValue();
                            return TextFormatter.formatAmount(totalInterest) + "元";
                        // 一次性支付
                        case "3":
                            // Unlike mode "2", the monthly interest is not rounded before being
                            // multiplied by the term: 10000 at "6" for 6 months gives 50 × 6 =
                            // 300.
                            monthlyInterestDouble = amountFloat * rateDouble / 100 / 12;
                            totalInterest = monthlyInterestDouble * lockPeriodInt + 0.00001f;
                            totalInterest = new BigDecimal(String.valueOf(totalInterest)).doubleValue();
                            return TextFormatter.formatAmount(totalInterest) + "元";
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 代金券金额计算
     */
    private String calcDjqAmount() {
        // The voucher discount is one unit per full usage threshold in the buy amount, capped at
        // the voucher face value. With amount 2500, threshold "1000" and value "10" it is min(2,
        // 10) = "2元". With any voucher field missing it returns an empty string.
        String tempAmount = "";
        String amount = buyAmountText.getText().toString();
        if ("".equals(amount)) {
            return "0元";
        }
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(djqAmount) && !TextUtils.isEmpty(djq)) {
            Float amountFloat = Float.parseFloat(amount);
            int djqAmountInt = (int) Double.parseDouble(djqAmount);//代金券
            Double djqDouble = Double.parseDouble(djq);//代金券使用标准
            // The int casts drop fractions, so 2999 with a 1000 threshold still counts as 2.
            tempAmount = (int) (amountFloat / djqDouble) > djqAmountInt ? djqAmountInt + "元"
                    : (int) (amountFloat / djqDouble) + "元";
        }
        return tempAmount;
    }

    @Override
    public void onTap() {
        // A logged-out tap only opens login, without setting loginPendingFlag, so no reload
        // follows the return.
        if (!LoginCache.getInstance().hasToken()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (model != null) {
            ((DebtSurePresenter) presenter).loadShare(model.getPlanId(), templateId, "9");
        }
    }


    @Override
    public void onSlideStatusChanged(SlideDetailsLayout.Status status) {
        // Pull-to-refresh is off while the detail panel is open. On closing it is re-enabled and
        // the scroll view is sent to the top, posted so it runs after the layout settles.
        if (status == SlideDetailsLayout.Status.OPEN) {
            springView.setEnable(false);
        } else {
            springView.setEnable(true);
            sv_scrollview.post(new Runnable() {
                @Override
                public void run() {
                    sv_scrollview.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }

    /**
     * Pull-to-refresh works only while the scroll view is at its top and the detail panel is
     * closed, so an upward scroll inside the content does not start a reload.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (springView != null && slideLayout.status == SlideDetailsLayout.Status.CLOSE) {
                springView.setEnable(sv_scrollview.getScrollY() == 0);
            }
        }
    };

    @Override
    public void showLoading(boolean isShow) {
        // Hiding the progress also ends the pull-to-refresh animation started by initRefresh.
        if (isShow) {
            fragmentHelper.showProgress(getString(R.string.loading), false);
        } else {
            fragmentHelper.dismissProgress();
            springView.onFinishFreshAndLoad();
        }
    }

    @Override
    public void showPreferential(InvestPreferentialEntity investPreferentialEntity) {
        if (investPreferentialEntity != null) {
            if ("1".equals(investPreferentialEntity.getTipsStatus())) {
                showFavourableDialog("选择优惠券", "继续出借", null, getString(R.string.financial_dtb_touzi_queren),
                        "", "出借金额：<RRJC>" + buyAmount + "元</RRJC>",
                        investPreferentialEntity.getTips(), TENDER_CONFIRM);
            } else {
                showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), null, getString(R.string.financial_dtb_touzi_queren),
                        "出借金额：<RRJC>" + buyAmount + "元</RRJC>",
                        "", "是否确认出借？", TENDER_CONFIRM);
            }
        }
    }

    @Override
    public void showShare(ShareEntity shareEntity) {
        // Hands the share content to the share view to run the share flow.
        ivShareEnter.startShare(shareEntity);
    }

    @Override
    public void showSubmitState(Boolean param) {
        // True here makes the next submit open the risk-tip page again before anything else.
        this.isAgreeRisk = param;
    }

    @Override
    public void showDebtInfo(JuTouDebtInfoResult juCaiDebtInfoResult) {
        // A null result leaves the page as it was. Otherwise the fragment list is refilled and a
        // fresh adapter replaces the old one on each load.
        if (juCaiDebtInfoResult != null) {
            fragments.clear();
            fragments.add(ProjectDetailsFragment.newInstance(juCaiDebtInfoResult.getPlanId(), "4", true));
            fragments.add(InvestmentRecordFragment.newInstance(juCaiDebtInfoResult.getPlanId()));
            fragments.add(ProblemListFragment.newInstance(juCaiDebtInfoResult.getTemplateId(), "4"));
            tabStrip.setShouldExpand(true);
            // The limit exceeds the three tabs, so every tab stays alive once created.
            viewPager.setOffscreenPageLimit(4);
            pagerAdapter = new JcjhTransferSureActivity.DebtDetailPagerAdapter(getSupportFragmentManager(), this, fragments);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setOnPageChangeListener(this);
            tabStrip.setViewPager(viewPager);
            // model must be set before bindDebtInfo, which reads it throughout. The server's
            // template id replaces the one from the intent.
            model = juCaiDebtInfoResult;
            templateId = model.getTemplateId();
            bindDebtInfo();
        }
    }

    @Override
    public void showRechargeResult(RechargeResult rechargeResult, HttpResponse result) {
        // A non-zero status shows the account-service dialog with that status; showCgtDialog
        // handles a null result for the codes that do not need it. Status 0 opens the recharge
        // screen with rechargeMoney, which stays null unless a status-42 buy result stored it.
        if (result.getStatus() != 0) {
            if (null == rechargeResult) {
                showCgtDialog(null, result.getMsg(), result.getStatus());
            } else {
                showCgtDialog(rechargeResult.getCgt(), result.getMsg(), result.getStatus());
            }
        } else {
            Intent intent = new Intent(this, RechargeActivity.class);
            intent.putExtra("money", rechargeMoney);
            startActivity(intent);
        }
    }

    @Override
    public void showBuyResult(BuyJucaiDebtEntity dtbBuyEntity, HttpResponse result) {
        // Every buy result first ends any retry state.
        investFlag = "0";
        needAdjust = "";
        // Status 0 counts as success and reads the purchase amount from the entity, so the
        // presenter must deliver one with it.
        if (result.getStatus() == 0) {
            resetTrackParams();
            Countly.sharedInstance().recordEvent("4106",
                    ReportPayload.buildReportParams("FINANCE", "4106", trackMap, System.currentTimeMillis(), System.currentTimeMillis()), 1);
            Intent intent = new Intent(this, InvestSuccessActivity.class);
            intent.putExtra("title", "0");
            intent.putExtra("content", getString(R.string.financial_dtb_touzi_suss));
            intent.putExtra("money", dtbBuyEntity.getPurchaseAmount());//投资金额
            intent.putExtra("getProjectType", "7");
            intent.putExtra("debtId", debId);
            startActivity(intent);
        } else {
            // These codes need user action; the dialog keeps the entity so handleBuyCode can route
            // on confirm. Any other non-zero code goes to the result screen with title "1" and the
            // server message.
            if (30 == result.getStatus() || 31 == result.getStatus() || 32 == result.getStatus() || 33 == result.getStatus() || 34 == result.getStatus()
                    || 35 == result.getStatus() || 42 == result.getStatus() || 43 == result.getStatus()) {
                showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), dtbBuyEntity, getString(R.string.tips_title),
                        "", "", result.getMsg(), result.getStatus());
            } else {
                resetTrackParams();
                Countly.sharedInstance().recordEvent("4107",
                        ReportPayload.buildReportParams("FINANCE", "4107", trackMap, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                Intent intent = new Intent(this, InvestSuccessActivity.class);
                intent.putExtra("title", "1");
                intent.putExtra("content", result.getMsg());
                intent.putExtra("getProjectType", "7");
                intent.putExtra("debtId", debId);
                startActivity(intent);
            }
        }
    }


    // 进行风险测评
    private void showRiskDialog() {
        // Opened from submit when the risk assessment is due. Confirming opens the assessment page
        // only when model has a URL for it; submit already set loginPendingFlag, so the return
        // reloads the debt.
        confirmDialog = OperationDialogFragment.newInstance("风险测评", "", "", "看看您属于哪一类出借人", true, true, "下次再说", "开始评测");
        confirmDialog.setCallback(new OperationDialogFragment.OperationCallback() {

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                //进行测评
                if (!TextUtils.isEmpty(model.getRiskAssessUrl())) {
                    IntentNavigator.startH5WebPlain(JcjhTransferSureActivity.this, model.getRiskAssessUrl());
                }
                confirmDialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(getSupportFragmentManager().beginTransaction(), "");
    }

    /**
     * Same routing as handleBuyCode but reading a CgtResult. With a null result, confirm only
     * proceeds for 33 and 34, the two cases that never read it; the detail button opens the
     * result's protocol page only when a result exists.
     */
    private void showCgtDialog(final CgtResult cgtResult, String msg, final int status) {
        confirmDialog = OperationDialogFragment.newInstance(getString(R.string.tips_title), "", "", msg,
                true, true, getString(R.string.cancel), getString(R.string.determine));
        confirmDialog.setCallback(new OperationDialogFragment.OperationCallback() {

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                if (null == cgtResult && status != 33 && status != 34) {
                    confirmDialog.dismiss();
                    return;
                }
                switch (status) {
                    case 30:
                        // An audit status of "0" opens the account info screen; any other status
                        // opens the web page built from the result's HTML data.
                        if ("0".equals(cgtResult.getAuditStatus())) {
                            Intent pintent = new Intent(JcjhTransferSureActivity.this, AccountInfoActivity.class);
                            startActivity(pintent);
                        } else {
                            IntentNavigator.startH5WebWithField(JcjhTransferSureActivity.this, 1, cgtResult.getHtmlData());
                        }
                        break;

                    case 31:
                        IntentNavigator.startH5WebWithField(JcjhTransferSureActivity.this, 1, cgtResult.getHtmlData());
                        break;

                    case 32:
                        IntentNavigator.startH5WebWithField(JcjhTransferSureActivity.this, 1, cgtResult.getHtmlData());
                        break;

                    case 33:
                        Intent intent = new Intent(JcjhTransferSureActivity.this, UnBindBankCardActivity.class);
                        startActivity(intent);
                        break;

                    case 34:
                        Intent intent1 = new Intent(JcjhTransferSureActivity.this, MineBankCardActivity.class);
                        intent1.putExtra("status", "1");
                        startActivity(intent1);
                        break;

                    case 35:
                        IntentNavigator.startH5WebWithField(JcjhTransferSureActivity.this, 1, cgtResult.getHtmlData());
                        break;

                    default:
                        break;
                }
                confirmDialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                if (null != cgtResult) {
                    IntentNavigator.startH5WebWithField(JcjhTransferSureActivity.this, 0, cgtResult.getProtocolUrl());
                }
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(getSupportFragmentManager().beginTransaction(), "");
    }

    /**
     * Confirmation dialog for both first purchases (TENDER_CONFIRM with a null entity) and server
     * codes (with the entity). Cancel records event 4108 and clears the retry state; confirm
     * records 4105 and routes through handleBuyCode.
     */
    private void showConfirmDialog(final String confirm, final String cancel, final BuyJucaiDebtEntity dtbBuyEntity, String title,
                                   String subText, String activity, String result, final int status) {
        confirmDialog = OperationDialogFragment.newInstance(title, subText, activity, result,
                true, true, cancel, confirm);
        confirmDialog.setCallback(new OperationDialogFragment.OperationCallback() {

            @Override
            public void onCancel() {
                resetTrackParams();
                Countly.sharedInstance().recordEvent("4108",
                        ReportPayload.buildReportParams("FINANCE", "4108", trackMap, startTime, startTime), 1);
                investFlag = "0";
                needAdjust = "";
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                resetTrackParams();
                Countly.sharedInstance().recordEvent("4105",
                        ReportPayload.buildReportParams("FINANCE", "4105", trackMap, startTime, startTime), 1);
                handleBuyCode(status, dtbBuyEntity);
                confirmDialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                // Reads the protocol link from the entity's CgtResult, which must be set for this
                // button to work.
                IntentNavigator.startH5WebWithField(JcjhTransferSureActivity.this, 0, dtbBuyEntity.getCgt().getProtocolUrl());
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(getSupportFragmentManager().beginTransaction(), "");
    }

    // 选择优惠券
    private void showFavourableDialog(final String confirm, final String cancel, final BuyJucaiDebtEntity dtbBuyEntity, String title,
                                      String subText, String activity, String result, final int status) {
        confirmDialog = OperationDialogFragment.newInstance(title, subText, activity, result,
                true, true, cancel, confirm);
        confirmDialog.setCallback(new OperationDialogFragment.OperationCallback() {

            @Override
            public void onCancel() {
                handleBuyCode(status, dtbBuyEntity);
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                investFlag = "0";
                needAdjust = "";
                confirmDialog.dismiss();
                // The same extras as the coupon-row click, so the picker sees the same amount and
                // coupon lists either way.
                Intent intent = new Intent(JcjhTransferSureActivity.this, FavourableActivity.class);
                intent.putExtra("tempId", templateId);
                intent.putExtra("money", buyAmountText.getText().toString());
                intent.putExtra("tzhbRed", model.getTzhbRed());//投资红包
                intent.putExtra("zzqRed", model.getZzqRed());//增益券
                intent.putExtra("djqRed", model.getDjqRed());//代金券
                startActivityForResult(intent, 1);

            }

            @Override
            public void onDetailClick() {
                IntentNavigator.startH5WebWithField(JcjhTransferSureActivity.this, 0, dtbBuyEntity.getCgt().getProtocolUrl());
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(getSupportFragmentManager().beginTransaction(), "");
    }

    /**
     * 处理买入触发的异常码
     */
    private void handleBuyCode(int status, BuyJucaiDebtEntity dtbBuyEntity) {
        switch (status) {
            case 30:
                // The account codes read the entity's CgtResult, so they need a non-null entity
                // with cgt set.
                if ("0".equals(dtbBuyEntity.getCgt().getAuditStatus())) {
                    Intent intent = new Intent(JcjhTransferSureActivity.this, AccountInfoActivity.class);
                    startActivity(intent);
                } else {
                    IntentNavigator.startH5WebWithField(JcjhTransferSureActivity.this, 1, dtbBuyEntity.getCgt().getHtmlData());
                }
                break;

            case 31:
                IntentNavigator.startH5WebWithField(JcjhTransferSureActivity.this, 1, dtbBuyEntity.getCgt().getHtmlData());
                break;

            case 32:
                IntentNavigator.startH5WebWithField(JcjhTransferSureActivity.this, 1, dtbBuyEntity.getCgt().getHtmlData());
                break;

            case 33:
                Intent intent = new Intent(JcjhTransferSureActivity.this, UnBindBankCardActivity.class);
                startActivity(intent);
                break;

            case 34:
                Intent intent1 = new Intent(JcjhTransferSureActivity.this, MineBankCardActivity.class);
                intent1.putExtra("status", "1");
                startActivity(intent1);
                break;

            case 35:
                IntentNavigator.startH5WebWithField(JcjhTransferSureActivity.this, 1, dtbBuyEntity.getCgt().getHtmlData());
                break;

            case TENDER_CONFIRM:
                ((DebtSurePresenter) presenter).buyDebt(buyAmount, model.getDebtId() + "");
                break;

            default:
                break;
        }

        switch (status) {
            case 42:
                // Status 42 stores the amount to recharge, then asks the presenter for recharge
                // info; showRechargeResult opens the recharge screen with it.
                rechargeMoney = dtbBuyEntity.getRechargeMoney();
                ((DebtSurePresenter) presenter).loadRecharge();
                break;

            case 43:
                // Status 43 marks a retry, shows the server's purchase amount and buys again.
                // buyDebt is sent the buyAmount field as submit last set it, not the text just
                // written into the field.
                investFlag = "1";
                buyAmountText.setText(dtbBuyEntity.getPurchaseAmount());
                ((DebtSurePresenter) presenter).buyDebt(buyAmount, model.getDebtId() + "");
                break;

            default:
                break;
        }
    }

    /**
     * With an activity link of exactly "" a single-button dialog shows the income text. Any other
     * value, null included, gets a second button that opens the link after the dialog closes.
     */
    private void showIncomeDesc() {
        if (model != null) {
            if ("".equals(model.getActivityLink())) {
                singleDialog = SingleButtonDialog.newInstance(true, true, "", model.getIncomeDesc(), "我知道了");
                singleDialog.setListener(new SingleButtonDialog.ConfirmListener() {
                    @Override
                    public void doClick() {
                        singleDialog.dismiss();
                    }
                });
                singleDialog.show(getSupportFragmentManager().beginTransaction(), "");
            } else {
                confirmDialog = OperationDialogFragment.newInstance("", "", "", model.getIncomeDesc(),
                        true, true, "我知道了", "查看活动详情");
                confirmDialog.setCallback(new OperationDialogFragment.OperationCallback() {

                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                        IntentNavigator.startH5WebWithField(JcjhTransferSureActivity.this, 0, model.getActivityLink());
                    }

                    @Override
                    public void onDetailClick() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show(getSupportFragmentManager().beginTransaction(), "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped for every view handled here, not just the submit button.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_activity_help_top:
                showIncomeDesc();
                break;

            case R.id.iv_activity_help_bottom:
                showIncomeDesc();
                break;

            // These three links do nothing before the debt has loaded; return and break end the
            // switch alike here.
            case R.id.tv_sqxieyi:
                if (model != null) {
                    IntentNavigator.startH5WebWithField(JcjhTransferSureActivity.this, 0, model.getAuthProtocolLink());
                }
                return;
            case R.id.tv_fengxian1:
                if (model != null) {
                    IntentNavigator.startH5WebWithField(JcjhTransferSureActivity.this, 0, model.getFluidityUrl());
                }
                return;
            case R.id.tv_fengxian2:
                if (model != null) {
                    IntentNavigator.startH5WebWithField(JcjhTransferSureActivity.this, 0, model.getOnlineLoanUrl());
                }
                return;


            // Records the coupon-row event named after the template id with "001" appended, then
            // sends a logged-out user to login with a reload pending, or opens the coupon picker
            // whose result arrives in onActivityResult with result code 1.
            case R.id.layout_favourable:
                //点击选择优惠券
                if (model != null) {
                    if (model.getTemplateId() != null) {
                        Countly.sharedInstance().recordEvent(model.getTemplateId() + "001",
                                ReportPayload.buildReportParams("FINANCE", model.getTemplateId() + "001", null, startTime, startTime), 1);
                    }
                    if (!LoginCache.getInstance().hasToken()) {
                        loginPendingFlag = "1";
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    Intent intent = new Intent(this, FavourableActivity.class);
                    intent.putExtra("tempId", templateId);
                    intent.putExtra("money", buyAmountText.getText().toString());
                    intent.putExtra("tzhbRed", model.getTzhbRed());//投资红包
                    intent.putExtra("zzqRed", model.getZzqRed());//增益券
                    intent.putExtra("djqRed", model.getDjqRed());//代金券
                    startActivityForResult(intent, 1);
                }
                break;

            // Submit runs its gates in order: login, risk-tip page, risk assessment, empty amount,
            // range checks, unit multiple, agreement box, and finally coupon-specific
            // confirmation. Each failing gate returns with a toast or a detour, so later gates
            // never see unchecked input.
            case R.id.btn_submit:
                needAdjust = "";
                if (model != null) {
                    // Grouping commas are removed so the amount parses; "10,000.00" becomes
                    // "10000.00".
                    buyAmount = buyAmountText.getText().toString().replace(",", "");

                    if (!LoginCache.getInstance().hasToken()) {
                        loginPendingFlag = "1";
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }

                    // 未确认风险提示时先打开风险提示页
                    if (isAgreeRisk) {
                        Intent intent = new Intent();
                        intent.putExtra("fromClass", getClass().getName());
                        intent.putExtra("heml_url_text", "https://wap.lending.example/agreement/riskTip");
                        intent.setClass(context, H5WebActivity.class);
                        startActivityForResult(intent, 3);

                        return;
                    }

                    // A risk-assessment status of "1" blocks the purchase and sets a reload for
                    // when the user returns.
                    if (model.getRiskAssessStatus() != null && "1".equals(model.getRiskAssessStatus())) {
                        loginPendingFlag = "1";
                        showRiskDialog();
                        return;
                    }

                    // The submit-click event is recorded only after the login and risk gates have
                    // passed.
                    resetTrackParams();
                    Countly.sharedInstance().recordEvent("4104",
                            ReportPayload.buildReportParams("FINANCE", "4104", trackMap, startTime, startTime), 1);

                    if ("".equals(buyAmount)) {
                        showToast(getString(R.string.financial_dtb_touzi_money));
                        return;
                    }

                    // 校验起投、剩余及最高金额
                    if (!TextUtils.isEmpty(model.getMinAmount()) && !TextUtils.isEmpty(model.getRemainAmount()) && !TextUtils.isEmpty(model.getMaxAmount())) {
                        // 如果投资金额小于起投金额，并且剩余金额是大于起投金额的，就提示用户起投金额投资
                        if (Double.parseDouble(buyAmount) < Double.parseDouble(model.getMinAmount())
                                && Double.parseDouble(model.getRemainAmount()) >= Double.parseDouble(model.getMinAmount())) {
                            showToast("本项目" + model.getMinAmount() + "元起投");
                            return;
                        } else
                            // 如果投资金额小于剩余金额，并且剩余金额是小于起投金额的，就提示用户调整投资金额到剩余金额数
                            if (Double.parseDouble(buyAmount) < Double.parseDouble(model.getRemainAmount())
                                    && Double.parseDouble(model.getRemainAmount()) < Double.parseDouble(model.getMinAmount())) {
                                needAdjust = "1";
                                showToast(getString(R.string.financial_dtb_touzi_tiaozheng));
                                buyAmountText.setText(model.getRemainAmount());
                                return;
                            } else
                                // 如果投资金额大于最高限额，就提示用户最多可投金额
                                if (Double.parseDouble(buyAmount) > Double.parseDouble(model.getMaxAmount())) {
                                    showToast("本项目最多可投" + model.getMaxAmount() + "元");
                                    return;
                                } else
                                    // 如果投资金额大于可转让金额，就提示用户调整投资金额到剩余金额数
                                    if (Double.parseDouble(buyAmount) > Double.parseDouble(model.getQuitAmount())) {
                                        needAdjust = "1";
                                        showToast("本项目仅剩" + model.getRemainAmount() + "元，已为您调整出借金额");
                                        buyAmountText.setText(model.getRemainAmount());
                                        return;
                                    }
                            else
                                // 如果投资金额等于可转让金额，就不再校验整数倍
                                if (Double.parseDouble(buyAmount) == Double.parseDouble(model.getQuitAmount())) {
                                    needAdjust = "1";
                                }
                    }

                    // The amount must be a whole multiple of the unit unless it was adjusted or
                    // equals the transferable amount. With unit "100", 250 fails with remainder
                    // 50. intValue drops fractions, so 100.5 passes with remainder 0.5.
                    if (!"1".equals(needAdjust)) {
                        String multipleStr = model.getUnit();
                        if (!TextUtils.isEmpty(multipleStr)) {
                            BigDecimal buyAmountDecimal = new BigDecimal(buyAmount);
                            BigDecimal multiple = new BigDecimal(multipleStr);
                            if (buyAmountDecimal.remainder(multiple).intValue() != 0) {
                                showToast("请输入" + multipleStr + "的整数倍金额");
                                return;
                            }
                        }
                    }

                    if (!mCbAgree.isChecked()) {
                        showToast(getString(R.string.invest_agree_tips));
                        return;
                    }

                    // "1", "2" and "3" confirm with the chosen coupon; any other value, including
                    // the default "0", asks the presenter for coupon hints, answered through
                    // showPreferential. An empty or null flag does nothing.
                    if (!TextUtils.isEmpty(ticketFlag)) {
                        switch (ticketFlag) {
                            case "1":// 代金券
                                showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), null,
                                        getString(R.string.financial_dtb_touzi_queren),
                                        "出借金额：<RRJC>" + buyAmount + "元</RRJC>",
                                        "使用优惠：<RRJC>" + calcDjqAmount() + "代金券" + "</RRJC>",
                                        "代金券金额将在满标复审后返还。是否确认出借？", TENDER_CONFIRM);
                                break;
                            case "2":// 红包
                                showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), null,
                                        getString(R.string.financial_dtb_touzi_queren),
                                        "出借金额：<RRJC>" + buyAmount + "元</RRJC>",
                                        "使用优惠：<RRJC>" + hbValue + "元红包" + "</RRJC>",
                                        "红包金额将在满标复审后返还。是否确认出借？", TENDER_CONFIRM);
                                break;
                            case "3":// 加息券
                                showConfirmDialog(getString(R.string.determine), getString(R.string.cancel), null,
                                        getString(R.string.financial_dtb_touzi_queren),
                                        "出借金额：<RRJC>" + buyAmount + "元</RRJC>",
                                        "使用优惠：<RRJC>" + jxValue + "增益券" + "</RRJC>",
                                        "加息利息将在到期后一次性返还。是否确认出借？", TENDER_CONFIRM);
                                break;
                            default:// 未选优惠券
                                ((DebtSurePresenter) presenter).loadPreferential(buyAmount, model.getPlanId(), model.getTemplateId(), "7");
                                break;
                        }
                    }
                }
                break;

            // The flag is set before the login check, so the debt reloads on return even when the
            // user was already logged in and went on to recharge.
            case R.id.tv_recharge:
                Countly.sharedInstance().recordEvent("125",
                        ReportPayload.buildReportParams("FINANCE", "125", null, startTime, startTime), 1);
                // 未登录则先登录，否则请求充值
                loginPendingFlag = "1";
                if (!LoginCache.getInstance().hasToken()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                ((DebtSurePresenter) presenter).loadRecharge();
                break;
            default:
                break;
        }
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
        if (model != null && model.getTemplateId() != null) {
            Countly.sharedInstance().recordEvent(model.getTemplateId(),
                    ReportPayload.buildReportParams("FINANCE", model.getTemplateId(), null, startTime, stopTime), 1);
        }
    }

    /**
     * Refills the analytics map with the project type and template id. With templateId null the
     * map keeps whatever it held, so events then send the previous contents or an empty map.
     */
    private void resetTrackParams() {
        if (templateId != null) {
            trackMap.clear();
            trackMap.put("getProjectType", "7");
            trackMap.put("templateId", templateId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        slideLayout.setOnSlideDetailsListener(null);
        buyAmountText.setOnClickListener(null);
        favourableLayout.setOnClickListener(null);
        submitButton.setOnClickListener(null);
        icon_help_top.setOnClickListener(null);
        icon_help_bottom.setOnClickListener(null);
        tvRecharge.setOnClickListener(null);
        auth_protocol.setOnClickListener(null);
        tv_fengxian1.setOnClickListener(null);
        tv_fengxian2.setOnClickListener(null);
        buyAmountText.addTextChangedListener(null);
        sv_scrollview.getViewTreeObserver().addOnScrollChangedListener(null);
        // Removes the exact listener object registered in initData.
        sv_scrollview.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        slideLayout.setOnTouchListener(null);
        springView.setListener(null);
        tabStrip.setOnPageChangeListener(null);

        // Only a visible dialog is dismissed; its callback is cleared first so no button can fire
        // during teardown.
        if(confirmDialog !=null && confirmDialog.isVisible()){
            confirmDialog.setCallback(null);
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        if(singleDialog !=null && singleDialog.isVisible()){
            singleDialog.setListener(null);
            singleDialog.dismiss();
            singleDialog = null;
        }

        // A still-running timer would keep writing to the submit button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        springView = null;
        slideLayout = null;
        sv_scrollview = null;
        buyAmountText = null;
        tabStrip = null;
        viewPager = null;
        keyboard = null;
        ivShareEnter = null;
        model = null;
        fragments = null;
        fragmentHelper = null;
    }

    /**
     * Static nested timer that holds only the button, so it keeps no reference to the activity
     * itself.
     */
    static class BuyCountdownTimer extends CountDownTimer {
        private Button button;

        public BuyCountdownTimer(long millisInFuture, long countDownInterval, Button button) {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        @Override
        public void onFinish() {
            // Matches the look of the enabled state that bindDebtInfo sets for status "2".
            button.setText(R.string.financial_dtb_touzi);
            button.setBackgroundResource(R.color.color_standard_2);
            button.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 250000 ms left gives hh 0, mm 4, ss 10 and second 250, so the button reads
            // "04:10后开抢". The text changes only in the last 300 seconds; before that the server
            // tip stays, and the hours part is computed but never shown.
            long second = millisUntilFinished / 1000;
            long hh = millisUntilFinished / (60 * 60 * 1000);
            long mm = (millisUntilFinished - hh * 60 * 60 * 1000) / (60 * 1000);
            long ss = (millisUntilFinished - hh * 60 * 60 * 1000 - mm * 60 * 1000) / (1000);

            String sh = hh < 10 ? ("0" + String.valueOf(hh)) : String.valueOf(hh);
            String sm = mm < 10 ? ("0" + String.valueOf(mm)) : String.valueOf(mm);
            String ss1 = ss < 10 ? ("0" + String.valueOf(ss)) : String.valueOf(ss);

            if (second <= 300) {  // 剩余5分钟内显示倒计时
                button.setText(sm + ":" + ss1 + "后开抢");
            }
        }
    }


    /**
     * These page-change callbacks do nothing; the activity only registers itself because the tab
     * strip takes a listener.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {

    }


    // 协议点击事件
    class ProtocolClickSpan extends ClickableSpan {

        /**
         * Inner class, so a click reads the activity's current model.
         */
        private Context mContext;

        public ProtocolClickSpan(Context context) {
            mContext = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(
                    R.color.color_standard_1));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Opens the invest agreement link from model when the span is tapped.
            IntentNavigator.startH5WebWithField(mContext, 0, model.getInvestProtocolLink());

        }
    }
}
