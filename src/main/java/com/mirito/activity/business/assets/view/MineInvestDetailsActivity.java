/*
 * Shows the details of one lending. It reads its ids from the Intent, asks
 * InvestDetailsPresenterImpl to load details in initEvent and again on every onResume, and binds
 * the returned InvestDetailsResult into text views and action buttons. investType "1" shows the
 * 增益券利息 row with early-exit and continue-lending buttons; any other type shows the 待收本息 row with a
 * transfer button. Button clicks call the presenter with investId or the result's tdprId, and an
 * early-exit result opens a confirm dialog that starts the Cgt web flow. The toolbar share text
 * opens the protocol link once details are present.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.presenter.InvestDetailsPresenterImpl;
import com.mirito.activity.custom.widgets.EarlyExitDialog;
import com.mirito.activity.custom.widgets.SlideDetailsLayout;
import com.mirito.activity.custom.widgets.SmallTabStrip;
import com.mirito.activity.entity.AssignmentDebtResult;
import com.mirito.activity.entity.CgtResult;
import com.mirito.activity.entity.EarlyExitResult;
import com.mirito.activity.entity.InvestDetailsResult;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.display.ProductMapper;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.StringUtils;

import java.util.ArrayList;

/**
 * 出借详情详情
 */

public class MineInvestDetailsActivity extends BaseAppActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, InvestDetailsView, SlideDetailsLayout.OnSlideDetailsListener {
    /**
     * Required, like investType and projectTitle; initView finishes the screen if any of the three
     * is empty.
     */
    private String investId;
    private String investType;
    private String projectTitle;
    private String projId;
    private String tempId;
    /**
     * Passed only to loadDetails.
     */
    private String isDebtOut;
    /**
     * Same view as slideLayout, since both are found by R.id.sv_switch.
     */
    public SlideDetailsLayout publicSlideLayout;
    private SmallTabStrip tabStrip;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private DetailsPagerAdapter pagerAdapter;
    private SlideDetailsLayout slideLayout;
    private ScrollView scrollView;
    private TextView projectNameText;
    private RelativeLayout pullUpLayout;
    private TextView periodText;
    private ImageView statusIcon;
    private TextView interestTitleText;
    private TextView purchaseTimeText;
    private TextView expireDateText;
    private TextView revenueApproachText;
    private TextView expectedAnnualText;
    private TextView holdingAmountText;
    private TextView referenceRevenueText;
    private RelativeLayout interestIncomeLayout;
    private TextView interestIncomeText;
    private RelativeLayout operatingLayout;
    private Button earlyExitButton;
    private Button continueInvestButton;
    private Button transferredButton;
    private ImageView fillImage;
    private EarlyExitDialog exitDialog;

