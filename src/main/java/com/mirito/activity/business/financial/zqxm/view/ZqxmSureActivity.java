/*
 * Shows one debt offer, picked by ids in the launching intent, and leads the user through buying
 * it. The ids are read first, then the views and a two-tab pager are set up. A pull-to-refresh
 * asks the presenter for the debt info, which returns through showDebtInfo and is bound to the
 * views. The submit button runs a chain of checks: login, risk-tip page, risk assessment and the
 * agreement box. Only after all of them does a confirm dialog call buyDebt, and the presenter
 * answers through showBuyResult, showRechargeResult and showSubmitState. refreshFlag makes
 * onResume reload the debt after submit or recharge was tapped.
 */
package com.mirito.activity.business.financial.zqxm.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.view.RechargeActivity;
import com.mirito.activity.business.financial.dtb.view.InvestSuccessActivity;
import com.mirito.activity.business.financial.zqxm.presenter.ZqxmSureContract;
import com.mirito.activity.business.financial.zqxm.presenter.ZqxmSurePresenter;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.mine.view.AccountInfoActivity;
import com.mirito.activity.business.mine.view.MineBankCardActivity;
import com.mirito.activity.business.mine.view.UnBindBankCardActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.AnimationRefreshHeader;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.custom.widgets.SlideDetailsLayout;
import com.mirito.activity.custom.widgets.SmallTabStrip;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.BuyDebtEntity;
import com.mirito.activity.entity.CgtResult;
import com.mirito.activity.entity.FindDebtInfoEntity;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.session.SwitchCache;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @category 债权详情Activity
 */
