/*
 * Displays a pull-to-refresh list of product groups loaded through a presenter, and opens a detail
 * screen when a child row is tapped, chosen by that group's project type. initData builds the
 * views and adapter, and initEvent, which needs refreshLayout already set by initData, starts the
 * first load through a delayed auto-refresh. The presenter answers through showList, showNetError
 * and showLoading, and showList also arms onResume to reload on each later return. A DialogResult
 * event with code 2 shows a one-button help dialog, and onDestroy unregisters from EventBus and
 * stops the adapter's timers.
 */
package com.mirito.activity.business.financial.xsb;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.financial.dtb.view.DtbSureActivity;
import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferSureActivity;
import com.mirito.activity.business.financial.yyz.view.YyzActivity;
import com.mirito.activity.business.financial.zqxm.view.ZqxmActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.custom.widgets.SingleButtonDialog;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.entity.XsbListResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XsbListActivity extends BaseAppActivity implements XsbListView {

    private RecyclerView recyclerView;
    private XsbListAdapter adapter;
    private RelativeLayout netErrorLayout;
    private Button stateRefreshButton;
    private SmartRefreshLayout refreshLayout;
    private ShareImageView shareEnterView;
    private SingleButtonDialog bottomDialog;
    /**
     * Empty list handed to the adapter at construction; loaded data reaches the adapter later
     * through adapter.setData.
     */
    private ArrayList<XsbListResult> results = new ArrayList<>();
    /**
     * Reused report map: each child tap clears it and puts only the tapped group's project type
     * before it is sent to Countly.
     */
    private ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
    /**
     * Starts true so the first onResume does not call loadData, leaving the first load to
     * autoRefresh; showList sets it false, after which every onResume reloads the list.
     */
    private boolean dataLoaded = true;

    /**
     * Delegates to newPresenter, whose XsbListPresenter return type is what lets the refresh
     * handlers cast presenter to XsbListPresenter.
     */
    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public XsbListPresenter newPresenter() {
        return new XsbPresenter();
    }

    @Override
    protected void initView() {
        getActionBarHelper().setTitle(getString(R.string.financial_xsb_title)).setBackVisible(true)
                .setCloseVisible(true);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Reuses the activity_dtb layout; each view looked up below must exist in it, since later
        // calls use them without null checks.
        setContentView(R.layout.activity_dtb);
        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        stateRefreshButton = (Button) findViewById(R.id.btn_state_refresh);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sv_refresh);
        shareEnterView = (ShareImageView) findViewById(R.id.iv_share_enter);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        shareEnterView.setVisibility(View.GONE);
        adapter = new XsbListAdapter(results, this);
        recyclerView.setAdapter(adapter);
        // Child taps are reported to Countly and then routed by the group's project type; a type
        // other than "1" to "9" is still reported but opens nothing.
        adapter.setOnChildClickListener(new ChildClickListener() {
            @Override
            public void onChildClick(View view, int groupPosition, int childPosition) {
                // groupPosition selects the group and childPosition indexes into that group's
                // getList(); for types 2 and 3 childPosition is never read.
                XsbListResult xsbListResult = adapter.getItem(groupPosition);
                params.clear();
                params.put("getProjectType", xsbListResult.getProjectType());
                // Event 4033 is recorded with count 1, and the start and end times passed to
                // buildReportParams are both the current time.
                Countly.sharedInstance().recordEvent("4033", ReportPayload.buildReportParams
                        ("FINANCE", "4033", params, System.currentTimeMillis(), System.currentTimeMillis ()), 1);
                // Types 1, 4, 5, 6, 8 and 9 all open DtbSureActivity with the child's title,
                // planId and templateId, differing only in the type extra they pass.
                switch (xsbListResult.getProjectType()) {
                    case "1":
                        Intent dtb = new Intent(XsbListActivity.this, DtbSureActivity.class);
                        dtb.putExtra("title", xsbListResult.getList().get(childPosition).getTitle());
                        dtb.putExtra("planId", xsbListResult.getList().get(childPosition).getPlanId());
                        dtb.putExtra("templateId", xsbListResult.getList().get(childPosition).getTemplateId());
                        dtb.putExtra("type", xsbListResult.getProjectType());
                        startActivity(dtb);
                        break;
                    // Types 2 and 3 pass only the type extra, so every child of such a group opens
                    // the same screen.
                    case "2":
                        Intent jyb = new Intent(XsbListActivity.this, YyzActivity.class);
                        jyb.putExtra("type", xsbListResult.getProjectType());
                        startActivity(jyb);
                        break;
                    case "3":
                        Intent xhd = new Intent(XsbListActivity.this, ZqxmActivity.class);
                        xhd.putExtra("type", xsbListResult.getProjectType());
                        startActivity(xhd);
                        break;
                    case "4":
                        Intent jsyb = new Intent(XsbListActivity.this, DtbSureActivity.class);
                        jsyb.putExtra("title", xsbListResult.getList().get(childPosition).getTitle());
                        jsyb.putExtra("planId", xsbListResult.getList().get(childPosition).getPlanId());
                        jsyb.putExtra("templateId", xsbListResult.getList().get(childPosition).getTemplateId());
                        jsyb.putExtra("type", xsbListResult.getProjectType());
                        startActivity(jsyb);
                        break;
                    case "5":
                        Intent jsy = new Intent(XsbListActivity.this, DtbSureActivity.class);
                        jsy.putExtra("title", xsbListResult.getList().get(childPosition).getTitle());
                        jsy.putExtra("planId", xsbListResult.getList().get(childPosition).getPlanId());
                        jsy.putExtra("templateId", xsbListResult.getList().get(childPosition).getTemplateId());
                        jsy.putExtra("type", xsbListResult.getProjectType());
                        startActivity(jsy);
                        break;
                    case "6":
                        Intent wjb = new Intent(XsbListActivity.this, DtbSureActivity.class);
                        wjb.putExtra("title", xsbListResult.getList().get(childPosition).getTitle());
                        wjb.putExtra("planId", xsbListResult.getList().get(childPosition).getPlanId());
                        wjb.putExtra("templateId", xsbListResult.getList().get(childPosition).getTemplateId());
                        wjb.putExtra("type", xsbListResult.getProjectType());
                        startActivity(wjb);
                        break;
                    case "7":
                        // Type 7 goes to JcjhTransferSureActivity and sends the child's planId
                        // under the key "debId"; for example a tap on child 0 of a type-7 group
                        // puts getList().get(0).getPlanId() as debId.
                        Intent wyb = new Intent(XsbListActivity.this, JcjhTransferSureActivity.class);
                        wyb.putExtra("title", xsbListResult.getList().get(childPosition).getTitle());
                        wyb.putExtra("debId", xsbListResult.getList().get(childPosition).getPlanId());
                        wyb.putExtra("templateId", xsbListResult.getList().get(childPosition).getTemplateId());
                        wyb.putExtra("type", xsbListResult.getProjectType());
                        startActivity(wyb);
                        break;
                    case "8":
                        Intent wlf = new Intent(XsbListActivity.this, DtbSureActivity.class);
                        wlf.putExtra("title", xsbListResult.getList().get(childPosition).getTitle());
                        wlf.putExtra("planId", xsbListResult.getList().get(childPosition).getPlanId());
                        wlf.putExtra("templateId", xsbListResult.getList().get(childPosition).getTemplateId());
                        wlf.putExtra("type", xsbListResult.getProjectType());
                        startActivity(wlf);
                        break;
                    case "9":
                        Intent wyz = new Intent(XsbListActivity.this, DtbSureActivity.class);
                        wyz.putExtra("title", xsbListResult.getList().get(childPosition).getTitle());
                        wyz.putExtra("planId", xsbListResult.getList().get(childPosition).getPlanId());
                        wyz.putExtra("templateId", xsbListResult.getList().get(childPosition).getTemplateId());
                        wyz.putExtra("type", xsbListResult.getProjectType());
                        startActivity(wyz);
                        break;
                }
            }
        });

        // 刷新
        stateRefreshButton.setOnClickListener(new View.OnClickListener() {

            // The retry button on the network-error page calls loadData directly, without the
            // pull-to-refresh animation or disabling pull-to-refresh.
            @Override
            public void onClick(View v) {
                ((XsbListPresenter) presenter).loadData();
            }
        });
    }

    @Override
    public void showList(ArrayList<XsbListResult> resultArrayList) {
        // Marks that a list has been delivered, so onResume reloads from now on.
        dataLoaded = false;
        netErrorLayout.setVisibility(View.GONE);
        // Ends the spinner and re-enables pull-to-refresh, which onRefresh turned off when the
        // load began.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
        // A null or empty result leaves the adapter and the refresh layout's visibility as they
        // were, so after an earlier network error the list stays hidden while the error page is
        // also hidden.
        if (resultArrayList != null && resultArrayList.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            adapter.setData(resultArrayList);
        }

    }

    @Override
    public void showShare(ShareEntity shareEntity) {

    }

    @Override
    protected void initEvent() {
        // The lock-period help dialog arrives as a DialogResult event.
        EventBus.getDefault().register(this);
        // Each pull calls loadData and turns pull-to-refresh off until showList or showNetError
        // turns it back on.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((XsbListPresenter) presenter).loadData();
                XsbListActivity.this.refreshLayout.setEnableRefresh(false);
            }
        });
        // Starts the first load: after a 200 ms delay the layout enters the refresh state and
        // calls the listener above.
        refreshLayout.autoRefresh(200);
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            fragmentHelper.showProgress(getString(R.string.loading), false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showNetError(boolean show) {
        // With show false only the refresh is finished; the error page and list visibility are
        // left unchanged.
        if (show) {
            netErrorLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        // Finishing and re-enabling runs in both cases, so a failed load does not leave
        // pull-to-refresh disabled.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a first list has been shown, each return to the foreground reloads, for example
        // coming back from a detail screen.
        if (!dataLoaded) {
            ((XsbListPresenter) presenter).loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the adapter's timers so none keep running after the activity is destroyed.
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSingleBottomDialog(DialogResult entity) {
        // Only DialogResult code 2 (XsbListAdapter's help icon) is handled here.
        if (entity.getCode() != 2) {
            return;
        }
        // A visible earlier dialog is dismissed, so the new dialog replaces it.
        if (bottomDialog != null && bottomDialog.isVisible()) {
            // The old dialog's listener is cleared first because its callback dismisses whatever
            // the bottomDialog field holds, which is about to become the new dialog.
            bottomDialog.setListener(null);
            bottomDialog.dismiss();
        }
        // Title is empty, the message is the event's content, and the single button reads "我知道了".
        bottomDialog = SingleButtonDialog.newInstance(true, true, "", entity.getContent(), "我知道了");
        bottomDialog.setListener(new SingleButtonDialog.ConfirmListener() {
            @Override
            public void doClick() {
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show(getSupportFragmentManager(), "");
    }
}
