/*
 * Lists the plans of one project type and lets the user open a plan's confirmation screen. The
 * first load comes from the pull-to-refresh listener fired by autoRefresh. Once the first list
 * arrives, needsLoad turns false and each onResume reloads through the presenter. The presenter
 * answers through showPlanList, showEmpty, showLoading and showShare, and a pull disables refresh
 * until either result callback enables it again. The activity registers with EventBus in initEvent
 * and unregisters in onDestroy to receive the help dialog, and tapping the share image requests
 * share data only for a logged-in user.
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
import com.mirito.activity.business.financial.dtb.adapter.PlanListAdapterAlt;
import com.mirito.activity.business.financial.dtb.presenter.JcjhDtbContract;
import com.mirito.activity.business.financial.dtb.presenter.JcjhDtbPresenter;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.custom.widgets.SingleButtonDialog;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.PlanListEntity;
import com.mirito.activity.entity.PlanListEntity.PlanListItem;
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

public class JcjhDtbActivity extends BaseAppActivity implements DtbShareListView, ShareImageView.TapListener {
    private String projectType ="";
    private RecyclerView recyclerView;
    private PlanListAdapterAlt planAdapter;
    private ArrayList<PlanListItem> planList = new ArrayList<PlanListItem>();
    private RelativeLayout netErrorLayout;
    private Button refreshButton;
    private ShareImageView shareImage;
    private SingleButtonDialog bottomDialog;
    private SmartRefreshLayout refreshLayout;
    /**
     * Stays true until the first showPlanList, so onResume does not start a second load alongside
     * the initial autoRefresh; showEmpty leaves it true.
     */
    private boolean needsLoad = true;
    /**
     * Reused for every item click; it is cleared and refilled before each event.
     */
    private ConcurrentHashMap<String, String> countlyParams = new ConcurrentHashMap<>();

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public JcjhDtbContract newPresenter(){
        return new JcjhDtbPresenter();
    }

    @Override
    protected void initView() {
        projectType = getIntent().getStringExtra("type");
        // With no "type" extra, the toolbar is left unset and projectType stays null or empty.
        // That same value is later sent with item clicks and to DtbSureActivity.
        if(TextUtils.isEmpty(projectType)){
            return;
        }
        getActionBarHelper().setTitle(getString(R.string.financial_jcjhdtb_title)).setShareIconVisible(true).setBackVisible(true).setToolbarVisible(true);
    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_dtb);
        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        refreshButton = (Button) findViewById(R.id.btn_state_refresh);
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.sv_refresh);
        shareImage = (ShareImageView) findViewById(R.id.iv_share_enter);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The share image starts hidden and is wired to this activity as its tap listener further
        // down.
        shareImage.setVisibility(View.GONE);
        planAdapter = new PlanListAdapterAlt(this);
        recyclerView.setAdapter(planAdapter);
        // The error layout's button reloads straight through the presenter, without the refresh
        // animation or disabling refresh.
        refreshButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                ((JcjhDtbContract) presenter).loadJcjhPlans();
            }
        });
        shareImage.setup(this, this);
    }

    @Override
    protected void initEvent() {
        // The help dialog arrives as a DialogResult event.
        EventBus.getDefault().register(this);
        refreshPlanList();
        Countly.sharedInstance().recordEvent("4035",
                ReportPayload.buildReportParams("FINANCE",
                        "4035", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
    }

    private void refreshPlanList() {
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                ((JcjhDtbContract) presenter).loadJcjhPlans();
                // Refresh stays off until showPlanList or showEmpty enables it again, so a second
                // pull cannot overlap a pending load.
                refreshLayout.setEnableRefresh(false);
            }}
        );
        // Starts the refresh after 200 ms, which calls the listener above and performs the first
        // load.
        refreshLayout.autoRefresh(200);
    }

    @Override
    public void showLoading(boolean showMessage) {
        if(showMessage) {
            fragmentHelper.showProgress(getString(R.string.loading),false);
        }else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showPlanList(PlanListEntity entity) {
        needsLoad = false;
        netErrorLayout.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
        // The field is replaced, not copied into, only when the new list has rows. If the new list
        // is null or empty, the field and the adapter keep their previous rows and the refresh
        // layout keeps its visibility.
        ArrayList<PlanListItem> newList = entity.getList();
        if(newList!= null &&newList.size()>0){
            planList.clear();
            planList = newList;
            refreshLayout.setVisibility(View.VISIBLE);
            planAdapter.replaceData(planList);
            // The listener is reattached on each non-empty list and reads planList at click time,
            // so positions index into the newest list.
            planAdapter.setOnItemClickListener(new PlanListAdapterAlt.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Negative positions such as -1 are ignored.
                    if(position > -1){
                        countlyParams.clear();
                        countlyParams.put("getProjectType", projectType);
                        countlyParams.put("templateId", planList.get(position).getTemplateId());
                        Countly.sharedInstance().recordEvent("4031",
                                ReportPayload.buildReportParams("FINANCE",
                                        "4031", countlyParams, System.currentTimeMillis(), System.currentTimeMillis()), 1);

                        Intent intent = new Intent(JcjhDtbActivity.this,DtbSureActivity.class);
                        intent.putExtra("type",projectType);
                        intent.putExtra("planId",planList.get(position).getPlanId());
                        intent.putExtra("templateId",planList.get(position).getTemplateId());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void showShare(ShareEntity entity) {
        shareImage.startShare(entity);
    }

    @Override
    public void showEmpty(boolean needsRefresh) {
        // True swaps the list for the error view; false only stops the refresh and keeps whatever
        // is showing.
        if(needsRefresh) {
            netErrorLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the first list has arrived, every return to this screen reloads the plans.
        if (!needsLoad){
            ((JcjhDtbContract) presenter).loadJcjhPlans();
        }
    }

    @Override
    public void onTap() {
        // Without a token, the login screen opens and no share data is requested; with one, the
        // presenter answers through showShare.
        if(!LoginCache.getInstance().hasToken()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        ((JcjhDtbContract) presenter).loadShares("0","0","8");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(planAdapter != null){
            // Stops the adapter's timers when the screen is destroyed; the null check covers a
            // destroy before initData created the adapter.
            planAdapter.cancelAllTimers();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSingleBottomDialog(DialogResult entity) {
        // Only events with code 2 open the dialog; all others are ignored.
        if (entity.getCode() != 2) {
            return;
        }
        // A still-visible earlier dialog is detached and dismissed first, so only one shows at a
        // time; a dialog that is no longer visible is simply replaced.
        if(bottomDialog != null && bottomDialog.isVisible()){
            bottomDialog.setListener(null);
            bottomDialog.dismiss();
            bottomDialog = null;
        }
        // The dialog has an empty title, the event's content and a single button that only
        // dismisses it.
        bottomDialog = SingleButtonDialog.newInstance(true, true, "", entity.getContent(), "我知道了");
        bottomDialog.setListener(new SingleButtonDialog.ConfirmListener() {
            @Override
            public void doClick() {
                bottomDialog.dismiss();
            }
        });
        this.bottomDialog.show(this.getSupportFragmentManager(),"");
    }
}
