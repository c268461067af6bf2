/*
 * Shows a pull-to-refresh list of plans and hands all loading to a PlanDtbContract presenter.
 * initRefresh starts the first load through autoRefresh. The presenter then calls back
 * showPlanList or showEmpty, and both end the refresh and turn pull-to-refresh back on. Once a
 * list has been shown, onResume reloads it every time the screen comes back. Tapping a row records
 * a tracking event and opens DtbSureActivity with that row's ids. Tapping the share icon either
 * opens login or asks the presenter for share data, which comes back through showShare.
 */
package com.mirito.activity.business.financial.dtb.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.financial.dtb.adapter.PlanListAdapter;
import com.mirito.activity.business.financial.dtb.presenter.PlanDtbContract;
import com.mirito.activity.business.financial.dtb.presenter.DtbPresenterImpl;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.entity.PlanListEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 定投宝列表页
 */

public class DtbActivity extends BaseAppActivity<DtbPlanView, PlanDtbContract> implements DtbPlanView, ShareImageView.TapListener {

    private RecyclerView recyclerView;
    private PlanListAdapter planAdapter;
    private RelativeLayout netErrorLayout;
    private SmartRefreshLayout refreshLayout;
    private ShareImageView shareImageView;
    private Button refreshButton;
    /**
     * Rows currently bound to the adapter. The item listener reads it by position to get the ids
     * it sends.
     */
    private ArrayList<PlanListEntity.PlanListItem> planList = new ArrayList<>();
    /**
     * Read from the type intent extra in initView. It can become null when the extra is missing,
     * which is why the tracking code guards against null.
     */
    private String planType = "";
    /**
     * Stays true until a list has been shown, so onResume does not start a second load while the
     * first automatic refresh is still running. If the first load only reaches showEmpty, the flag
     * stays true and onResume keeps skipping reloads.
     */
    private boolean firstLoad = true;
    /**
     * Reused for each click: it is cleared and then refilled before every event.
     */
    private ConcurrentHashMap<String, String> trackingParams = new ConcurrentHashMap<>();

    @NonNull
    @Override
    public PlanDtbContract createPresenter() {
        // Delegates to newPresenter so the concrete presenter is chosen in one place.
        return newPresenter();

    }

    @NonNull
    public PlanDtbContract newPresenter() {
        return new DtbPresenterImpl();
    }

    @Override
    protected void initView() {
        // getStringExtra returns null when the extra is missing. TextUtils.isEmpty treats null and
        // "" the same, and in both cases the title setup is skipped.
        planType = getIntent().getStringExtra("type");
        if(TextUtils.isEmpty(planType)){
            return;
        }
        getActionBarHelper().setTitle(getString(R.string.financial_dtb_title))
                .setBackVisible(true)
                .setTitleVisible(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dtb);
        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        refreshButton = (Button) findViewById(R.id.btn_state_refresh);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sv_refresh);
        shareImageView = (ShareImageView) findViewById(R.id.iv_share_enter);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The share entry starts hidden. Making it visible is left to the ShareImageView and what
        // it receives.
        shareImageView.setVisibility(View.GONE);
        planAdapter = new PlanListAdapter(DtbActivity.this);
        recyclerView.setAdapter(planAdapter);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the error layout runs the same load as pull-to-refresh.
                presenter.loadPlanList();
            }
        });
        // Registers this activity as the tap listener, so a tap on the share image reaches onTap.
        shareImageView.setup(DtbActivity.this, DtbActivity.this);

    }

    @Override
    protected void initEvent() {
        initRefresh();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadPlanList();
                // Pull-to-refresh is turned off while a load runs, so a second pull cannot start a
                // parallel request. showPlanList or showEmpty turns it back on.
                DtbActivity.this.refreshLayout.setEnableRefresh(false);
            }
        });
        // Starts the first load after a 200 ms delay through the same listener, so the first
        // request goes through onRefresh as well.
        refreshLayout.autoRefresh(200);
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            fragmentHelper.showProgress(getString(R.string.loading), false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showPlanList(PlanListEntity planListEntity) {
        firstLoad = false;
        netErrorLayout.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
        // A null or empty list skips the whole block below. The adapter then keeps its old rows
        // and the old click listener stays in place.
        ArrayList<PlanListEntity.PlanListItem> newList = planListEntity.getList();
        if(newList != null && newList.size() > 0){
            if(planList != null){
                // Empties the old list object before the field points at the new one.
                planList.clear();
            }
            planList = newList;
            refreshLayout.setVisibility(View.VISIBLE);
            planAdapter.replaceData(planList);
            planAdapter.setItemClickListener(new PlanListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final View v, int position) {
                    // Rejects negative positions, such as a view that has no adapter position. The
                    // upper bound is not checked here.
                    if(position > -1 ){
                        trackingParams.clear();
                        // ConcurrentHashMap rejects null values. A missing planType is sent as an
                        // empty string; the item's templateId must be non-null here, or put throws.
                        trackingParams.put("getProjectType",planType == null ? "" : planType);
                        trackingParams.put("templateId",planList.get(position).getTemplateId());
                        // The event is recorded with a fixed id and both timestamps set to the
                        // current time, then the activity opens the detail screen.
                        Countly.sharedInstance().recordEvent("4031",
                                ReportPayload.buildReportParams("FINANCE", "4031", trackingParams, System.currentTimeMillis(), System.currentTimeMillis()),
                                1);

                        Intent intent = new Intent(DtbActivity.this, DtbSureActivity.class);
                        intent.putExtra("type", planType);
                        intent.putExtra("planId",planList.get(position).getPlanId());
                        intent.putExtra("templateId",planList.get(position).getTemplateId());
                        startActivity(intent);
                    }
                }
            });

        }
    }

    @Override
    public void showShare(ShareEntity shareEntity) {
        shareImageView.startShare(shareEntity);
    }

    @Override
    public void showEmpty(boolean isShow) {
        // With false, the current content stays visible and only the refresh state is reset. With
        // true, the error layout replaces the list.
        if (isShow) {
            netErrorLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the user returns here after a list has been shown, for
        // example back from DtbSureActivity.
        if(!firstLoad){
            presenter.loadPlanList();
        }
    }

    @Override
    public void onTap() {
        // A user without a token is sent to login instead of getting share data. The share request
        // uses fixed arguments.
        if (!LoginCache.getInstance().hasToken()) {
            startActivity(new Intent(DtbActivity.this, LoginActivity.class));
        } else {
            presenter.loadShares("0","0","2");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter can be null if onDestroy runs before initData created it.
        if(planAdapter != null){
            planAdapter.cancelTimers();
        }
    }
}
