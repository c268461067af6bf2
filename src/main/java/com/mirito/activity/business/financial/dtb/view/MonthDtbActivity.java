/*
 * Lists the month plans of one planType in a pull-to-refresh RecyclerView and opens
 * DtbSureActivity for a tapped plan. initData builds the views and a single PlanListAdapter3.
 * initEvent registers for EventBus and starts an automatic refresh, whose listener calls
 * MonthDtbListPresenter.loadMonthPlans. Replies come back through the MonthDtbView callbacks:
 * showPlanList fills the adapter and wires item taps, and showEmpty shows the error layout.
 * Refresh is disabled while a request is pending and re-enabled by either reply. After the first
 * list is shown, every onResume reloads, and DialogResult events with code 3 pop up a one-button
 * dialog.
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
import com.mirito.activity.business.financial.dtb.presenter.MonthDtbListContract;
import com.mirito.activity.business.financial.dtb.presenter.MonthDtbListPresenter;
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
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonthDtbActivity extends BaseAppActivity implements MonthDtbView,ShareImageView.TapListener{


    private RecyclerView recyclerView;
    private PlanListAdapter3 adapter;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout netErrorLayout;
    private ShareImageView shareView;
    private Button refreshButton;

    private ArrayList<PlanListEntity.PlanListItem> plans = new ArrayList<>();
    private String type = "";
    private String planType = "";
    /**
     * Cleared only by showPlanList, so onResume reloads only after a list has been shown. A first
     * load that ends in showEmpty leaves it true.
     */
    private boolean firstLoad = true;
    /**
     * Holds the dialog last shown by showSingleBottomDialog, so a newer event can dismiss it.
     */
    private SingleButtonDialog dialog;

    /**
     * Reused for each tap's report parameters. ConcurrentHashMap rejects null keys and values, so
     * every value put into it must be non-null.
     */
    private ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }


    @NonNull
    public MonthDtbListContract newPresenter() {
        return new MonthDtbListPresenter();
    }

    @Override
    protected void initView() {
        // Both extras are read here. When either is empty, only the title setup below is skipped.
        type = getIntent().getStringExtra("type");
        planType = getIntent().getStringExtra("planType");

        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(planType))
            return;

        getActionBarHelper().setTitle(getString(R.string.financial_monthdtb_title)).setBackVisible(true).setTitleVisible(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initEvent needs refreshLayout, so the views must be found here before it runs.
        setContentView(R.layout.activity_dtb);


        netErrorLayout = (RelativeLayout)findViewById(R.id.rl_net_error);
        refreshButton = (Button)findViewById(R.id.btn_state_refresh);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.sv_refresh);
        shareView = (ShareImageView)findViewById(R.id.iv_share_enter);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // One adapter serves the whole activity; showPlanList only replaces its data, and
        // onDestroy cancels its timers.
        adapter = new PlanListAdapter3(this);
        recyclerView.setAdapter(adapter);
        shareView.setVisibility(View.GONE);
        // The retry loads the same planType the refresh listener uses.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MonthDtbListContract) presenter).loadMonthPlans(planType);
            }
        });
        shareView.setup(this, this);

    }

    @Override
    protected void initEvent() {
        // The help dialog arrives as a DialogResult event.
        EventBus.getDefault().register(this);
        initRefresh();
    }


    /**
     * autoRefresh(200) starts the refresh after a 200 ms delay. That fires the listener below and
     * so performs the first load, which onResume skips while firstLoad is true.
     */
    private void initRefresh(){

        (refreshLayout).setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            // Disabling refresh while the request runs stops a second pull from firing another
            // load. It stays off until showPlanList or showEmpty finishes the refresh and enables
            // it again.
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                ((MonthDtbListContract) presenter).loadMonthPlans(planType);
                (MonthDtbActivity.this.refreshLayout).setEnableRefresh(false);
            }
        });
        (refreshLayout).autoRefresh(200);

    }



    @Override
    public void showLoading(boolean showLoading) {
        // Shows progress with false as the second argument; hiding goes through dismissProgress.
        if (showLoading)
            fragmentHelper.showProgress(getString(R.string.loading), false);

        else
            fragmentHelper.dismissProgress();
    }

    @Override
    public void showPlanList(PlanListEntity entity) {
        firstLoad = false;
        netErrorLayout.setVisibility(View.GONE);
        // Ends the spinner started by the refresh listener and allows pulling again.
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
            final ArrayList<PlanListEntity.PlanListItem> items = new ArrayList<>(plans);
            adapter.setOnItemClickListener(new PlanListAdapter3.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Refilled on each tap, so keys from an earlier tap never reach this report.
                    // type falls back to an empty string because the map refuses null, and
                    // getTemplateId() must be non-null for the same reason.
                    params.clear();
                    params.put("getProjectType", type != null ? type : "");
                    params.put("templateId", items.get(position).getTemplateId());
                    // Records event 4031 with a count of 1. Its payload's start and end times are
                    // both taken from currentTimeMillis at the moment of the tap.
                    Countly.sharedInstance().recordEvent("4031", ReportPayload.buildReportParams("FINANCE","4031",params,System.currentTimeMillis(), System.currentTimeMillis()),1);
                    // position indexes the copy made in this showPlanList call, which matches the
                    // rows given to replaceData.
                    Intent intent = new Intent(MonthDtbActivity.this, DtbSureActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("planId", items.get(position).getPlanId());
                    intent.putExtra("templateId", items.get(position).getTemplateId());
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
        // showEmpty(false) only ends the refresh and re-enables pulling; visibility stays as it
        // was.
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

        // Coming back to this screen, for example from DtbSureActivity or login, reloads the
        // plans, but only once a list has been shown.
        if (!firstLoad){
            ((MonthDtbListContract) presenter).loadMonthPlans(planType);
        }
    }

    @Override
    public void onTap() {
        // Without a token, opens LoginActivity and skips the share request. With one, the reply
        // arrives through showShare.
        if (!LoginCache.getInstance().hasToken()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        ((MonthDtbListContract) presenter).loadShares("0", "0", "12");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initEvent, so the destroyed activity gets no more DialogResult
        // events.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            // do clean tasks
            adapter.cancelAllTimers();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSingleBottomDialog(DialogResult dialogResult) {
        // Only code 3 is handled here; events with any other code return at once.
        if (dialogResult.getCode() != 3) {
            return;
        }
        // A visible earlier dialog has its listener cleared and is dismissed, so only one dialog
        // shows.
        if (dialog != null && dialog.isVisible()) {
            dialog.setListener(null);
            dialog.dismiss();
            dialog = null;
        }
        // The body text is the event's content, and the button text is fixed.
        dialog = SingleButtonDialog.newInstance(true, true,
                "", dialogResult.getContent(), "\u6211\u77e5\u9053\u4e86");
        dialog.setListener(new SingleButtonDialog.ConfirmListener() {
            @Override
            public void doClick() {
                // Reads the dialog field, so it dismisses whichever dialog the field holds at tap
                // time.
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(),"");
    }

}