    /**
     * Null until showDetails stores a result. bindDetails and onContinueClick read it after that.
     */
    private InvestDetailsResult detailsResult;
    private CgtResult cgtResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // The presenter must be an InvestDetailsPresenterImpl, because every presenter call in
        // this class casts it to that type.
        return newPresenter();
    }


    @NonNull
    public InvestDetailsPresenterImpl newPresenter() {
        return new InvestDetailsPresenterImpl();
    }

    @Override
    protected void initView() {
        investId = getIntent().getStringExtra("investId");
        investType = getIntent().getStringExtra("investType");
        projectTitle = getIntent().getStringExtra("projectTitle");
        projId = getIntent().getStringExtra("projId");
        tempId = getIntent().getStringExtra("tempId");
        isDebtOut = getIntent().getStringExtra("isDebtOut");
        // projId, tempId and isDebtOut may be missing; only these three fields close the screen.
        if (StringUtils.isEmpty(investId) || StringUtils.isEmpty(investType) || StringUtils.isEmpty(projectTitle)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The share text "协议" is the toolbar button that onShareTextClick handles.
        getActionBarHelper().setTitle("出借详情").setBackVisible(true).setTitleVisible(true).setShareText("协议").setShareTextVisible(true).setToolbarVisible(true);
        // The layout must be set before findViews, or every lookup returns null.
        setContentView(R.layout.act_assets_mine_invest_details);
        findViews();
        setupTabs();
    }

    private void findViews() {
        tabStrip = (SmallTabStrip) findViewById(R.id.mine_offers_tabs);
        viewPager = (ViewPager) findViewById(R.id.mine_offers_viewpager);
        slideLayout = (SlideDetailsLayout) findViewById(R.id.sv_switch);
        scrollView = (ScrollView) findViewById(R.id.sv_goods_info);
        projectNameText = (TextView) findViewById(R.id.tv_project_name);
        pullUpLayout = (RelativeLayout) findViewById(R.id.rl_pull_up);
        periodText = (TextView) findViewById(R.id.tv_financial_period);
        statusIcon = (ImageView) findViewById(R.id.iv_icon_project_status);
        interestTitleText = (TextView) findViewById(R.id.tv_interest_income_title);
        purchaseTimeText = (TextView) findViewById(R.id.tv_purchase_time);
        expireDateText = (TextView) findViewById(R.id.tv_expire_date);
        revenueApproachText = (TextView) findViewById(R.id.tv_revenue_approach);
        expectedAnnualText = (TextView) findViewById(R.id.tv_financial_expected_annual);
        holdingAmountText = (TextView) findViewById(R.id.tv_holding_amount_ununit);
        referenceRevenueText = (TextView) findViewById(R.id.tv_reference_revenue);
        interestIncomeLayout = (RelativeLayout) findViewById(R.id.rl_interest_income);
        interestIncomeText = (TextView) findViewById(R.id.tv_interest_income);
        operatingLayout = (RelativeLayout) findViewById(R.id.rl_operating);
        earlyExitButton = (Button) findViewById(R.id.btn_early_exit);
        continueInvestButton = (Button) findViewById(R.id.btn_begin_incessant_invest);
        transferredButton = (Button) findViewById(R.id.btn_transferred);
        fillImage = (ImageView) findViewById(R.id.iv_fill_view);
        publicSlideLayout = (SlideDetailsLayout) findViewById(R.id.sv_switch);
    }

    @Override
    protected void initEvent() {
        ((InvestDetailsPresenterImpl) presenter).loadDetails(investId, investType, isDebtOut);
    }

    @Override
    protected void onShareTextClick(View view) {
        // detailsResult is set only in showDetails, so nothing happens until the details have
        // loaded.
        if (detailsResult != null && !StringUtils.isEmpty(detailsResult.getProtocolLink())) {
            IntentNavigator.startH5WebWithField(MineInvestDetailsActivity.this, 0, detailsResult.getProtocolLink());
        }
    }

    @Override
    public void onSlideStatusChanged(SlideDetailsLayout.Status status) {
        if (status == SlideDetailsLayout.Status.OPEN) {
        }
    }

    private void setupTabs() {

        fragments.clear();
        if ("1".equals(investType)) {
        } else if ("2".equals(investType)) {
        }
        tabStrip.setShouldExpand(true);
        // Keeps all three pages alive, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new DetailsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);
        slideLayout.setOnSlideDetailsListener(this);
        pullUpLayout.setOnClickListener(this);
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

    public void onSlideOpenChanged(boolean isOpen) {

    }


    @Override
    public void showDetails(InvestDetailsResult result) {
        // A null result is ignored and the last binding stays on screen.
        if (result != null) {
            Logger.d((Object) ("--InvestDetailsResult--" + result.toString()));
            detailsResult = result;
            // The result is stored first because bindDetails and the click handlers read it from
            // the field.
            bindDetails();
        }
    }

    @Override
    public void showAssignmentDebt(AssignmentDebtResult result) {

    }

    @Override
    public void showEarlyExit(final EarlyExitResult result) {
        // Null is ignored, so no dialog opens.
        if (result != null) {
            Logger.d((Object) ("--EarlyExitResult--" + result.toString()));
            showExitDialog(result);
        }

    }

    @Override
    public void onCloseRequested() {
        finish();
    }

    /**
     * onCancelClick clears the field so onDestroy never dismisses a dialog that is already gone.
     * Confirming opens the Cgt flow with 1 and the cgtData from this exit result.
     */
    private void showExitDialog(final EarlyExitResult result) {
        exitDialog = EarlyExitDialog.newInstance(true, result);
        exitDialog.show(getSupportFragmentManager(), "");
        // The listener is attached after show, and the confirm action uses this exit result's
        // cgtData.
        exitDialog.setListener(new EarlyExitDialog.EarlyExitListener() {
            @Override
            public void onCancelClick() {
                exitDialog = null;
            }

            @Override
            public void onConfirmClick() {
                IntentNavigator.startH5WebWithCode(MineInvestDetailsActivity.this, 1, result.getCgtData());
            }
        });
    }

    /**
     * Fills the shared fields, then picks the layout by investType: "1" takes the interest layout,
     * and any other value, null included, takes the pending one. The status icon changes only when
     * webStatus is non-empty.
     */
    protected void bindDetails() {
        projectNameText.setText(projectTitle);
        if(!StringUtils.isEmpty(detailsResult.getWebStatus())) {
            statusIcon.setBackgroundResource(ProductMapper.getInstance().getStatusIcon(detailsResult.getWebStatus()));
        }
        periodText.setText(detailsResult.getLockPeriod());
        purchaseTimeText.setText(detailsResult.getInvestTime());
        expireDateText.setText(detailsResult.getEndTime());
        expectedAnnualText.setText(detailsResult.getAnnualRate());
        revenueApproachText.setText(detailsResult.getPaymentMode());
        holdingAmountText.setText(detailsResult.getInvestAmount());
        referenceRevenueText.setText(detailsResult.getExpInterest());
        if ("1".equals(investType)) {
            bindInterestDetails();
        } else {
            bindPendingDetails();
        }

    }

    private void bindInterestDetails() {
        interestTitleText.setText("增益券利息");
        // The interest row shows unless the value is exactly "0.00" or "0.00元". For example
        // "12.50元" shows the row and hides the filler image, while "0.00元" does the reverse.
        if (!"0.00".equals(detailsResult.getJxqInterest()) && !"0.00元".equals(detailsResult.getJxqInterest())) {
            fillImage.setVisibility(View.GONE);
            interestIncomeLayout.setVisibility(View.VISIBLE);
            interestIncomeText.setText(detailsResult.getJxqInterest());
        } else {
            interestIncomeLayout.setVisibility(View.GONE);
            fillImage.setVisibility(View.VISIBLE);
        }
        operatingLayout.setVisibility(View.VISIBLE);

        transferredButton.setVisibility(View.GONE);
        earlyExitButton.setVisibility(View.VISIBLE);
        // exitFlag "0" enables the button with the server's btn1 text. Any other value greys it
        // out.
        if("0".equals(detailsResult.getExitFlag())){
            earlyExitButton.setText(detailsResult.getBtn1());
            earlyExitButton.setOnClickListener(this);
            earlyExitButton.setEnabled(true);
            earlyExitButton.setBackgroundResource(R.drawable.btn_gray_selector);
        } else {
            earlyExitButton.setEnabled(false);
            earlyExitButton.setBackgroundResource(R.drawable.btn_unclickable_selector);
        }


        continueInvestButton.setVisibility(View.VISIBLE);
        continueInvestButton.setOnClickListener(this);
        // "1" means continue lending is on, so the button offers 关闭续投. Any other value offers
        // 开启续投.
        if ("1".equals(detailsResult.getIscontinue())) {
            continueInvestButton.setText("关闭续投");
        } else if ("2".equals(detailsResult.getIscontinue())) {
            continueInvestButton.setText("开启续投");
        } else {
            continueInvestButton.setText("开启续投");
        }

        // allowStatus "1" is the only value that enables the continue button.
        if ("1".equals(detailsResult.getAllowStatus())) {
            continueInvestButton.setEnabled(true);
            continueInvestButton.setBackgroundResource(R.drawable.btn_yellow_selector);
        } else {
            continueInvestButton.setEnabled(false);
            continueInvestButton.setBackgroundResource(R.drawable.btn_unclickable_selector);
        }

        // For webStatus "4" both buttons are hidden with INVISIBLE, so they still hold their
        // space.
        if ("4".equals(detailsResult.getWebStatus())) {
            continueInvestButton.setVisibility(View.INVISIBLE);
            earlyExitButton.setVisibility(View.INVISIBLE);
        }

    }

    private void bindPendingDetails() {
        interestTitleText.setText("待收本息");
        // The pending row reuses the jxqInterest value under the 待收本息 title, and the operating row
        // with its two buttons is hidden.
        interestIncomeText.setText(detailsResult.getJxqInterest());
        operatingLayout.setVisibility(View.GONE);
        transferredButton.setVisibility(View.VISIBLE);
        // Only exitFlag "0" makes the transfer button clickable.
        if("0".equals(detailsResult.getExitFlag())){
            transferredButton.setOnClickListener(this);
            transferredButton.setEnabled(true);
            transferredButton.setBackgroundResource(R.drawable.btn_yellow_selector);
        } else {
            transferredButton.setEnabled(false);
            transferredButton.setBackgroundResource(R.drawable.btn_unclickable_selector);
        }

        if ("4".equals(detailsResult.getWebStatus())) {
            transferredButton.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void onClick(View view) {
        // Clicks that ClickGuard reports as too fast are dropped.
        if (ClickGuard.getInstance().isFastClick())
            return;
        switch (view.getId()) {
            case R.id.rl_pull_up:
                // Tapping the pull-up row opens the lower detail panel of the slide layout.
                slideLayout.open(true);
                break;
            case R.id.btn_early_exit: {
                ((InvestDetailsPresenterImpl) presenter).requestEarlyExit(investId);
                break;
            }
            case R.id.btn_transferred: {
                ((InvestDetailsPresenterImpl) getPresenter()).requestAssignment(investId);
                break;
            }
            case R.id.btn_begin_incessant_invest: {
                onContinueClick();
                break;
            }
        }
    }

    /**
     * Sends the opposite of the current state: iscontinue "1" sends "2", any other non-empty value
     * sends "1". An empty iscontinue or tdprId sends nothing. It needs detailsResult to be loaded,
     * which holds once the button has been bound.
     */
    protected void onContinueClick() {
        if (!StringUtils.isEmpty(detailsResult.getIscontinue())) {
            if ("1".equals(detailsResult.getIscontinue())) {
                if (!StringUtils.isEmpty(detailsResult.getTdprId())) {
                    ((InvestDetailsPresenterImpl) presenter).setContinueInvest(detailsResult.getTdprId(), "2");
                }
            } else {
                if (!StringUtils.isEmpty(detailsResult.getTdprId())) {
                    ((InvestDetailsPresenterImpl) presenter).setContinueInvest(detailsResult.getTdprId(), "1");
                }
            }
        }
    }

    /**
     * Details reload on every resume, so state changed in a web flow opened from here, such as
     * early exit or the protocol page, shows when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((InvestDetailsPresenterImpl) presenter).loadDetails(investId, investType, isDebtOut);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only while still visible, and the field is cleared either way.
        if (exitDialog != null && exitDialog.isVisible()) {
            exitDialog.dismiss();
        }
        exitDialog = null;
    }

    public class DetailsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Both title arrays are read once when the adapter is built.
         */
        private final String[] dtbTitles = getResources().getStringArray(R.array.dtb_invest_details_title_list);
        private final String[] yyzTitles = getResources().getStringArray(R.array.yyz_invest_details_title_list);

        public DetailsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Type "1" takes titles from the dtb array and any other type from the yyz array. Each
            // array needs at least as many entries as getCount.
            if ("1".equals(investType)) {
                return dtbTitles[position];
            } else {
                return yyzTitles[position];
            }
        }

        @Override
        public int getCount() {
            // Fixed at 3 pages, whatever the size of the fragments list.
            return 3;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            android.support.v4.app.Fragment fragment = null;
            // With no fragments the screen closes and a blank fragment is returned. Otherwise the
            // position must fall within the list.
            if (fragments.size() == 0) {
                MineInvestDetailsActivity.this.finish();
                fragment = new Fragment();
            } else {
                fragment = fragments.get(position);
            }
            return fragment;
        }
    }
}
