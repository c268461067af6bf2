/*
 * Offers an early exit from an investment in one of two layouts, chosen by the quitType Intent
 * extra. With "1" it shows a transfer form: initEvent asks the presenter for quote data, and
 * showPlanQuickQuit fills in the figures and the reason list. The user then enters a discount and
 * picks a reason, and the next button sends confirmQuitEarly; showAssignmentDebtNext moves on to
 * the next transfer screen. Any other value shows two tabs over a ViewPager with a reserve
 * fragment and a fast fragment, and the radio group and page position are kept in step. A missing
 * extra closes the activity.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.assets.presenter.AssetsModel;
import com.mirito.activity.business.assets.presenter.QuitEarlyPresenter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.views.ReboundScrollView;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.custom.widgets.ReasonSelectorDialog;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.AssignmentDebtNextResult;
import com.mirito.activity.entity.PlanQuickQuitResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;

/**
 * fast quit early & reserve quit early
 */
public class QuitEarlyActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, FastAbortView {
    private String projectType;
    private String investId;
    /**
     * "1" selects the transfer form; any other non-empty value selects the tabbed layout.
     */
    private String quitType;
    /**
     * Back button of the tabbed layout's own header, bound only in showPagerMode.
     */
    private ImageView backButton2;

    private ViewPager viewPager;
    private RadioButton reserveRadio;
    private RadioButton fastRadio;
    private RadioGroup tabGroup;
    /**
     * Tab pages in fixed order, reserve at index 0 and fast at index 1; onPageSelected and
     * onCheckedChanged both depend on this order.
     */
    private ArrayList<BaseToolbarFragment> fragments = new ArrayList<BaseToolbarFragment>();
    private QuitEarlyPagerAdapter pagerAdapter;
    private View normalTitle;
    private ReboundScrollView scrollView;
    private TextView debtName;
    private TextView pendingPrincipalInterest;
    private TextView remainingTerm;
    private TextView principal;
    private TextView interestDay;
    private TextView interestFee;
    private ClearEditText discountInput;
    private ClearEditText descriptionInput;
    private Button nextButton;
    private Button btnCancel;
    private RelativeLayout causeLayout;
    /**
     * Empty until showPlanQuickQuit replaces it with the response's list, so the picker opened
     * earlier offers no reasons.
     */
    private ArrayList<String> reasons = new ArrayList<String>();
    private TextView transferCauseText;
    private TextView debtWorth;
    private TextView reserveAbortTip1;
    private TextView reserveAbortTip2;
    private TextView reserveAbortTip3;
    private TextView reserveAbortTip4;
    private TextView reserveAbortTip5;
    private PlanQuickQuitResult quitResult;
    private ReasonSelectorDialog reasonDialog;
    /**
     * Discount read on the last press of next, kept so showAssignmentDebtNext can pass it to the
     * next screen.
     */
    private String discount;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public AssetsModel newPresenter() {
        // Other methods cast presenter to AssetsModel, so this must keep returning that type.
        return new QuitEarlyPresenter();
    }

    @Override
    protected void initView() {
        projectType = getIntent().getStringExtra("projectType");
        investId = getIntent().getStringExtra("investId");
        quitType = getIntent().getStringExtra("quitType");
        if (TextUtils.isEmpty(projectType) || TextUtils.isEmpty(investId) ||
                TextUtils.isEmpty(quitType)) {
            // Any empty extra closes the activity, because both layouts and every request need all
            // three values.
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.act_assets_quit_early);
        findViews();
        // The fast form's views are bound only in showFastMode and the pager's views only in
        // showPagerMode. Each mode must use only its own views.
        if ("1".equals(quitType)) {
            showFastMode();
        } else {
            showPagerMode();
        }
    }

    @Override
    protected void initEvent() {
        // Only the transfer form requests data here; the tab fragments receive their ids through
        // newInstance.
        if (!TextUtils.isEmpty(investId) && !TextUtils.isEmpty(quitType)) {
            if ("1".equals(quitType)) {//fast
                ((AssetsModel) presenter).requestQuitEarly(investId);
            }
        }
    }

    private void findViews() {
        normalTitle = findViewById(R.id.quit_early_normal_title);
        // Both containers are looked up in either mode because each mode hides the other's
        // container.
        scrollView = (ReboundScrollView) findViewById(R.id.fast_quit_layout);
        viewPager = (ViewPager) findViewById(R.id.quit_early_normal_viewpager);
    }


