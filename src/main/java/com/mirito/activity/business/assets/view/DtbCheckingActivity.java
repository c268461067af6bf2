/*
 * Shows a plan's detail screen, with a "查看散标" text button in the action bar that opens the scatter
 * list for the same project. initView reads the project type, title and project item from the
 * launching Intent and validates them. initData inflates the layout and attaches an
 * InvestPlanAdapter to a vertical RecyclerView. initEvent asks the presenter for details using the
 * item's id and status plus the type. Results arrive through the InvestAdView callbacks; only
 * setLoading and showInvestPlanDetails do any work here.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.InvestPlanAdapter;
import com.mirito.activity.business.assets.presenter.AssetsDtbPresenter;
import com.mirito.activity.business.assets.presenter.ItemMineInvestPresenter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.display.ProductMapper;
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
 * 计划详情，标题栏右侧可查看散标
 */
public class DtbCheckingActivity extends BaseAppActivity implements View.OnClickListener, InvestAdView {

    /**
     * Intent extras read in initView. All three must be present or the activity finishes;
     * requestPlanDetails and onShareTextClick reuse them afterwards.
     */
    private String projectType;
    private String projectTitle;
    private ProjectListResult.ListBean projectItem;

    //头部计划列表
    private RecyclerView recyclerView;
    /**
     * Starts as an empty list. Each bind replaces it with the list object from the latest details
     * response.
     */
    private List<NewInvestPlanDetails.DataListBean> dataList = new ArrayList<>();
    private InvestPlanAdapter planAdapter;
    private NewInvestPlanDetails investPlanDetails;


    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // The presenter comes from newPresenter, which is what lets requestPlanDetails cast it to
        // AssetsDtbPresenter.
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
        // Any missing extra closes the screen. A null projectItem would otherwise fail the
        // unchecked dereferences in requestPlanDetails.
        if (TextUtils.isEmpty(projectType) || TextUtils.isEmpty(projectTitle) || projectItem == null) {
            finish();
        } else {
            getActionBarHelper().setTitle(projectTitle).setBackVisible(true).setShareText("查看散标").setShareTextVisible(true);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.act_assets_dtb_checking);

        initRecyclerView();
    }

    @Override
    protected void initEvent() {

        requestPlanDetails();
    }

    private void initRecyclerView() {

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        planAdapter = new InvestPlanAdapter(this);
        recyclerView.setAdapter(planAdapter);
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

        // Null details are ignored, so the list keeps whatever it showed before.
        if (investPlanDetails != null) {
            LogUtils.debug("--NewInvestPlanDetails--" + investPlanDetails.toString());
            this.investPlanDetails = investPlanDetails;
            bindPlanDetails(investPlanDetails);
        }
    }

    private void bindPlanDetails(NewInvestPlanDetails details) {

        // A non-empty pointEnd string becomes the adapter's current position. When it is absent,
        // the adapter keeps its previous position.
        if (details.getPointEnd() != null && !TextUtils.isEmpty(details.getPointEnd())) {
            planAdapter.setCurrentPosition(details.getPointEnd());
        }

        if (dataList != null && dataList.size() != 0) {
            dataList.clear();
        }

        // When the new list is null or empty, replaceData is skipped and the adapter receives
        // nothing from this response.
        dataList = details.getDataList();
        if (dataList != null && dataList.size() != 0) {
            planAdapter.replaceData(dataList);
        }
    }


    @Override
    public void showContinueDiff(ContinueDiffResult continueDiffResult) {

    }

    @Override
    public void showInvestAd(InvestAdEntity investAdEntity) {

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
        // The analytics event is keyed by ProductMapper's plan code B for the type. It is skipped
        // for type "2" or when no code is mapped. For example, type "2" records nothing but still
        // navigates below.
        if (!TextUtils.isEmpty(projectType) && !"2".equals(projectType) && !TextUtils.isEmpty(ProductMapper.getInstance().getPlanCodeB(projectType))) {

            Countly.sharedInstance().recordEvent(ProductMapper.getInstance().getPlanCodeB(projectType),
                    ReportPayload.buildReportParams("ASSET", ProductMapper.getInstance().getPlanCodeB(projectType), null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
        }

        if (!TextUtils.isEmpty(projectType) && !TextUtils.isEmpty(projectTitle) && projectItem != null) {
            IntentNavigator.startScatterList(DtbCheckingActivity.this, projectType, projectTitle, projectItem);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) return;

    }

    private void requestPlanDetails() {
        // Dereferences projectItem without a check, relying on initView having rejected a null
        // item. An empty id, status or type sends no request.
        if (!TextUtils.isEmpty(projectItem.getProjectId()) && !TextUtils.isEmpty(projectItem.getStatus()) && !TextUtils.isEmpty(projectType)) {
            ((AssetsDtbPresenter) presenter).fetchInvestPlanDetails(projectItem.getProjectId(), projectItem.getStatus(), projectType);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
