/*
 * Shows the detail screen of a plan that is exiting. Like the checking screen, it validates the
 * Intent extras, fills a plan list from the fetched details and offers a text button to the
 * scatter list. It adds three more views: a before/after comparison of continued investment, an
 * advert row and a continuing tip. requestPlanDetails requests the details and, for type "1" with
 * status "8" or "9", shows the tip and calls loadRechargeCallback(401). showContinueDiff and
 * showInvestAd each show their panel when given usable data and hide it otherwise.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.InvestPlanAdapter;
import com.mirito.activity.business.assets.presenter.AssetsDtbPresenter;
import com.mirito.activity.business.assets.presenter.ItemMineInvestPresenter;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.display.ProductMapper;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.ContinueDiffResult;
import com.mirito.activity.entity.EarlyExitResult;
import com.mirito.activity.entity.InvestAdEntity;
import com.mirito.activity.entity.NewInvestPlanDetails;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划退出中
 */
public class DtbExitingActivity extends BaseAppActivity implements View.OnClickListener, InvestAdView {

    /**
     * Intent extras checked in initView. requestPlanDetails dereferences projectItem and calls
     * equals on projectType, so both depend on that check having passed.
     */
    private String projectType;
    private String projectTitle;
    private ProjectListResult.ListBean projectItem;

    //头部计划列表
    private RecyclerView recyclerView;
    /**
     * Starts empty. After each bind it points at the response's own list rather than being filled
     * in place.
     */
    private List<NewInvestPlanDetails.DataListBean> dataList = new ArrayList<>();
    private InvestPlanAdapter planAdapter;
    private NewInvestPlanDetails investPlanDetails;