    private void showPagerMode() {
        scrollView.setVisibility(View.GONE);
        normalTitle.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        backButton2 = (ImageView) findViewById(R.id.mIvCommonBack);
        tabGroup = (RadioGroup) findViewById(R.id.mrg_btn);
        reserveRadio = (RadioButton) findViewById(R.id.rb_btn_reserve_abort);
        fastRadio = (RadioButton) findViewById(R.id.rb_btn_fast_abort);
        viewPager = (ViewPager) findViewById(R.id.quit_early_normal_viewpager);
        // Adding reserve first makes it page 0, the page shown on entry.
        fragments.add(ReserveAbortFragment.newInstance(projectType, quitType, investId));
        fragments.add(FastAbortFragment.newInstance(projectType, investId));
        tabGroup.setOnCheckedChangeListener(this);
        backButton2.setOnClickListener(this);

        pagerAdapter = new QuitEarlyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // The limit is above the page count, so both fragments stay alive while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        // The group's listener is already set, so checking reserve here also goes through
        // onCheckedChanged. Re-checking an already checked button changes nothing, so the page and
        // tab listeners do not call each other endlessly.
        updateTabSelection(R.id.rb_btn_reserve_abort);
    }


    private void showFastMode() {
        // The toolbar is shown only for the form; the tabbed layout uses its own header with back
        // button.
        getActionBarHelper()
                .setToolbarVisible(true)
                .setTitle("快速退出")
                .setBackVisible(true);
        scrollView.setVisibility(View.VISIBLE);
        normalTitle.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        debtName = (TextView) findViewById(R.id.tv_debt_name);
        pendingPrincipalInterest = (TextView) findViewById(R.id.tv_remaining_pending_principal_interest);
        remainingTerm = (TextView) findViewById(R.id.tv_remaining_term);
        principal = (TextView) findViewById(R.id.tv_principal);
        interestDay = (TextView) findViewById(R.id.tv_interest_day);
        interestFee = (TextView) findViewById(R.id.tv_interest_management_fee);
        debtWorth = (TextView) findViewById(R.id.tv_debt_worth);

        discountInput = (ClearEditText) findViewById(R.id.cet_transfer_discount);
        descriptionInput = (ClearEditText) findViewById(R.id.cet_transfer_description);
        nextButton = (Button) findViewById(R.id.btn_transferred_next);
        btnCancel = (Button) findViewById(R.id.btn_transferred_cancel);
        reserveAbortTip1 = (TextView) findViewById(R.id.tv_reserve_abort_1);
        reserveAbortTip2 = (TextView) findViewById(R.id.tv_reserve_abort_2);
        reserveAbortTip3 = (TextView) findViewById(R.id.tv_reserve_abort_3);
        reserveAbortTip4 = (TextView) findViewById(R.id.tv_reserve_abort_4);
        reserveAbortTip5 = (TextView) findViewById(R.id.tv_reserve_abort_5);
        causeLayout = (RelativeLayout) findViewById(R.id.rl_item_cause);
        transferCauseText = (TextView) findViewById(R.id.tv_transfer_cause);
        causeLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // In this form the tip views carry the fast-exit hints.
        reserveAbortTip1.setText(getResources().getString(R.string.fast_abort_description_hint_1));
        reserveAbortTip2.setText(getResources().getString(R.string.fast_abort_description_hint_2));
        reserveAbortTip3.setText(getResources().getString(R.string.fast_abort_description_hint_3));
        reserveAbortTip4.setText(getResources().getString(R.string.fast_abort_description_hint_4));
        reserveAbortTip5.setText(getResources().getString(R.string.fast_abort_description_hint_5));

    }

    @Override
    public void onClick(View view) {
        // ClickGuard drops rapid repeated taps on every view handled below.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (view.getId()) {

            case R.id.mIvCommonBack:
                onBackClick(view);
                break;
            case R.id.btn_transferred_next:
                // All spaces are removed, not just the ends: an entry " 9 5 " becomes "95".
                discount = discountInput.getText().toString().trim().replaceAll(" ", "");
                // Checks run in order, discount then reason, and each stops at its first failure
                // with a toast.
                if (TextUtils.isEmpty(discount)) {
                    showToast("请输入转让折扣");
                    return;
                }
                String cause = transferCauseText.getText().toString().trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(cause)) {
                    showToast("请选择转让原因");
                    return;
                }
                String description = descriptionInput.getText().toString().trim().replaceAll(" ", "");
                // The request goes only with a non-empty investId; the description may be empty.
                if (!TextUtils.isEmpty(discount) && !TextUtils.isEmpty(investId)) {
                    ((AssetsModel) presenter).confirmQuitEarly(description, discount, investId);
                }

