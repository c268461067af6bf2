/*
 * Shows the confirmation screen for buying one debt, identified by the "debtId" and "borrowId"
 * intent extras. Pull-to-refresh asks the DebtSurePresenter for the debt info, and
 * onDebtInfoLoaded binds it into the views and the protocol links. The submit button checks login
 * and risk assessment, then opens a confirmation dialog whose confirm button calls buyDebt. Buy
 * and recharge results come back through onBuyDebtResult and onRechargeResult, which map the
 * response status to a screen or an action dialog. The needRefresh flag is set before leaving for
 * login, recharge or assessment, so onResume reloads the data once on return.
 */
package com.mirito.activity.business.zqxm.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.mirito.activity.business.zqxm.presenter.DebtSurePresenter;
import com.mirito.activity.business.zqxm.presenter.DebtSurePresenterImpl;
import com.mirito.activity.custom.widgets.RefreshHeader;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.custom.widgets.SlideDetailsLayout;
import com.mirito.activity.custom.widgets.SmallTabStrip;
import com.mirito.activity.custom.widgets.TipsDialog;
import com.mirito.activity.entity.BuyDebtEntity;
import com.mirito.activity.entity.CgtResult;
import com.mirito.activity.entity.FindDebtInfoEntity;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.route.AppRouter;
import com.mirito.androidlib.mvp.presenter.MvpPresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.ClickGuard;

import java.util.ArrayList;

/**
 * Acts as the view for DebtSurePresenter and is also the listener for its own clicks, tab-page
 * changes, slide-panel changes and share callbacks, so all of these are routed through this one
 * instance.
 */
public class ZqxmSureActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        ZqxmSureView, ShareImageView.OnShareListener,SlideDetailsLayout.OnSlideDetailsListener {

    private SpringView springView;
    private ShareImageView shareImageView;
    private ViewPager viewPager;
    private SmallTabStrip tabStrip;
    private DetailsPagerAdapter pagerAdapter;

    private TextView annualRateView;    //年利率
    private TextView auctionHighPriceView;//购买金额
    private TextView debtLimitView;     //剩余期限
    private TextView auctionModeView;   //出借方式
    private TextView paymentModeView;   //还款方式
    private TextView aqbzView;          //安全保障
    private ImageView safetyGuaranteeHelpView;   //安全保障帮助
    private TextView usableAmountView;  //可用余额
    private TextView rechargeView;      //充值
    private TextView buyMoneyView;      //购买金额
    private TextView zqProtocolView;    //债权协议
    private TextView sqProtocolView;    //授权协议
    private Button submitButton;        //提交按钮

