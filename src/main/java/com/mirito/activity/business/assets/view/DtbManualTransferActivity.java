/*
 * Shows the plan details of one project whose type, title and list entry arrive in the Intent
 * extras "projectType", "projectTitle" and "ProjectListResult". requestPlanDetails asks the
 * AssetsDtbPresenter for plan details using the project id, status and type. The result comes back
 * through showInvestPlanDetails, which keeps it and passes its point-end marker and row list to
 * the InvestPlanAdapter. The title-bar share text opens the scattered-loan list for the same
 * project. The other InvestAdView callbacks do nothing here.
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
 * 手动转让项目---查看散标
 */

public class DtbManualTransferActivity extends BaseAppActivity implements View.OnClickListener, InvestAdView {

    private RecyclerView recyclerView;
    private InvestPlanAdapter planAdapter;
    /**
     * Both come from Intent extras and must be non-empty, or initView closes the screen.
     */
    private String projectType,projectTitle;
    private ProjectListResult.ListBean projectBean;//项目的基本信息
    private NewInvestPlanDetails investPlanDetails;
    /**
     * Not a fixed list: bindPlanDetails points it at each new result's own list.
     */
    private List<NewInvestPlanDetails.DataListBean> dataList = new ArrayList<>();

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // buildPresenter returns the presenter typed as AssetsDtbPresenter, the type that
        // requestPlanDetails casts presenter to before calling fetchInvestPlanDetails.
        return buildPresenter();
    }

    @NonNull
    public AssetsDtbPresenter buildPresenter() {
        return new ItemMineInvestPresenter();
    }

    @Override
    protected void initView() {
        projectType = getIntent().getStringExtra("projectType");
        projectTitle = getIntent().getStringExtra("projectTitle");
        projectBean = getIntent().getParcelableExtra("ProjectListResult");
        // A missing type, title or project entry finishes the activity. Otherwise the title bar
        // gets a back button and the share text "查看散标", whose clicks reach onShareTextClick.
        if (TextUtils.isEmpty(projectType) || TextUtils.isEmpty(projectTitle) || projectBean == null) {
            finish();
        }else {
            getActionBarHelper().setTitle(projectTitle).setBackVisible(true).setShareText("查看散标").setShareTextVisible(true);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.act_assets_dtb_manual_transfer);
        initRecyclerView();
    }

    @Override
    protected void initEvent() {
        //请求计划详情
        requestPlanDetails();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Vertical and not reversed, so rows run top to bottom in adapter order.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        planAdapter = new InvestPlanAdapter(this);//计划适配器
        recyclerView.setAdapter(planAdapter);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingHelper.showProgress("数据加载中.....", true);
        } else {
            loadingHelper.dismissProgress();
        }
    }

    @Override
    public void showInvestPlanDetails(NewInvestPlanDetails result) {
        // A null result is ignored and whatever the adapter already shows stays on screen.
        if (result != null) {
            LogUtils.log("--NewInvestPlanDetails--" + result.toString());
            investPlanDetails = result;
            //绑定数据
            bindPlanDetails(investPlanDetails);
        }
    }

    private void bindPlanDetails(NewInvestPlanDetails result) {
        // Only a non-empty pointEnd moves the adapter's current position; a null or empty one
        // keeps the previous position.
        if (result.getPointEnd() != null && !TextUtils.isEmpty(result.getPointEnd())) {//点标末尾
            planAdapter.setCurrentPosition(result.getPointEnd());
        }

        // Empties the list held so far, then the field takes the result's list. A null or empty
        // new list skips replaceData, so the adapter is not handed fresh rows in that case.
        if (dataList != null && dataList.size() != 0) dataList.clear();
        dataList = result.getDataList();
        if (dataList != null && dataList.size() != 0) planAdapter.replaceData(dataList);
    }

    /**
     * 跳转查看散标
     */
    @Override
    protected void onShareTextClick(View v) {
        // Taps that ClickGuard counts as too fast are dropped before any event or navigation.
        if (ClickGuard.getInstance().isFastClick()) return;

        // The analytics event is keyed by the plan code that ProductMapper gives for the type. It
        // is skipped when the type is "2" or the code is empty. The start and end times are both
        // the current time, and the count is 1.
        if (!TextUtils.isEmpty(projectType) && !"2".equals(projectType)) {//type为2时不进行埋点
            if (!TextUtils.isEmpty(ProductMapper.getInstance().getPlanCodeB(projectType))) {
                Countly.sharedInstance().recordEvent(ProductMapper.getInstance().getPlanCodeB(projectType), ReportPayload.buildReportParams("ASSET", ProductMapper.getInstance().getPlanCodeB(projectType), null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
            }
        }

        // Navigation needs all three values that initView also required.
        if (!TextUtils.isEmpty(projectType) && !TextUtils.isEmpty(projectTitle) && projectBean != null) {
            IntentNavigator.startScatterList(DtbManualTransferActivity.this, projectType, projectTitle, projectBean);
        }
    }

    @Override
    public void onClick(View v) {
        // Only filters fast clicks; nothing else happens on a click.
        if (ClickGuard.getInstance().isFastClick()) return;
    }


    @Override
    public void showContinueDiff(ContinueDiffResult result) {

    }

    @Override
    public void showInvestAd(InvestAdEntity result) {

    }

    @Override
    public void showEarlyExit(EarlyExitResult result) {

    }

    @Override
    public void showHttpResponse(HttpResponse response) {

    }

    private void requestPlanDetails() {
        // The request is sent only when the project id, status and type are all non-empty;
        // otherwise no details are requested and the list stays empty.
        if (!TextUtils.isEmpty(projectBean.getProjectId()) && !TextUtils.isEmpty(projectBean.getStatus()) && !TextUtils.isEmpty(projectType)) {
            ((AssetsDtbPresenter) presenter).fetchInvestPlanDetails(projectBean.getProjectId(), projectBean.getStatus(), projectType);//请求计划明细
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showMessage(String result) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onLoadFailure() {

    }
}
