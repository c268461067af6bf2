/*
 * Shows a pull-to-refresh list of plans, opens DtbSureActivity for a tapped item, and handles a
 * share button and help-dialog events. initEvent registers for EventBus and starts a delayed auto
 * refresh, whose listener asks the presenter to load the list. The view callbacks showPlanList and
 * showEmpty end the refresh and enable pulling again. The loaded flag makes onResume reload once a
 * list has arrived. onDestroy undoes the EventBus registration and stops the adapter's timers.
 */
package com.mirito.activity.business.financial.dtb.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.financial.dtb.adapter.PlanListAdapter2;
import com.mirito.activity.business.financial.dtb.presenter.EaseWinDtbContract;
import com.mirito.activity.business.financial.dtb.presenter.EaseWinDtbPresenter;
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

/**
 *  易赢 list
 */
public class EaseWinDtbActivity extends BaseAppActivity implements DtbPlanContentView, ShareImageView.TapListener {
    private RecyclerView recyclerView;
    private PlanListAdapter2 adapter;
    private ShareImageView shareImageView;
    private ArrayList<PlanListEntity.PlanListItem> planList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private Button retryButton;
    private RelativeLayout         netErrorLayout;
    private String type = "";
    /**
     * Starts true, so the first onResume loads nothing and the first load comes from autoRefresh.
     * showPlanList sets it false, so every later resume, such as coming back from DtbSureActivity,
     * reloads. showEmpty leaves it unchanged.
     */
    private boolean loaded = true;//判断是否从其他界面回来

    /**
     * One map is reused for every item-click report and is cleared before each fill. A
     * ConcurrentHashMap rejects null values, which is why type is checked before it is put.
     */
    private ConcurrentHashMap<String, String> countlyParams = new ConcurrentHashMap<>();

    private SingleButtonDialog dialog;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Every later call casts presenter to EaseWinDtbContract, so this factory must keep returning
     * that type.
     */
    @NonNull
    public EaseWinDtbContract newPresenter(){
        return new EaseWinDtbPresenter();
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        // A missing or empty type only skips the title setup. type can stay null here.
        if (TextUtils.isEmpty(type)) return;

        getActionBarHelper().setTitle(getString(R.string.financial_easeWindtb_title)).setTitleVisible(true).setBackVisible(true).setToolbarVisible(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dtb);
        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        retryButton = (Button) findViewById(R.id.btn_state_refresh);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sv_refresh);
        shareImageView = (ShareImageView) findViewById(R.id.iv_share_enter);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, WrapContentLinearLayoutManager.VERTICAL, false));
        shareImageView.setVisibility(View.GONE);

        adapter = new PlanListAdapter2(this);
        recyclerView.setAdapter(adapter);

        // The retry button loads without disabling pull-to-refresh. A successful list hides the
        // error layout again in showPlanList.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EaseWinDtbContract) presenter).loadPlanList();
            }
        });

        // Passing this as the listener routes taps on the share image to onTap.
        shareImageView.setup(this,this);

    }

    @Override
    protected void initEvent() {
        // The help dialog arrives as a DialogResult event.
        EventBus.getDefault().register(this);
        initRefresh();

        Countly.sharedInstance().recordEvent("4035", ReportPayload.buildReportParams("FINANCE","4035",null, System.currentTimeMillis(), System.currentTimeMillis()), 1);

    }

    private void initRefresh(){
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                ((EaseWinDtbContract) presenter).loadPlanList();
                // Pulling is disabled while a pull-started load runs, so a second pull cannot
                // start another load. showPlanList and showEmpty turn it back on.
                EaseWinDtbActivity.this.refreshLayout.setEnableRefresh(false);
            }
        });
        // The first load goes through this same listener, started after a 200 ms delay.
        refreshLayout.autoRefresh(200);
    }

    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            fragmentHelper.showProgress(getString(R.string.loading),false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showPlanList(PlanListEntity entity) {
        loaded = false;
        netErrorLayout.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
        ArrayList<PlanListEntity.PlanListItem> newList = entity.getList();

        // A null or empty list keeps the adapter's previous items and leaves the visibility
        // unchanged, although the refresh has already ended above.
        if (newList != null && newList.size() > 0){
            if (planList != null) planList.clear();
            // The field now holds the very list given to the adapter, so the click handler indexes
            // the same items that are shown.
            planList = newList;
            refreshLayout.setVisibility(View.VISIBLE);
            adapter.replaceData(planList);

            // The listener is set again on each non-empty load. It reads planList at click time,
            // so it always uses the latest list.
            adapter.setOnItemClickListener(new PlanListAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Negative positions, such as -1 for a row with no position, are ignored.
                    if (position > -1){
                        countlyParams.clear();
                        if (EaseWinDtbActivity.this.type != null)
                            countlyParams.put("getProjectType", EaseWinDtbActivity.this.type);
                        countlyParams.put("templateId", planList.get(position).getTemplateId());
                        Countly.sharedInstance().recordEvent("4031", ReportPayload.buildReportParams("FINANCE","4031",countlyParams, System.currentTimeMillis(), System.currentTimeMillis()), 1);

                        Intent intent = new Intent(EaseWinDtbActivity.this, DtbSureActivity.class);
                        intent.putExtra("type",EaseWinDtbActivity.this.type);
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
    public void showEmpty(boolean show) {
        // With show false, only the refresh is ended and pulling enabled. An error layout shown
        // earlier stays visible.
        if (show){
            netErrorLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }

        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!loaded){
            ((EaseWinDtbContract) presenter).loadPlanList();
        }
    }


    @Override
    public void onTap() {
        // Without a token, the login screen opens instead and no share request is made. Nothing
        // here retries the share after login.
        if (!LoginCache.getInstance().hasToken()){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            ((EaseWinDtbContract) presenter).loadShares("0", "0", "8");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEvent.
        EventBus.getDefault().unregister(this);
        if (adapter != null)
            adapter.cancelAllTimers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSingleBottomDialog(DialogResult result) {
        // Only results with code 2 show the dialog. All other codes are ignored.
        if (result.getCode() != 2) return;

        // A still-visible earlier dialog is closed, and its listener is dropped first, so only one
        // dialog is on screen. A dialog that is not visible is simply replaced.
        if(null!=dialog&&dialog.isVisible()) {
            dialog.setListener(null);
            dialog.dismiss();
            dialog = null;
        }
        dialog = SingleButtonDialog.newInstance(true,true,"",result.getContent(),"我知道了");
        dialog.setListener(new SingleButtonDialog.ConfirmListener() {
            @Override
            public void doClick() {
                // Closes whichever dialog the field holds at click time, which is the one created
                // just above unless a newer event replaced it.
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");

    }
}