    //续投前/后 预计收益对比
    private LinearLayout continueInvestLayout,  investAdLayout;
    private TextView leftTitle, leftLabels1, leftLabels2, leftMoney, leftDate,
            rightTitle, rightLabels1, rightLabels2, rightMoney, rightDate;
    /**
     * continueIngTips is toggled only by requestPlanDetails; adText shows the advert's text.
     */
    private TextView adText,continueIngTips;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // newPresenter supplies an ItemMineInvestPresenter, which the AssetsDtbPresenter casts in
        // requestPlanDetails rely on.
        return newPresenter();
    }

    @NonNull
    public AssetsDtbPresenter newPresenter() {

        return new ItemMineInvestPresenter();
    }


    @Override
    protected void initView() {

        projectType = getIntent().getStringExtra("projectType");
        projectTitle = getIntent().getStringExtra("projectTitle");
        projectItem = getIntent().getParcelableExtra("ProjectListResult");
        // A missing extra finishes the activity without setting up the action bar.
        if (TextUtils.isEmpty(projectType) || TextUtils.isEmpty(projectTitle) || projectItem == null) {
            finish();
        } else {
            getActionBarHelper().setTitle(projectTitle).setBackVisible(true).setShareText("查看散标").setShareTextVisible(true);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The layout must be set before initViews, because every findViewById there looks up views
        // in it.
        setContentView(R.layout.act_assets_dtb_exiting);

        initViews();
    }

    @Override
    protected void initEvent() {

        requestPlanDetails();
    }

    private void initViews() {

        //top 简要回报
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        planAdapter = new InvestPlanAdapter(this);
        recyclerView.setAdapter(planAdapter);

        //续投前/后 预计收益对比
        continueInvestLayout = (LinearLayout) findViewById(R.id.continue_invest_before_after);
        leftTitle = (TextView) findViewById(R.id.tv_left_title);
        leftLabels1 = (TextView) findViewById(R.id.tv_left_labels1);
        leftLabels2 = (TextView) findViewById(R.id.tv_left_labels2);
        leftMoney = (TextView) findViewById(R.id.tv_left_money);
        leftDate = (TextView) findViewById(R.id.tv_left_date);
        rightTitle = (TextView) findViewById(R.id.tv_right_title);
        rightLabels1 = (TextView) findViewById(R.id.tv_right_labels1);
        rightLabels2 = (TextView) findViewById(R.id.tv_right_labels2);
        rightMoney = (TextView) findViewById(R.id.tv_right_money);
        rightDate = (TextView) findViewById(R.id.tv_right_date);

        investAdLayout = (LinearLayout) findViewById(R.id.ll_invest_ad);
        adText = (TextView) findViewById(R.id.text_ad_content);
        continueIngTips = (TextView) findViewById(R.id.continue_ing_tips);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void setLoading(boolean pull) {

        // true shows a progress dialog with the loading text; false dismisses it.
        if (pull) loadingHelper.showProgress("数据加载中.....", true);
        else loadingHelper.dismissProgress();
    }

    @Override
    public void showInvestPlanDetails(NewInvestPlanDetails investPlanDetails) {

        // Null details are ignored, leaving the list and the stored details unchanged.
        if (investPlanDetails != null) {
            LogUtils.debug("--NewInvestPlanDetails--" + investPlanDetails.toString());
            this.investPlanDetails = investPlanDetails;
            bindPlanDetails(investPlanDetails);
        }
    }

    private void bindPlanDetails(NewInvestPlanDetails details) {
        //简要回报
        if (details.getPointEnd() != null && !TextUtils.isEmpty(details.getPointEnd())) {
            // A non-empty pointEnd string becomes the adapter's current position; otherwise the
            // previous position stays.
            planAdapter.setCurrentPosition(details.getPointEnd());
        }

        if (dataList != null && dataList.size() != 0) {
            dataList.clear();
        }

        // When the new list is null or empty, replaceData is skipped and the adapter gets nothing
        // from this response.
        dataList = details.getDataList();
        if (dataList != null && dataList.size() != 0) {
            planAdapter.replaceData(dataList);
        }
    }


    @Override
    public void showContinueDiff(ContinueDiffResult continueDiffResult) {

        // A non-null result shows the panel, filling the left side from getOldPlan and the right
        // side from getNewPlan. The money lines use different labels: "待收本金" on the left and
        // "持有金额" on the right. A null result hides the panel.
        if (continueDiffResult != null) {
            LogUtils.info("getContinueDiff:not null");
            continueInvestLayout.setVisibility(View.VISIBLE);

            leftTitle.setText(continueDiffResult.getOldPlan().getTitle());
            leftLabels1.setText(continueDiffResult.getOldPlan().getYield());
            leftLabels2.setText(continueDiffResult.getOldPlan().getLockPeriod());
            leftMoney.setText("待收本金：" + continueDiffResult.getOldPlan().getHoldingAmount());
            leftDate.setText("到期时间：" + continueDiffResult.getOldPlan().getExitTime());
            rightTitle.setText(continueDiffResult.getNewPlan().getTitle());
            rightLabels1.setText(continueDiffResult.getNewPlan().getYield());
            rightLabels2.setText(continueDiffResult.getNewPlan().getLockPeriod());
            rightMoney.setText("持有金额：" + continueDiffResult.getNewPlan().getHoldingAmount());
            rightDate.setText("到期时间：" + continueDiffResult.getNewPlan().getExitTime());
        } else {
            continueInvestLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInvestAd(InvestAdEntity investAdEntity) {
        // The advert shows only when it has a target URL. An entity with an empty refUrl hides the
        // row just as a null one does.
        if (investAdEntity != null && !TextUtils.isEmpty(investAdEntity.getRefUrl())) {
            investAdLayout.setVisibility(View.VISIBLE);
            adText.setText(investAdEntity.getAdvertiseText());
            // Each call installs a fresh listener, so a tap opens the URL of the latest advert
            // received.
            investAdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records analytics event "5201" in the ASSET category before opening the
                    // page.
                    Countly.sharedInstance().recordEvent("5201", ReportPayload.buildReportParams("ASSET", "5201", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                    // Opens the advert URL in H5WebActivity under the "heml_url_text" extra, with
                    // isShare set to "1".
                    startActivity(new Intent(DtbExitingActivity.this, H5WebActivity.class).putExtra("heml_url_text", investAdEntity.getRefUrl()).putExtra("isShare", "1"));
                }
            });
        } else {
            investAdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEarlyExit(EarlyExitResult earlyExitResult) {

    }

    @Override
    public void showHttpResponse(HttpResponse response) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onLoadFailure() {

    }

    @Override
    protected void onShareTextClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        // The analytics event uses ProductMapper's plan code B for the type. It is skipped for
        // type "2" or when no code is mapped, but navigation below still happens in those cases.
        if (!TextUtils.isEmpty(projectType) && !"2".equals(projectType) && !TextUtils.isEmpty(ProductMapper.getInstance().getPlanCodeB(projectType))) {

            Countly.sharedInstance().recordEvent(ProductMapper.getInstance().getPlanCodeB(projectType),
                    ReportPayload.buildReportParams("ASSET", ProductMapper.getInstance().getPlanCodeB(projectType), null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
        }

        if (!TextUtils.isEmpty(projectType) && !TextUtils.isEmpty(projectTitle) && projectItem != null) {
            IntentNavigator.startScatterList(DtbExitingActivity.this, projectType, projectTitle, projectItem);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) return;

    }

    private void requestPlanDetails() {
        // An empty id, status or type sends no details request. The tip check below runs either
        // way.
        if (!TextUtils.isEmpty(projectItem.getProjectId()) && !TextUtils.isEmpty(projectItem.getStatus()) && !TextUtils.isEmpty(projectType)) {
            ((AssetsDtbPresenter) presenter).fetchInvestPlanDetails(projectItem.getProjectId(), projectItem.getStatus(), projectType);
        }

        // Only type "1" with status "8" or "9" shows the continuing tip and triggers
        // loadRechargeCallback(401). For example, type "1" with status "9" shows the tip, while
        // type "1" with status "3" or type "2" with status "8" hides it.
        if (projectType.equals("1") && ("8".equals(projectItem.getStatus())|| "9".equals(projectItem.getStatus()))) {
            continueIngTips.setVisibility(View.VISIBLE);
            ((AssetsDtbPresenter) presenter).loadRechargeCallback(401);
        }else{
            continueIngTips.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
