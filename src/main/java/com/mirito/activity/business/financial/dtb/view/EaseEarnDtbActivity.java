/*
 * Shows a pull-to-refresh plan list backed by a MonthDtbContract presenter, using the same layout
 * and load cycle as DtbActivity. autoRefresh starts the first load. showPlanList or showEmpty then
 * ends the refresh, and onResume reloads the list once one has been shown. Row taps record a
 * tracking event and open DtbSureActivity. The activity also listens on the default EventBus
 * between initEvent and onDestroy, and shows a one-button bottom dialog for matching DialogResult
 * events.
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
import com.mirito.activity.business.financial.dtb.adapter.PlanListAdapter3;
import com.mirito.activity.business.financial.dtb.presenter.MonthDtbContract;
import com.mirito.activity.business.financial.dtb.presenter.MonthDtbPresenter;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.custom.widgets.SingleButtonDialog;
import com.mirito.activity.entity.DialogResult;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EaseEarnDtbActivity extends BaseAppActivity<DtbPlanListView, MonthDtbContract> implements DtbPlanListView, ShareImageView.TapListener {
    private RecyclerView recyclerView;
    private PlanListAdapter3 planAdapter;
    private RelativeLayout netErrorLayout;
    private SmartRefreshLayout refreshLayout;
    private ShareImageView shareImageView;
    private Button refreshButton;
    /**
     * Rows the click listener reads by position. showPlanList replaces it with every response,
     * even an empty or null one.
     */
    private ArrayList<PlanListEntity.PlanListItem> planList = new ArrayList<>();
    private String planType = "";
    /**
     * Set to "" and never assigned or read in this class.
     */
    private String productCode = "";
    /**
     * Keeps onResume from reloading until a list has been shown, so the first resume does not
     * overlap the automatic first refresh. If the first load ends in showEmpty, the flag stays
     * true.
     */
    private boolean firstLoad = true;
    /**
     * Holds the dialog currently shown, so a new event can dismiss it before showing the next one.
     */
    private SingleButtonDialog bottomDialog;
    private ConcurrentHashMap<String, String> trackingParams = new ConcurrentHashMap<>();

    @NonNull
    @Override
    public MonthDtbContract createPresenter() {
        return newPresenter();

    }

    @NonNull
    public MonthDtbContract newPresenter() {
        return new MonthDtbPresenter();
    }

    @Override
    protected void initView() {
        // getStringExtra gives null when the extra is missing, and that value is kept in planType
        // even though the title setup is skipped.
        planType = getIntent().getStringExtra("type");
        if(TextUtils.isEmpty(planType)){
            return;
        }
        getActionBarHelper().setTitle(getString(R.string.financial_earnestdtb_title))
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
        shareImageView.setVisibility(View.GONE);
        planAdapter = new PlanListAdapter3(EaseEarnDtbActivity.this);
        recyclerView.setAdapter(planAdapter);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the error layout reuses the normal load.
                presenter.loadPlanList();
            }
        });
        shareImageView.setup(EaseEarnDtbActivity.this, EaseEarnDtbActivity.this);

    }

    @Override
    protected void initEvent() {
        // The help dialog arrives as a DialogResult event.
        EventBus.getDefault().register(this);
        initRefresh();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadPlanList();
                // Turned off so a second pull cannot start a parallel load. showPlanList and
                // showEmpty turn it back on.
                EaseEarnDtbActivity.this.refreshLayout.setEnableRefresh(false);
            }
        });
        // The first load goes through onRefresh after a 200 ms delay.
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
        if(planList != null){
            planList.clear();
        }
        // Unlike DtbActivity, the list is cleared and reassigned before the emptiness check. So
        // after an empty or null result, planList holds that result while the adapter still shows
        // its earlier rows.
        planList = planListEntity.getList();
        // Only a non-empty list makes the refresh layout visible and replaces the adapter data and
        // click listener.
        if(planList != null && planList.size() > 0){
            refreshLayout.setVisibility(View.VISIBLE);
            planAdapter.replaceData(planList);
            planAdapter.setOnItemClickListener(new PlanListAdapter3.OnItemClickListener() {
                @Override
                public void onItemClick(final View v, final int position) {
                    // A position that is not a valid index into the current planList is ignored.
                    if (planList == null || position < 0 || position >= planList.size()) {
                        return;
                    }
                    trackingParams.clear();
                    // ConcurrentHashMap throws on null values. A missing planType is sent as an
                    // empty string; templateId must be non-null.
                    trackingParams.put("getProjectType",planType == null ? "" : planType);
                    trackingParams.put("templateId",planList.get(position).getTemplateId());
                    // The event is recorded with a fixed id and the same current time as both
                    // start and end, then the detail screen is opened.
                    Countly.sharedInstance().recordEvent("4031",
                            ReportPayload.buildReportParams("FINANCE", "4031", trackingParams, System.currentTimeMillis(), System.currentTimeMillis()),
                            1);
                    Intent intent = new Intent(EaseEarnDtbActivity.this, DtbSureActivity.class);
                    intent.putExtra("type", planType);
                    intent.putExtra("planId",planList.get(position).getPlanId());
                    intent.putExtra("templateId",planList.get(position).getTemplateId());
                    startActivity(intent);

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
        // Only true swaps the list for the error layout. Both values end the refresh and turn
        // pull-to-refresh back on.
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
        // Later resumes, such as coming back from DtbSureActivity, reload the list.
        if(!firstLoad){
            presenter.loadPlanList();
        }
    }

    @Override
    public void onTap() {
        // A user without a token goes to login. Otherwise share data is requested with fixed
        // arguments that differ from DtbActivity's.
        if (!LoginCache.getInstance().hasToken()) {
            startActivity(new Intent(EaseEarnDtbActivity.this, LoginActivity.class));
        } else {
            presenter.loadShares("0","0","16");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initEvent, so no later event reaches this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        // 取消所有计时器任务
        if(planAdapter != null){
            planAdapter.cancelAllTimers();
        }
    }

    /**
     * MAIN delivery runs this on the UI thread, which the fragment transactions below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSingleBottomDialog(DialogResult result) {
        // Only events with code 3 open the dialog; every other code is ignored.
        if (result.getCode() != 3) return;
        // A visible dialog is detached from its listener and dismissed before a new one is made,
        // so at most one of these dialogs is on screen at a time.
        if (bottomDialog != null && bottomDialog.isVisible()) {
            bottomDialog.setListener(null);
            bottomDialog.dismiss();
            bottomDialog = null;
        }
        bottomDialog = SingleButtonDialog.newInstance(true, true,"", result.getContent(), "我知道了");
        bottomDialog.setListener(new SingleButtonDialog.ConfirmListener() {
            @Override
            public void doClick() {
                // The single button only closes the dialog and takes no other action.
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show(getSupportFragmentManager(), "");
    }


}
