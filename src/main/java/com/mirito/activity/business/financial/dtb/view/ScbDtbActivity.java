/*
 * Lists the plans from ScbDtbPresenter in a pull-to-refresh RecyclerView and opens DtbSureActivity
 * for a tapped plan. initData builds the views and one PlanListAdapter4, and initEvent starts an
 * automatic refresh whose listener calls loadPlanList. The ScbDtbView callbacks close the cycle:
 * showPlanList fills the adapter and wires item taps, and showEmpty shows the error layout. Both
 * re-enable refresh, which the listener disables while a request is pending. After the first list
 * is shown, each onResume reloads.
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
import com.mirito.activity.business.financial.dtb.adapter.PlanListAdapter4;
import com.mirito.activity.business.financial.dtb.presenter.PlanListContract;
import com.mirito.activity.business.financial.dtb.presenter.ScbDtbPresenter;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.entity.PlanListEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ScbDtbActivity extends BaseAppActivity implements ScbDtbView,ShareImageView.TapListener{


    private RecyclerView recyclerView;
    private PlanListAdapter4 adapter;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout netErrorLayout;
    private ShareImageView shareView;
    private Button refreshButton;

    private ArrayList<PlanListEntity.PlanListItem> plans = new ArrayList<>();
    private String type = "";
    /**
     * Cleared only by showPlanList, so onResume reloads only after a list has appeared. A failed
     * first load keeps it true.
     */
    private boolean firstLoad = true;

    /**
     * Reused for each tap's report parameters. ConcurrentHashMap refuses null values, so every
     * value put into it must be non-null.
     */
    private ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }


    @NonNull
    public PlanListContract newPresenter() {
        return new ScbDtbPresenter();
    }

    @Override
    protected void initView() {
        // When type is empty, only the title setup is skipped.
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type))
            return;

        getActionBarHelper().setTitle(getString(R.string.financial_scbdtb_title)).setBackVisible(true).setTitleVisible(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The views found here are used by initEvent, so this must run first.
        setContentView(R.layout.activity_dtb);


        netErrorLayout = (RelativeLayout)findViewById(R.id.rl_net_error);
        refreshButton = (Button)findViewById(R.id.btn_state_refresh);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.sv_refresh);
        shareView = (ShareImageView)findViewById(R.id.iv_share_enter);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        shareView.setVisibility(View.GONE);
        // A single adapter lives for the whole activity; later replies only replace its data.
        adapter = new PlanListAdapter4(this);
        recyclerView.setAdapter(adapter);

        // The retry calls the same loadPlanList as the refresh listener.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PlanListContract) presenter).loadPlanList();
            }
        });
        shareView.setup(this, this);

    }

    @Override
    protected void initEvent() {
        initRefresh();
    }


    /**
     * autoRefresh(200) fires the listener after 200 ms, which performs the first load.
     */
    private void initRefresh(){

        (refreshLayout).setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            // Refresh stays disabled until showPlanList or showEmpty ends it, so a second pull
            // cannot start another load meanwhile.
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                ((PlanListContract) presenter).loadPlanList();
                (ScbDtbActivity.this.refreshLayout).setEnableRefresh(false);
            }
        });
        (refreshLayout).autoRefresh(200);

    }



    @Override
    public void showLoading(boolean showLoading) {
        if (showLoading)
            fragmentHelper.showProgress(getString(R.string.loading), false);

        else
            fragmentHelper.dismissProgress();
    }

    @Override
    public void showPlanList(PlanListEntity entity) {
       firstLoad = false;
        netErrorLayout.setVisibility(View.GONE);
        // Ends the spinner and allows pulling again.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
        if (plans != null) {
            plans.clear();
        }
        // The tap listener reads a copy of the list handed to the adapter. A null or empty list
        // hands nothing to the adapter and changes no visibility here.
        plans = entity.getList();
        if (plans != null && plans.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            adapter.replaceData(plans);
            final ArrayList<PlanListEntity.PlanListItem> shown = new ArrayList<>(plans);
            adapter.setOnItemClickListener(new PlanListAdapter4.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Refilled on each tap so no earlier keys remain. type becomes an empty string
                    // when null, and getTemplateId() must be non-null or put throws.
                    params.clear();
                    params.put("getProjectType", type == null ? "" : type);
                    params.put("templateId", shown.get(position).getTemplateId());
                    // Records event 4031 once, with start and end times both taken from
                    // currentTimeMillis at the moment of the tap.
                    Countly.sharedInstance().recordEvent("4031", ReportPayload.buildReportParams("FINANCE","4031",params,System.currentTimeMillis(), System.currentTimeMillis()),1);
                    // position indexes the copy taken in this showPlanList call, matching the rows
                    // given to replaceData.
                    Intent intent = new Intent(ScbDtbActivity.this, DtbSureActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("planId", shown.get(position).getPlanId());
                    intent.putExtra("templateId", shown.get(position).getTemplateId());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void showShare(ShareEntity shareEntity) {
        shareView.startShare(shareEntity);
    }

    @Override
    public void showEmpty(boolean showEmpty) {
        // With false, only the refresh is finished and re-enabled; no visibility changes.
        if (showEmpty){
            netErrorLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A return to this screen reloads the plans once a list has been shown.
        if (!firstLoad){
            ((PlanListContract) presenter).loadPlanList();
        }
    }

    @Override
    public void onTap() {
        // Without a token the user is sent to login. Otherwise the share tap goes through
        // loadShares.
        if (!LoginCache.getInstance().hasToken()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        ((PlanListContract) presenter).loadShares("0", "0", "10");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the adapter's timers when the activity is destroyed.
        if (adapter != null) {
            // do clean tasks
            adapter.cancelAllTimers();
        }
    }
}