    /**详情Layout*/
    public SlideDetailsLayout slideDetailsLayout;
    /**
     * Null until the first non-null onDebtInfoLoaded; click handlers and spans check it for null
     * before use.
     */
    private FindDebtInfoEntity debtInfo;
    /**
     * Index order matters: position 0 is the debt-details fragment and position 1 is the
     * borrow-details fragment. DetailsPagerAdapter.getItem reads this list by page position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TipsDialog tipsDialog;
    /**
     * These defaults are replaced in initParams by getStringExtra, which returns null when an
     * extra is missing, so both fields can end up null.
     */
    private String debtId = "";
    private String borrowId = "";
    /**
     * Captured from buyMoneyView when the confirmation dialog opens, then sent by the status-100
     * branch of showBuyResultDialog.
     */
    private String borrowMoney = "";
    /**
     * Filled only from a status-42 buy result, then forwarded to RechargeActivity when the
     * recharge request returns status 0; otherwise it stays "".
     */
    private String rechargeMoney = "";
    /**
     * Kept as a string and compared with "1" in onResume, which resets it to "0" after reloading.
     */
    private String needRefresh = "0"; //0不需要刷新 1返回页面时刷新

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Every presenter call in this class casts presenter to DebtSurePresenter, so the object
        // built here must implement that interface.
        return createSurePresenter();
    }

    @NonNull
    public DebtSurePresenter createSurePresenter() {
        return new DebtSurePresenterImpl();
    }

    @Override
    protected void initParams() {
        debtId = getIntent().getStringExtra("debtId");
        borrowId = getIntent().getStringExtra("borrowId");
        // The title bar's left, title and right parts are made visible only when both ids arrived
        // non-empty; otherwise the bar keeps whatever the base activity set.
        if (!TextUtils.isEmpty(debtId) && !TextUtils.isEmpty(borrowId)) {
            getTitleBar().setLeftVisible(true).setTitleVisible(true).setRightVisible(true);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zqxm_sure);

        springView = (SpringView) findViewById(R.id.sv_refresh);
        shareImageView = (ShareImageView) findViewById(R.id.iv_share_enter);
        slideDetailsLayout = (SlideDetailsLayout) findViewById(R.id.sv_switch);

        annualRateView = (TextView) findViewById(R.id.tv_annualrate);
        auctionHighPriceView = (TextView) findViewById(R.id.tv_auctionhighprice);
        debtLimitView = (TextView) findViewById(R.id.tv_debtlimit);
        auctionModeView = (TextView) findViewById(R.id.tv_auctionMode);
        paymentModeView = (TextView) findViewById(R.id.tv_paymentMode);
        aqbzView = (TextView) findViewById(R.id.tv_aqbz);
        safetyGuaranteeHelpView = (ImageView) findViewById(R.id.iv_safetyGuarantee_help);
        usableAmountView = (TextView) findViewById(R.id.tv_usableAmount);
        rechargeView = (TextView) findViewById(R.id.tv_recharge);
        buyMoneyView = (TextView) findViewById(R.id.tv_buyMoney);
        zqProtocolView = (TextView) findViewById(R.id.tv_zqxieyi);
        sqProtocolView = (TextView) findViewById(R.id.tv_sqxieyi);
        submitButton = (Button) findViewById(R.id.btn_submit);
        tabStrip = (SmallTabStrip) findViewById(R.id.mine_offers_tabs);
        viewPager = (ViewPager) findViewById(R.id.mine_offers_viewpager);

        // The fragments receive the ids read in initParams, and they are created once here rather
        // than on demand in the adapter.
        fragments.add(DebtDetailsFragment.newInstance(debtId));
        fragments.add(BorrowDetailsFragment.newInstance(borrowId));
        tabStrip.setShouldExpand(true);
        // A limit of 3 is above the two pages, so neither detail fragment is destroyed when the
        // user swipes between tabs.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new DetailsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The strip forwards page changes to this activity, whose three page callbacks are empty.
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);

        slideDetailsLayout.setOnSlideDetailsListener(this);
        submitButton.setOnClickListener(this);
        safetyGuaranteeHelpView.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
        sqProtocolView.setOnClickListener(this);
        // Passes this activity as both the context and the share listener.
        shareImageView.init(this,this);
    }

    /**
     * Installs the refresh header and a listener whose pull-to-refresh reloads the debt info;
     * load-more does nothing. callFresh then starts the first load immediately, so the screen
     * fills without a manual pull.
     */
    private void initRefresh() {
        springView.setHeader(new RefreshHeader());
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                ((DebtSurePresenter) presenter)
                        .loadDebtInfo(debtId);
            }

            @Override
            public void onLoadmore() { }
        });
        springView.callFresh();
    }

    @Override
    protected void initData() {
        // Only a null id skips the initial load; an empty id still triggers initRefresh and a
        // request.
        if (debtId != null) {
            initRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but needRefresh starts at "0", so the first resume does not
        // reload; only returns after a submit or recharge click do.
        if ("1".equals(needRefresh)) {
            ((DebtSurePresenter) presenter)
                    .loadDebtInfo(debtId);
            needRefresh = "0";
        }
    }

    /**
     * Copies the loaded debtInfo into the title bar, the button and the text views, then builds
     * the protocol links from its markup.
     */
    private void bindDebtInfo() {
        getTitleBar().setTitle(debtInfo.getBorrowTitle());

        submitButton.setText(debtInfo.getTips());
        // For a logged-in user, the button is greyed and made non-clickable unless the status is
        // "2". A logged-out user always gets a clickable button, so a tap can lead to the login
        // screen.
        if (!"2".equals(debtInfo.getStatus()) && LoginManager.getInstance().isLogin()) {
            submitButton.setBackgroundResource(R.color.color_standard_4);
            submitButton.setClickable(false);
        } else {
            submitButton.setBackgroundResource(R.color.color_standard_2);
            submitButton.setClickable(true);
        }
        annualRateView.setText(debtInfo.getAnnualRate());
        auctionHighPriceView.setText(debtInfo.getAuctionHighPrice());
        debtLimitView.setText(debtInfo.getDebtLimit());
        auctionModeView.setText(debtInfo.getAuctionMode());
        paymentModeView.setText(debtInfo.getPaymentMode());
        aqbzView.setText(debtInfo.getAqbz());

        usableAmountView.setText(debtInfo.getUsableAmount());
        // The purchase amount shown equals the auction high price; this text is what the submit
        // click later reads into borrowMoney.
        buyMoneyView.setText(debtInfo.getAuctionHighPrice());
        //出借协议与授权协议
        if (debtInfo.getProtocolText().contains("<INVEST>")) {
            int start = debtInfo.getProtocolText().split("</INVEST>")[0].indexOf("<INVEST>");
            // The start index was taken before the tag was removed, which still lines up because
            // only text before the tag precedes it.
            SpannableString styledText = new SpannableString(debtInfo.getProtocolText().split("</INVEST>")[0].replace("<INVEST>", ""));
            styledText.setSpan(new InvestProtocolSpan(this), start, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            zqProtocolView.setText(styledText);
            // Without LinkMovementMethod the ClickableSpan would never receive taps. The
            // transparent highlight hides the tap flash.
            zqProtocolView.setMovementMethod(LinkMovementMethod.getInstance());
            zqProtocolView.setHighlightColor(Color.TRANSPARENT);
            if (debtInfo.getProtocolText().contains("<AUTH>")) {
                sqProtocolView.setVisibility(View.VISIBLE);
                // The text after the first "</INVEST>" loses its "<AUTH>" tag and is cut at
                // "</AUTH>". In the example above, "Auth</AUTH>" yields "Auth".
                String text = debtInfo.getProtocolText().split("</INVEST>")[1].replace("<AUTH>", "");
                sqProtocolView.setText(text.substring(0, text.indexOf("</AUTH>")));
            } else {
                sqProtocolView.setVisibility(View.GONE);
            }
        }
    }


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
     * 上下滑动动作事件监听
     */
    @Override
    public void onSlideStatusChanged(SlideDetailsLayout.Status status) {
        // While the details panel is open, pull-to-refresh is disabled so the vertical drag is not
        // also taken as a refresh gesture.
        if (status == SlideDetailsLayout.Status.OPEN) {
            springView.setEnable(false);
        } else {
            springView.setEnable(true);
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            loadingDialog.showLoading(getString(R.string.loading), false);
        } else {
            loadingDialog.hideLoading();
        }
    }

    @Override
    public void onDebtInfoLoaded(FindDebtInfoEntity debtInfo) {
        // A null result is ignored, so the previously bound data stays on screen.
        if (debtInfo != null) {
            this.debtInfo = debtInfo;
            bindDebtInfo();
        }
    }

    @Override
    public void onRechargeResult(RechargeResult rechargeResult, HttpResponse httpResponse) {
        switch (httpResponse.getStatus()) {
            // Status 0 opens the recharge screen with rechargeMoney, which is "" unless a
            // status-42 buy result set it first.
            case 0:
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("money", rechargeMoney);
                startActivity(intent);
                break;
            default:
                // On failure the dialog gets the cgt part when the result object exists. Null is
                // also handled, because statuses 33 and 34 need no cgt.
                if (rechargeResult == null) {
                    showResultDialog(null, httpResponse.getMsg(), httpResponse.getStatus());
                } else {
                    showResultDialog(rechargeResult.getCgt(), httpResponse.getMsg(), httpResponse.getStatus());
                }
                break;
        }
    }

    @Override
    public void onBuyDebtResult(BuyDebtEntity buyDebtEntity, HttpResponse httpResponse) {
        switch (httpResponse.getStatus()) {
            // On success the amount passed on is the auction high price from debtInfo, not the
            // edited borrowMoney.
            case 0:
                Intent intent = new Intent(this, InvestSuccessActivity.class);
                intent.putExtra("title", "0");
                intent.putExtra("content", getString(R.string.financial_dtb_touzi_suss));
                intent.putExtra("money", debtInfo.getAuctionHighPrice());
                startActivity(intent);
                break;
            default:
                // These statuses get an action dialog whose confirm button leads to the matching
                // fix-up screen or request. Any other non-zero status is shown on the result
                // screen with title "1" and the server message.
                if (30 == httpResponse.getStatus()
                        || 31 == httpResponse.getStatus()
                        || 32 == httpResponse.getStatus()
                        || 33 == httpResponse.getStatus()
                        || 34 == httpResponse.getStatus()
                        || 35 == httpResponse.getStatus()
                        || 42 == httpResponse.getStatus()) {
                    showBuyResultDialog(getString(R.string.determine), getString(R.string.cancel), buyDebtEntity, getString(R.string.tips_title),
                            "", "", httpResponse.getMsg(), httpResponse.getStatus());
                } else {
                    intent = new Intent(this, InvestSuccessActivity.class);
                    intent.putExtra("title", "1");
                    intent.putExtra("content", httpResponse.getMsg());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onShareEntity(ShareEntity shareEntity) {
        shareImageView.startShare(shareEntity);
    }

    /**
     * 风险测评对话窗口
     */
    private void showRiskAssessDialog() {
        // The right button opens the risk-assessment URL only when it is non-empty; both buttons
        // close the dialog.
        tipsDialog = TipsDialog.newInstance("风险测评", "", "", "看看您属于哪一类出借人", true, true, "下次再说", "开始评测");
        tipsDialog.setListener(new TipsDialog.TipsDialogListener() {
            @Override
            public void onLeftClick() {
                tipsDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                if (!TextUtils.isEmpty(debtInfo.getRiskAssessUrl())) {
                    AppRouter.openRiskAssess(ZqxmSureActivity.this, debtInfo.getRiskAssessUrl());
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
     * Confirm actions by status: 30 opens account info when the audit status is "0" and otherwise
     * the cgt HTML page; 31, 32 and 35 open the cgt HTML page; 33 unbinds a bank card; 34 opens
     * the bank-card list. Other statuses only dismiss.
     */
    private void showResultDialog(final CgtResult cgtResult, String content, final int status) {
        tipsDialog = TipsDialog.newInstance(getString(R.string.tips_title), "", "", content, true, true, getString(R.string.cancel), getString(R.string.determine));
        tipsDialog.setListener(new TipsDialog.TipsDialogListener() {
            @Override
            public void onLeftClick() {
                tipsDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // Statuses 33 and 34 open local screens without reading cgtResult, so only they
                // may continue when it is null. Every other status stops here.
                if (cgtResult == null && status != 33 && status != 34) {
                    tipsDialog.dismiss();
                    return;
                }
                switch (status) {
                    case 30:
                        if ("0".equals(cgtResult.getAuditStatus())) {
                            startActivity(new Intent(ZqxmSureActivity.this, AccountInfoActivity.class));
                        } else {
                            AppRouter.openWeb(ZqxmSureActivity.this, 1, cgtResult.getHtmlData());
                        }
                        break;
                    case 31:
                        AppRouter.openWeb(ZqxmSureActivity.this, 1, cgtResult.getHtmlData());
                        break;
                    case 32:
                        AppRouter.openWeb(ZqxmSureActivity.this, 1, cgtResult.getHtmlData());
                        break;
                    case 33:
                        startActivity(new Intent(ZqxmSureActivity.this, UnBindBankCardActivity.class));
                        break;
                    case 34:
                        startActivity(new Intent(ZqxmSureActivity.this, MineBankCardActivity.class));
                        break;
                    case 35:
                        AppRouter.openWeb(ZqxmSureActivity.this, 1, cgtResult.getHtmlData());
                        break;

                }
                tipsDialog.dismiss();
            }

            @Override
            public void onLinkClick() {
                // The link opens the cgt protocol page when a cgt result is present, and the
                // dialog closes either way.
                if (cgtResult != null) {
                    AppRouter.openWeb(ZqxmSureActivity.this, 0, cgtResult.getProtocolUrl());
                }
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Serves both the pre-purchase confirmation (status 100, with a null entity) and the failure
     * statuses of a buy. The confirm button's action is chosen by status.
     */
    private void showBuyResultDialog(String confirm, String cancel, final BuyDebtEntity buyDebtEntity, String titleTips, String contentTips, String subContentTips, String content, final int status) {
        tipsDialog = TipsDialog.newInstance(titleTips, contentTips, subContentTips, content, true, true, cancel, confirm);
        tipsDialog.setListener(new TipsDialog.TipsDialogListener() {
            @Override
            public void onLeftClick() {
                tipsDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                switch (status) {
                    case 30:
                        if ("0".equals(buyDebtEntity.getCgt().getAuditStatus())) {
                            startActivity(new Intent(ZqxmSureActivity.this, AccountInfoActivity.class));
                        } else {
                            AppRouter.openWeb(ZqxmSureActivity.this, 1, buyDebtEntity.getCgt().getHtmlData());
                        }
                        break;
                    case 31:
                        AppRouter.openWeb(ZqxmSureActivity.this, 1, buyDebtEntity.getCgt().getHtmlData());
                        break;
                    case 32:
                        AppRouter.openWeb(ZqxmSureActivity.this, 1, buyDebtEntity.getCgt().getHtmlData());
                        break;
                    case 33:
                        startActivity(new Intent(ZqxmSureActivity.this, UnBindBankCardActivity.class));
                        break;
                    case 34:
                        startActivity(new Intent(ZqxmSureActivity.this, MineBankCardActivity.class));
                        break;
                    case 35:
                        AppRouter.openWeb(ZqxmSureActivity.this, 1, buyDebtEntity.getCgt().getHtmlData());
                        break;
                    case 42:
                        // Stores the amount to recharge before requesting the recharge. The
                        // request's result arrives in onRechargeResult, which passes this value to
                        // RechargeActivity.
                        rechargeMoney = buyDebtEntity.getRechargeMoney();
                        ((DebtSurePresenter) presenter).requestRecharge();
                        break;
                    case 100:
                        ((DebtSurePresenter) presenter).buyDebt(borrowMoney, debtId);
                        break;
                }
                tipsDialog.dismiss();
            }

            @Override
            public void onLinkClick() {
                AppRouter.openWeb(ZqxmSureActivity.this, 0, buyDebtEntity.getCgt().getProtocolUrl());
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the guard's window are dropped, so a double tap cannot open two
        // dialogs or send two requests.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // Requires loaded debtInfo. The flag is set before branching so that returning from
            // login or assessment reloads the data. A risk status of "1" shows the assessment
            // dialog instead of the confirmation.
            case R.id.btn_submit:  //立即出借
                if (debtInfo != null) {
                    needRefresh = "1";
                    if (!LoginManager.getInstance().isLogin()) { ///先登录
                        startActivity(new Intent(this, LoginActivity.class));
                    } else if (debtInfo.getRiskAssessStatus() != null && "1".equals(debtInfo.getRiskAssessStatus())) {
                        needRefresh = "1";
                        showRiskAssessDialog();
                    } else { ///立即出借
                        borrowMoney = buyMoneyView.getText().toString();
                        // The content line wraps the amount in <RRJC> tags. Status 100 makes the
                        // confirm button call buyDebt.
                        showBuyResultDialog(getString(R.string.determine), getString(R.string.cancel), null, getString(R.string.financial_dtb_touzi_queren),
                                "出借金额：<RRJC>" + borrowMoney + "元</RRJC>", "", "是否确认出借？", 100);
                    }
                }
                break;
            case R.id.tv_recharge:   //充值
                // Set before the login check, so the data is reloaded on return from either login
                // or recharge.
                needRefresh = "1";
                if (!LoginManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    ((DebtSurePresenter) presenter).requestRecharge();
                }
                break;
            case R.id.tv_sqxieyi: //授权协议
                if (debtInfo != null) {
                    // Both link handlers do nothing until debtInfo has loaded.
                    AppRouter.openWeb(this, 0, debtInfo.getAuthProtocolLink());
                }
                break;
            case R.id.iv_safetyGuarantee_help: //安全保障帮助
                if (debtInfo != null) {
                    AppRouter.openWeb(this, 0, debtInfo.getGuaranteeUrl());
                }
                break;
        }
    }

    @Override
    public void onReloadDetail() {
        // Logged-out users are sent to log in; otherwise the presenter is asked for share info for
        // this debt.
        if (!LoginManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ((DebtSurePresenter) presenter).loadShareInfo(debtId, "0", "7");
        }
    }

    /**
     * The page count comes from the title array, but pages come from the fragments list, so the
     * array length must not exceed that list's two entries or getItem goes out of bounds.
     */
    public class DetailsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Read from resources when the adapter is created, which happens in initViews after
         * setContentView.
         */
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
     * A clickable span for the invest-protocol part of the protocol text. It draws that part in
     * the standard-1 colour without an underline.
     */
    class InvestProtocolSpan extends ClickableSpan {
        private Context context;

        public InvestProtocolSpan(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.color_standard_1));  //设置文字颜色
            ds.setUnderlineText(false);  //不显示下划线
        }

        @Override
        public void onClick(View widget) {
            // Reads the link from debtInfo at tap time, so a refresh after binding changes the
            // target opened.
            if (debtInfo != null) {
                AppRouter.openWeb(ZqxmSureActivity.this, 0, debtInfo.getInvestProtocolLink());
            }
        }
    }

}