public class ZqxmSureActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, DebtOperationView, ShareImageView.TapListener,
        SlideDetailsLayout.OnSlideDetailsListener {

    /**
     * Listened to in onSlideStatusChanged, which turns pull-to-refresh off while the panel is
     * open.
     */
    public SlideDetailsLayout slideLayout;
    private SpringView springView;
    private SmallTabStrip tabStrip;
    private ViewPager pager;
    private DetailsPagerAdapter pagerAdapter;
    /**
     * Last non-null result passed to showDebtInfo; null until the first load, which is why the
     * click handlers check it before use.
     */
    private FindDebtInfoEntity debtInfo;
    /**
     * Holds whichever dialog was shown last; each show method replaces it, and the callbacks
     * dismiss through this field.
     */
    private OperationDialogFragment infoDialog;
    private TextView riskText1, riskText2;
    private Button submitButton;
    private CheckBox agreeCheckBox;
    /**
     * debtId keys every reload, purchase and share request; borrowId only feeds the repayment tab,
     * tracking and the result screen.
     */
    private String debtId;//债权ID
    private String borrowId;//出借ID
    /**
     * Read from the intent and only passed on to tracking params and the result screen.
     */
    private String getProjectType;
    private ShareImageView shareView;
    private TextView annualRateView;
    private TextView auctionPriceView;
    private TextView debtLimitView;
    private TextView auctionModeView;
    private TextView paymentModeView;
    private TextView aqbzView;
    private ImageView safetyHelpIcon;
    private TextView usableAmountView;
    private TextView rechargeView;
    private TextView buyMoneyView;
    /**
     * buyMoney is taken from the amount view when the confirm dialog opens and is sent on confirm.
     * rechargeMoney is set only by status 42 and handed to the recharge screen. refreshFlag "1"
     * makes the next onResume reload the debt and reset the flag to "0".
     */
    private String buyMoney = "", rechargeMoney = "", refreshFlag = "0";
    private TextView zqAgreementView, sqAgreementView;
    /**
     * Switch value read in initView; only "1" pre-ticks the agreement box.
     */
    private String investAgreeFlag;
    /**
     * Reused for every analytics event that carries params; fillTrackParams rebuilds it in place.
     */
    private ConcurrentHashMap<String, String> trackParams = new ConcurrentHashMap<>();
    /**
     * Pager pages in tab order, debt detail then repayment history; DetailsPagerAdapter reads this
     * list by position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Defaults to true, so the first submit opens the risk-tip page. This holds until
     * showSubmitState reports a different value.
     */
    private boolean riskTipPending = true;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // The presenter comes from newPresenter, which builds a new ZqxmSurePresenter on
        // each call.
        return newPresenter();
    }

    /**
     * Returns the contract type, since every presenter call in this class casts presenter to
     * ZqxmSureContract.
     */
    @NonNull
    public ZqxmSureContract newPresenter() {
        return new ZqxmSurePresenter();
    }


    @Override
    protected void initView() {
        // All three ids come from the launching intent. When debtId or borrowId is empty the
        // method stops before the action bar setup and the INVESTAGREE lookup.
        getProjectType = getIntent().getStringExtra("getProjectType");
        debtId = getIntent().getStringExtra("debtId");
        borrowId = getIntent().getStringExtra("borrowId");
        if (TextUtils.isEmpty(debtId) || TextUtils.isEmpty(borrowId)) {
            return;
        }

        getActionBarHelper().setBackVisible(true).setTitleVisible(true);
        investAgreeFlag = SwitchCache.getInstance().getSwitchValue("INVESTAGREE");


    }

    @Override
    protected void initData(Bundle bundle) {
        // Binds every view and wires the listeners; no data is loaded here, because the first
        // fetch is started by initRefresh from initEvent.
        setContentView(R.layout.activity_zqxm_sure);
        springView = (SpringView) findViewById(R.id.sv_refresh);
        shareView = (ShareImageView) findViewById(R.id.iv_share_enter);
        slideLayout = (SlideDetailsLayout) findViewById(R.id.sv_switch);
        annualRateView = (TextView) findViewById(R.id.tv_annualrate);
        auctionPriceView = (TextView) findViewById(R.id.tv_auctionhighprice);
        debtLimitView = (TextView) findViewById(R.id.tv_debtlimit);
        auctionModeView = (TextView) findViewById(R.id.tv_auctionMode);
        paymentModeView = (TextView) findViewById(R.id.tv_paymentMode);
        aqbzView = (TextView) findViewById(R.id.tv_aqbz);
        safetyHelpIcon = (ImageView) findViewById(R.id.iv_safetyGuarantee_help);
        usableAmountView = (TextView) findViewById(R.id.tv_usableAmount);
        rechargeView = (TextView) findViewById(R.id.tv_recharge);
        buyMoneyView = (TextView) findViewById(R.id.tv_buyMoney);
        zqAgreementView = (TextView) findViewById(R.id.tv_zqxieyi);
        sqAgreementView = (TextView) findViewById(R.id.tv_sqxieyi);
        riskText1 = (TextView) findViewById(R.id.tv_fengxian1);
        riskText2 = (TextView) findViewById(R.id.tv_fengxian2);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
        // If investAgreeFlag is null or anything but "1", the box starts unticked, and the submit
        // chain will then stop at the agreement check.
        agreeCheckBox.setChecked("1".equals(investAgreeFlag));
        submitButton = (Button) findViewById(R.id.btn_submit);
        tabStrip = (SmallTabStrip) findViewById(R.id.mine_offers_tabs);
        pager = (ViewPager) findViewById(R.id.mine_offers_viewpager);
        // The share entry is hidden, yet setup below still registers this activity as its tap
        // listener.
        shareView.setVisibility(View.GONE);

        // The order here must match the titles in zqxm_details_title_list, since the adapter pairs
        // titles and fragments by position.
        fragments.add(DebtDetailFragment.newInstance(debtId));
        fragments.add(RepaymentHistoryFragment.newInstance(borrowId));
        tabStrip.setShouldExpand(true);
        // A limit of 3 is above the two pages, so both fragments stay alive while switching tabs.
        pager.setOffscreenPageLimit(3);
        pagerAdapter = new DetailsPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        tabStrip.setOnPageChangeListener(this);
        // The tab strip forwards page events to this activity, whose three page callbacks do
        // nothing.
        tabStrip.setViewPager(pager);
        slideLayout.setOnSlideDetailsListener(this);

        submitButton.setOnClickListener(this);
        safetyHelpIcon.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
        sqAgreementView.setOnClickListener(this);
        riskText1.setOnClickListener(this);
        riskText2.setOnClickListener(this);
        shareView.setup(this, this);

    }

    /**
     * Installs the header and starts a refresh at once, so the first loadDebtInfo takes the same
     * path as a user pull. showLoading(false) later ends the animation.
     */
    private void initRefresh() {
        springView.setHeader(new AnimationRefreshHeader());
        springView.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                ((ZqxmSureContract) presenter).loadDebtInfo(debtId);
            }

            @Override
            public void onLoadmore() {

            }
        });
        springView.callFresh();
    }

    @Override
    protected void initEvent() {
        // Without a debtId no load or risk check starts and the screen stays empty. Event 4093 is
        // still recorded, with null params.
        if (debtId != null) {
            initRefresh();
            ((ZqxmSureContract) presenter).checkRiskAssessment();
        }
        Countly.sharedInstance().recordEvent("4093", ReportPayload.buildReportParams("FINANCE", "4093", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set by submit, recharge and the risk-assessment path, so returning from
        // those screens rebinds fresh values such as the usable amount. It is cleared so later
        // resumes skip the reload.
        if ("1".equals(refreshFlag)) {
            ((ZqxmSureContract) presenter).loadDebtInfo(debtId);
            refreshFlag = "0";
        }
    }

    /**
     * Called only from showDebtInfo after a null check, so debtInfo is non-null here.
     */
    private void bindDebtInfo() {
        getActionBarHelper().setTitle(debtInfo.getBorrowTitle());
        submitButton.setText(debtInfo.getTips());
        // Status "2" or a logged-out user gets the color_standard_2 background and a clickable
        // button; a logged-out tap then leads to login. Any other status gets color_standard_4 and
        // blocks taps.
        if ("2".equals(debtInfo.getStatus()) || !LoginCache.getInstance().hasToken()) {
            submitButton.setBackgroundResource(R.color.color_standard_2);
            submitButton.setClickable(true);
        } else {
            submitButton.setBackgroundResource(R.color.color_standard_4);
            submitButton.setClickable(false);
        }
        annualRateView.setText(debtInfo.getAnnualRate());
        auctionPriceView.setText(debtInfo.getAuctionHighPrice());
        debtLimitView.setText(debtInfo.getDebtLimit());
        auctionModeView.setText(debtInfo.getAuctionMode());
        paymentModeView.setText(debtInfo.getPaymentMode());
        aqbzView.setText(debtInfo.getAqbz());
        usableAmountView.setText(debtInfo.getUsableAmount());
        // The amount shown, and later sent by buyDebt, is the auction high price rather than user
        // input.
        buyMoneyView.setText(debtInfo.getAuctionHighPrice());

        if (debtInfo.getProtocolText().contains("<INVEST>")) {
            // Everything after the first </INVEST> is left out of this view. Example: "Read
            // <INVEST>Terms</INVEST> more" splits to "Read <INVEST>Terms", start = 5, and the
            // cleaned text "Read Terms" has length 10, so the span covers "Terms" at 5..10.
            int start = debtInfo.getProtocolText().split("</INVEST>")[0].indexOf("<INVEST>");
            SpannableString ss = new SpannableString(debtInfo.getProtocolText().split("</INVEST>")[0].replace("<INVEST>", ""));
            ss.setSpan(new InvestProtocolSpan(this), start, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            zqAgreementView.setText(ss);
            // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
            // highlight hides the pressed background.
            zqAgreementView.setMovementMethod(LinkMovementMethod.getInstance());
            zqAgreementView.setHighlightColor(Color.TRANSPARENT);

            // The AUTH, FLUIDITY and ONLINE parts are only read when an INVEST tag exists;
            // otherwise these three views keep their earlier text and visibility.
            if (debtInfo.getProtocolText().contains("<AUTH>")) {
                sqAgreementView.setVisibility(View.VISIBLE);
                sqAgreementView.setText(StringUtils.substringBetween(debtInfo.getProtocolText(), "<AUTH>", "</AUTH>"));
            } else
                sqAgreementView.setVisibility(View.GONE);

            if (debtInfo.getProtocolText().contains("<FLUIDITY>")) {
                riskText1.setVisibility(View.VISIBLE);
                riskText1.setText(StringUtils.substringBetween(debtInfo.getProtocolText(), "<FLUIDITY>", "</FLUIDITY>"));
            } else
                riskText1.setVisibility(View.GONE);

            if (debtInfo.getProtocolText().contains("<ONLINE>")) {
                riskText2.setVisibility(View.VISIBLE);
                riskText2.setText(StringUtils.substringBetween(debtInfo.getProtocolText(), "<ONLINE>", "</ONLINE>"));
            } else
                riskText2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSlideStatusChanged(SlideDetailsLayout.Status status) {
        // While the detail panel is open, pull-to-refresh is off so drag gestures reach the panel.
        if (status == SlideDetailsLayout.Status.OPEN) {
            springView.setEnable(false);
        } else {
            springView.setEnable(true);
        }
    }

    @Override
    public void showLoading(boolean show) {
        // Hiding the progress also ends any running pull-to-refresh, whichever call started the
        // load.
        if (show) loadingHelper.showProgress(getString(R.string.loading), false);
        else {
            loadingHelper.dismissProgress();
            springView.onFinishFreshAndLoad();
        }
    }

    @Override
    public void showDebtInfo(FindDebtInfoEntity _debtInfo) {
        // A null result keeps the data already on screen.
        if (_debtInfo == null) return;
        debtInfo = _debtInfo;
        bindDebtInfo();
    }

    @Override
    public void showRechargeResult(RechargeResult rechargeResult, HttpResponse baseBack) {
        // A non-zero status shows the account dialog, whose confirm acts on statuses 30 to 35.
        // Status 0 opens the recharge screen with rechargeMoney, which is still "" unless status
        // 42 in the buy dialog set it.
        if (baseBack.getStatus() != 0) {
            if (rechargeResult == null) showCgtDialog(null, baseBack.getMsg(), baseBack.getStatus());
            else showCgtDialog(rechargeResult.getCgt(), baseBack.getMsg(), baseBack.getStatus());
        } else {
            Intent maincardintent = new Intent(this, RechargeActivity.class);
            maincardintent.putExtra("money", rechargeMoney);
            startActivity(maincardintent);
        }
    }

    @Override
    public void showBuyResult(BuyDebtEntity chuJieTransaction, HttpResponse httpResponse) {

        if (httpResponse.getStatus() != 0) {
            // Statuses 30 to 35 and 42 show a dialog with the server message. Any other non-zero
            // status records event 4098 and opens the result screen with title "1" and that
            // message.
            if (30 == httpResponse.getStatus() || 31 == httpResponse.getStatus() || 32 == httpResponse.getStatus() || 33 == httpResponse.getStatus() || 34 == httpResponse.getStatus() || 35 == httpResponse.getStatus() || 42 == httpResponse.getStatus()) {
                showBuyResultDialog(getString(R.string.determine), getString(R.string.cancel), chuJieTransaction, getString(R.string.tips_title), "", "", httpResponse.getMsg(), httpResponse.getStatus());
            } else {
                fillTrackParams();
                Countly.sharedInstance().recordEvent("4098", ReportPayload.buildReportParams("FINANCE", "4098", trackParams, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                Intent returnIntent = new Intent(this, InvestSuccessActivity.class);
                returnIntent.putExtra("title", "1");
                returnIntent.putExtra("content", httpResponse.getMsg());
                returnIntent.putExtra("getProjectType", getProjectType);
                returnIntent.putExtra("debtId", debtId);
                returnIntent.putExtra("borrowId", borrowId);
                startActivity(returnIntent);
            }
        } else {
            // Status 0 records event 4097 and opens the result screen with title "0" and the
            // auction high price as the amount.
            fillTrackParams();
            Countly.sharedInstance().recordEvent("4097", ReportPayload.buildReportParams("FINANCE", "4097", trackParams, System.currentTimeMillis(), System.currentTimeMillis()), 1);
            Intent returnIntent = new Intent(this, InvestSuccessActivity.class);
            returnIntent.putExtra("title", "0");
            returnIntent.putExtra("content", getString(R.string.financial_dtb_touzi_suss));
            returnIntent.putExtra("money", debtInfo.getAuctionHighPrice());
            returnIntent.putExtra("getProjectType", getProjectType);
            returnIntent.putExtra("debtId", debtId);
            returnIntent.putExtra("borrowId", borrowId);
            startActivity(returnIntent);
        }


    }

    @Override
    public void showShare(ShareEntity shareEntity) {
        shareView.startShare(shareEntity);
    }

    @Override
    public void showSubmitState(Boolean status) {
        // Set by the presenter; true sends the next submit to the risk-tip page again.
        riskTipPending = status;
    }

    /**
     * @category 风险测评弹框
     */
    private void showRiskAssessDialog() {
        // Shown when riskAssessStatus is "1". Confirm opens the assessment page only if its URL is
        // non-empty, and every button dismisses the dialog.
        infoDialog = OperationDialogFragment.newInstance("风险测评", "", "", "看看您属于哪一类出借人", true,
                true, "下次再说", "开始评测");
        infoDialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                infoDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(debtInfo.getRiskAssessUrl()))
                    IntentNavigator.startH5WebPlain(ZqxmSureActivity.this, debtInfo.getRiskAssessUrl());
                infoDialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                infoDialog.dismiss();
            }
        });
        infoDialog.show(getSupportFragmentManager().beginTransaction(), "");
    }

    /**
     * @category 处理cgt（账户）与exception扣款失败共用
     */
    private void showCgtDialog(CgtResult cgtResult, String msg, final int status) {
        // Reached from showRechargeResult for any non-zero status. cgtResult may be null, so every
        // case that needs it checks first.
        infoDialog = OperationDialogFragment.newInstance(getString(R.string.tips_title), "", "", msg, true, true, getString(R.string.cancel), getString(R.string.determine));
        infoDialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                infoDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Statuses outside 30 to 35 match no case, and case 30 breaks early on a null
                // cgtResult; in both the dialog just closes.
                switch (status) {
                    //注册cgt
                    case 30:
                        if (cgtResult == null) break;
                        if ("0".equals(cgtResult.getAuditStatus())) {
                            startActivity(new Intent(ZqxmSureActivity.this, AccountInfoActivity.class));
                        } else {
                            IntentNavigator.startH5WebWithField(ZqxmSureActivity.this, 1, cgtResult.getHtmlData());
                        }
                        break;
                    //激活
                    case 31:
                        if (cgtResult != null) IntentNavigator.startH5WebWithField(ZqxmSureActivity.this, 1, cgtResult.getHtmlData());
                        break;
                    //开户失败
                    case 32:
                        if (cgtResult != null) IntentNavigator.startH5WebWithField(ZqxmSureActivity.this, 1, cgtResult.getHtmlData());
                        break;
                    //解绑银行卡
                    case 33:
                        startActivity(new Intent(ZqxmSureActivity.this, UnBindBankCardActivity.class));
                        break;
                    //绑定银行卡
                    case 34:
                        Intent mainCardIntent = new Intent(ZqxmSureActivity.this, MineBankCardActivity.class);
                        mainCardIntent.putExtra("status", "1");
                        startActivity(mainCardIntent);
                        break;
                    //更改银行卡
                    case 35:
                        if (cgtResult != null) IntentNavigator.startH5WebWithField(ZqxmSureActivity.this, 1, cgtResult.getHtmlData());
                        break;
                }
                infoDialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                // The detail link passes 0 with the protocol URL, while the cases above pass 1
                // with the HTML data.
                if (cgtResult != null) IntentNavigator.startH5WebWithField(ZqxmSureActivity.this, 0, cgtResult.getProtocolUrl());
                infoDialog.dismiss();
            }
        });
        infoDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * @category 出借成功与异常弹窗
     */
    private void showBuyResultDialog(String buttonRightText, String buttonLeftText, final BuyDebtEntity entity, String titleText, String bodyText, String bodyText2, String msg, final int status) {

        // Serves the purchase confirm, with status 100 and a null entity, and the server errors 30
        // to 35 and 42, with the entity from the buy result.
        infoDialog = OperationDialogFragment.newInstance(titleText, bodyText, bodyText2, msg, true, true, buttonLeftText, buttonRightText);
        infoDialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                // Cancel records event 4099 before closing, so a declined confirm is tracked apart
                // from an accepted one.
                fillTrackParams();
                Countly.sharedInstance().recordEvent("4099", ReportPayload.buildReportParams("FINANCE", "4099", trackParams, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                infoDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                fillTrackParams();
                Countly.sharedInstance().recordEvent("4096", ReportPayload.buildReportParams("FINANCE", "4096", trackParams, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                // Every confirm records event 4096 first, then acts on the status.
                switch (status) {
                    case 100: //协议无异常,重新设定金额,扣款
                        ((ZqxmSureContract) presenter).buyDebt(buyMoney, debtId);
                        break;
                    case 42://扣款失败特殊处理-- 重新设定金额,调用扣款 充值结束后的返回
                        // The amount comes from the buy result and is kept for showRechargeResult,
                        // which passes it to the recharge screen.
                        rechargeMoney = entity.getRechargeMoney();
                        ((ZqxmSureContract) presenter).recharge();
                        break;

                    //注册cgt
                    case 30:
                        if ("0".equals(entity.getCgt().getAuditStatus())) {
                            startActivity(new Intent(ZqxmSureActivity.this, AccountInfoActivity.class));
                        } else {
                            IntentNavigator.startH5WebWithField(ZqxmSureActivity.this, 1, entity.getCgt().getHtmlData());
                        }
                        break;
                    //激活
                    case 31:
                        IntentNavigator.startH5WebWithField(ZqxmSureActivity.this, 1, entity.getCgt().getHtmlData());
                        break;
                    //开户失败
                    case 32:
                        IntentNavigator.startH5WebWithField(ZqxmSureActivity.this, 1, entity.getCgt().getHtmlData());
                        break;
                    //解绑银行卡
                    case 33:
                        startActivity(new Intent(ZqxmSureActivity.this, UnBindBankCardActivity.class));
                        break;
                    //绑定银行卡
                    case 34:
                        Intent mainCardIntent = new Intent(ZqxmSureActivity.this, MineBankCardActivity.class);
                        mainCardIntent.putExtra("status", "1");
                        startActivity(mainCardIntent);
                        break;
                    //更改银行卡
                    case 35:
                        IntentNavigator.startH5WebWithField(ZqxmSureActivity.this, 1, entity.getCgt().getHtmlData());
                        break;
                }

                infoDialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                // Opens the protocol URL from the entity's cgt data.
                IntentNavigator.startH5WebWithField(ZqxmSureActivity.this, 0, entity.getCgt().getProtocolUrl());
                infoDialog.dismiss();
            }
        });
        infoDialog.show(getSupportFragmentManager(), "");

    }

    @Override
    public void onClick(View view) {

        // Taps inside ClickGuard's fast-click window are dropped for every view, the submit button
        // included.
        if (ClickGuard.getInstance().isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_submit:
                if (debtInfo != null) {
                    // Set before any branch, so the debt reloads on return whether the user went
                    // to login, the risk pages or the confirm dialog.
                    refreshFlag = "1";
                    fillTrackParams();
                    Countly.sharedInstance().recordEvent("4093", ReportPayload.buildReportParams("FINANCE", "4093", trackParams, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                    // The checks run in order and the first match wins: login, pending risk tip,
                    // risk assessment "1", unticked box, then confirm. Example: a logged-in user
                    // with riskTipPending true gets the risk-tip page first, even with the box
                    // unticked.
                    if (!LoginCache.getInstance().hasToken()) {
                        startActivity(new Intent(ZqxmSureActivity.this, LoginActivity.class));
                    } else {
                        if (riskTipPending) {
                            Intent intent = new Intent();
                            intent.putExtra("fromClass", getClass().getName());
                            intent.putExtra("heml_url_text", "https://wap.lender.example/agreement/riskTip");
                            intent.setClass(context, H5WebActivity.class);
                            // Request code 3 is the one onActivityResult handles.
                            startActivityForResult(intent, 3);
                        }
                        //跳转风险测评
                        else if (debtInfo.getRiskAssessStatus() != null && "1".equals(debtInfo.getRiskAssessStatus())) {
                            refreshFlag = "1";
                            showRiskAssessDialog();
                        }
                        //未同意协议
                        else if (!agreeCheckBox.isChecked())
                            showToast(getString(R.string.invest_agree_tips));
                        //协议都同意,请求出借
                        else {
                            buyMoney = buyMoneyView.getText().toString();
                            // 100 is a local status that makes the dialog's confirm call buyDebt;
                            // the <RRJC> tags go into the dialog's body text unchanged.
                            showBuyResultDialog(getString(R.string.determine), getString(R.string.cancel), null, getString(R.string.financial_dtb_touzi_queren), "出借金额：<RRJC>" + buyMoney + "元</RRJC>", "", "是否确认出借？", 100);
                        }
                    }
                }

                break;
            case R.id.iv_safetyGuarantee_help: //安全保障
                if (debtInfo != null) {
                    IntentNavigator.startH5WebWithField(this, 0, debtInfo.getGuaranteeUrl());
                }
                break;

            case R.id.tv_recharge: //充值
                // Recharge also reloads on return; without a token the user goes to login instead.
                refreshFlag = "1";
                if (!LoginCache.getInstance().hasToken()) {
                    startActivity(new Intent(ZqxmSureActivity.this, LoginActivity.class));
                } else
                    ((ZqxmSureContract) presenter).recharge();
                break;
            case R.id.tv_sqxieyi: //授权协议
                if (debtInfo != null) {
                    IntentNavigator.startH5WebWithField(this, 0, debtInfo.getAuthProtocolLink());
                }
                break;
            case R.id.tv_fengxian1: //风险提示1  流动性风险
                if (debtInfo != null) {
                    IntentNavigator.startH5WebWithField(this, 0, debtInfo.getFluidityUrl());
                }
                break;
            case R.id.tv_fengxian2: //风险提示2  线上风险
                if (debtInfo != null) {
                    IntentNavigator.startH5WebWithField(this, 0, debtInfo.getOnlineLoanUrl());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the risk-tip page clears the pending flag, even a cancel. Only RESULT_OK
        // reports the tip to the presenter, so a cancelled visit is not shown again unless
        // showSubmitState sets the flag back.
        if (requestCode == 3) {
            riskTipPending = false;
            if (resultCode == Activity.RESULT_OK)
                ((ZqxmSureContract) presenter).loadRiskInfo();
        }
    }

    @Override
    public void onTap() {
        if (!LoginCache.getInstance().hasToken()) {
            startActivity(new Intent(ZqxmSureActivity.this, LoginActivity.class));
        } else
            ((ZqxmSureContract) presenter).loadShareInfo(debtId, "0", "7");
    }

    /**
     * @category 填充统计项
     */
    private void fillTrackParams() {
        // If any id is null the map is left as it was, so the event carries old params or none.
        if (getProjectType == null || debtId == null || borrowId == null) return;
        // Cleared before refilling, so the map holds exactly these three keys afterwards.
        trackParams.clear();
        trackParams.put("getProjectType", getProjectType);
        trackParams.put("debtId", debtId);
        trackParams.put("borrowId", borrowId);
    }

    /**
     * The tab strip forwards page events, but none need handling here.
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
     * An inner class, so it can read fragments and getResources; titles load when initData builds
     * the adapter. getCount comes from the titles array and getItem from fragments, so both must
     * hold the same number of entries.
     */
    public class DetailsPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = getResources().getStringArray(R.array.zqxm_details_title_list);

        public DetailsPagerAdapter(FragmentManager fm) {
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
     * @category 定义协议文字中span点击事件
     */
    class InvestProtocolSpan extends ClickableSpan {
        private Context context;

        public InvestProtocolSpan(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.color_standard_1));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            if (debtInfo != null)
                IntentNavigator.startH5WebWithField(ZqxmSureActivity.this, 0, debtInfo.getInvestProtocolLink());
        }
    }


}