                break;
            case R.id.btn_transferred_cancel:
                finish();
                break;
            case R.id.rl_item_cause:
                showReasonDialog();
                break;
        }
    }

    private void showReasonDialog() {

        // The dialog gets the reasons list as it is at open time.
        reasonDialog = ReasonSelectorDialog.newInstance(true, reasons);
        reasonDialog.setListener(new ReasonSelectorDialog.OnReasonSelectedListener() {
            @Override
            public void onDismissed() {
                reasonDialog.dismiss();
            }

            @Override
            public void onReasonSelected(View view, int position) {
                // Positions outside the list are ignored, which also covers an empty reasons list.
                if (position >= 0 && position < reasons.size()) {
                    transferCauseText.setText(reasons.get(position));
                }
            }
        });
        reasonDialog.show(getSupportFragmentManager(), "");

    }

    /**
     * Serves the shared fragments list, so pages come in the order showPagerMode added them.
     */
    public class QuitEarlyPagerAdapter extends FragmentPagerAdapter {

        public QuitEarlyPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    /**
     * Both buttons are set explicitly so exactly one tab shows as checked.
     */
    private void updateTabSelection(int id) {
        switch (id) {
            case R.id.rb_btn_reserve_abort:
                reserveRadio.setChecked(true);
                fastRadio.setChecked(false);
                break;
            case R.id.rb_btn_fast_abort:
                reserveRadio.setChecked(false);
                fastRadio.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Keeps the tabs in step with swipes: page 0 checks reserve and page 1 checks fast.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                updateTabSelection(R.id.rb_btn_reserve_abort);
                break;
            case 1:
                updateTabSelection(R.id.rb_btn_fast_abort);
                break;
            default:
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Each tab choice moves the pager to the matching page and records an analytics event through
     * Countly with its own code.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_btn_reserve_abort:
                viewPager.setCurrentItem(0);
                LogUtils.debug(new StringBuilder().append("埋点上传").append("projectType").append("\n").append(projectType).append("\n").append("5119").toString());
                Countly.sharedInstance().recordEvent("5119", ReportPayload.buildReportParams("ASSET", "5119", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                break;
            case R.id.rb_btn_fast_abort:
                viewPager.setCurrentItem(1);
                LogUtils.debug(new StringBuilder().append("埋点上传").append("projectType").append("\n").append(projectType).append("\n").append("5115").toString());
                Countly.sharedInstance().recordEvent("5115", ReportPayload.buildReportParams("ASSET", "5115", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);

                break;
            default:
                break;
        }

    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            // The false argument is passed the same way as in the other loading calls.
            loadingHelper.showProgress(new StringBuilder().append("数据加载中").append(".....").toString(), false);
        } else {
            loadingHelper.dismissProgress();
        }
    }

    /**
     * A null response leaves the form and reasons unchanged.
     */
    @Override
    public void showPlanQuickQuit(PlanQuickQuitResult response) {
        if (response != null) {
            this.quitResult = response;
            fillDebtInfo(this.quitResult);
            // The whole reasons list is replaced, and the next picker opened shows the new
            // entries.
            this.reasons = response.getReasons();
        }

    }

    /**
     * Fills the form's views, which are bound only in showFastMode, so this must not run in the
     * tabbed layout.
     */
    private void fillDebtInfo(PlanQuickQuitResult result) {
        debtName.setText(result.getTitle());
        pendingPrincipalInterest.setText(result.getDueAmount());
        remainingTerm.setText(result.getRestDeadline());
        principal.setText(result.getPrincipal());
        interestDay.setText(result.getInterest());
        interestFee.setText(result.getInterestFee());
        debtWorth.setText(result.getDebtValue());

    }

    @Override
    public void showAssignmentDebtNext(AssignmentDebtNextResult response) {
        if (response != null) {
            LogUtils.debug("PlanQuickQuitConfirm" + response.toString());
            // projectType "3" passes "1" as the last argument, and any other value passes "2".
            if(!TextUtils.isEmpty(projectType) && "3".equals(projectType)){
                // discount is the value read on the press of next that led to this response.
                IntentNavigator.startDebtTransferNext(this, response, investId, discount, "1");
            }else{
                IntentNavigator.startDebtTransferNext(this, response, investId, discount, "2");
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A visible dialog is closed before the reference is dropped, so it does not stay open
        // once the activity is gone.
        if (reasonDialog != null && reasonDialog.isVisible()) {
            reasonDialog.dismiss();
        }
        reasonDialog = null;
    }
}
