/*
 * Lists the targets matched to one project in a paged, pull-to-refresh `RecyclerView`. `initView`
 * takes the project type, title and parcelable project from the Intent. `initData` inflates the
 * layout and a footer holding the quit-records button. `initEvent` attaches the adapter and, when
 * the project has an id, a status and a type, installs the refresh listeners and starts an auto
 * refresh. Page requests go to the presenter as `ExitedRecordsContract`, and results return
 * through `showTargetList`, which replaces or appends rows and stores `pageEntity` for load-more.
 * `pageNo` and `matchTargets` are shared between the listeners and that callback, and three
 * callbacks swap in the error and empty layouts.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.ScatterListAdapter;
import com.mirito.activity.business.assets.presenter.ExitedRecordsContract;
import com.mirito.activity.business.assets.presenter.ScatterListPresenter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.display.ProductMapper;
import com.mirito.activity.entity.MatchTargetListResult;
import com.mirito.activity.entity.PageEntity;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ScatterListActivity extends BaseAppActivity implements View.OnClickListener, MatchTargetView {
    private RecyclerView recyclerView;
    private RelativeLayout netErrorLayout, loadFailLayout, noDataLayout;
    private SmartRefreshLayout refreshLayout;
    private Button quitRecordsButton, exitedListButton;
    private ProjectListResult.ListBean project;
    private String projectTitle;
    private String projectId, projectType;//产品id//产品类型
    private View footerView;
    private ScatterListAdapter adapter;
    /**
     * Holds every row loaded so far: a page-1 result replaces it, and later pages are appended to
     * it.
     */
    private List<MatchTargetListResult.ListBean> matchTargets = new ArrayList<>();
    /**
     * 1-based number of the page last requested; refresh resets it to 1 and load-more increments
     * it before requesting, and `showTargetList` reads it to choose between replace and append.
     */
    private int pageNo = 1;
    /**
     * Paging info from the latest result; while it is null, load-more ends at once without a
     * request.
     */
    private PageEntity pageEntity;

    @NonNull
    @Override
    public BasePresenter createPresenter() {

        // The refresh listeners cast `presenter` to `ExitedRecordsContract`, so they rely on the
        // `ScatterListPresenter` built by `newPresenter`.
        return newPresenter();
    }

    @NonNull
    public ExitedRecordsContract newPresenter() {
        return new ScatterListPresenter();
    }

    @Override
    protected void initView() {
        projectType = getIntent().getStringExtra("projectType");
        projectTitle = getIntent().getStringExtra("projectTitle");
        project = getIntent().getParcelableExtra("ProjectListResult");
        // All three extras are required; the toolbar then shows the `"协议"` text, whose tap is
        // handled by `onShareTextClick`.
        if (!TextUtils.isEmpty(projectType) && !TextUtils.isEmpty(projectTitle) && project != null) {
            getActionBarHelper().setTitle(projectTitle).setBackVisible(true).setShareText("协议").setShareTextVisible(true).setToolbarVisible(true);
        } else {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.act_assets_scatter_list);
        recyclerView = (RecyclerView) findViewById(R.id.rv_scatter_list_view);
        // The decor view is passed only so the footer gets layout params; with attachToRoot false,
        // the footer appears only through `adapter.setFooterView`.
        footerView = LayoutInflater.from(this).inflate(R.layout.view_scatter_list_bottom, (ViewGroup) getWindow().getDecorView(), false);
        quitRecordsButton = (Button) footerView.findViewById(R.id.btn_quit_records);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sv_project_list_spring_view);
        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_loading_fail);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_loading_list_no_data);
        exitedListButton = (Button) findViewById(R.id.btn_view_exited_scatter_list);
    }

    @Override
    protected void initEvent() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ScatterListAdapter(this, projectType, project.getPlanId());
        recyclerView.setAdapter(adapter);
        adapter.setFooterView(footerView);
        quitRecordsButton.setOnClickListener(this);
        // When the project lacks an id or status, no listener is set and no request is ever made,
        // so the list stays empty.
        if (!TextUtils.isEmpty(project.getProjectId()) && !TextUtils.isEmpty(project.getStatus()) && !TextUtils.isEmpty(projectType)) {
            setupRefresh();
        }

    }

    private void setupRefresh() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A pull resets paging to page 1, so the result replaces the list instead of
                // appending to it.
                pageNo = 1;
                ((ExitedRecordsContract) presenter).requestScatterList(project.getProjectId(), "1", projectType, pageNo + "");
            }
        });
        // 加载更多
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // With no page info yet, or no total, only the loading footer is closed.
                if (pageEntity == null || TextUtils.isEmpty(pageEntity.getTotalPage())) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // With total "3": at `pageNo` 2 the code requests page 3; at `pageNo` 3 no request
                // is made and the footer is closed.
                if (pageNo < Integer.parseInt(pageEntity.getTotalPage())) {
                    pageNo++;
                    ((ExitedRecordsContract) presenter).requestScatterList(project.getProjectId(), "1", projectType, pageNo + "");
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        // `autoRefresh` fires the `onRefresh` listener above, which issues the first page-1
        // request.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) return;
        switch (v.getId()) {
            // The footer button and the empty-state button share one path to the exited records
            // screen.
            case R.id.btn_quit_records:
            case R.id.btn_view_exited_scatter_list:
                if (!TextUtils.isEmpty(project.getProjectId()) && !TextUtils.isEmpty(project.getStatus()) && !TextUtils.isEmpty(projectType)) {
                    LogUtils.info("------investId--------- " + project.getProjectId());
                    LogUtils.info("------status--------- " + project.getStatus());
                    LogUtils.info("------projectType--------- " + projectType);

                    // An analytics event is recorded only for a type other than "2" that
                    // `ProductMapper` maps to a non-empty `getPlanCodeD` code; navigation follows
                    // either way.
                    if (!TextUtils.isEmpty(projectType) && !"2".equals(projectType) && !TextUtils.isEmpty(ProductMapper.getInstance().getPlanCodeD(projectType)))
                        Countly.sharedInstance().recordEvent(ProductMapper.getInstance().getPlanCodeD(projectType), ReportPayload.buildReportParams("ASSET", ProductMapper.getInstance().getPlanCodeD(projectType), null, System.currentTimeMillis(), System.currentTimeMillis()), 1);

                    IntentNavigator.startExitedRecords(this, projectType, project);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onShareTextClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) return;
        // The toolbar's `"协议"` text opens the protocol screen for this project's type and its
        // project, borrow and plan ids.
        IntentNavigator.startProtocol(this, projectType, project.getProjectId(), project.getBorrowId(), project.getPlanId());
    }


    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            fragmentHelper.showProgress("数据加载中.....", true);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showTargetList(MatchTargetListResult result) {
        // Both indicators are closed because the result may answer either a refresh or a
        // load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (result != null) {
            LogUtils.debug("--MatchTargetListResult--" + result.toString());
            pageEntity = result.getPageEntity();
            // A page-1 result replaces the list, with a null list becoming empty; a later page is
            // appended to the rows already held.
            if (pageNo == 1) {
                matchTargets = result.getList();
                if (matchTargets == null) matchTargets = new ArrayList<>();
                adapter.replaceData(matchTargets);
            } else {
                matchTargets.addAll(result.getList());
            }
            // An empty page 1 clears the shown rows; an empty later page leaves them. The state
            // layouts stay as they were.
            if (matchTargets != null && matchTargets.size() > 0) {
                quitRecordsButton.setVisibility(View.VISIBLE);
                // The adapter gets the list again after an append so that the new rows are shown.
                adapter.replaceData(matchTargets);
                // The listener is reset on each non-empty result; it reads `matchTargets` when
                // tapped, so a position indexes the current list.
                adapter.setOnItemClickListener(new ScatterListAdapter.OnScatterItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Negative positions are ignored.
                        if (position > -1) {

                            // As for the exit button, but with the `getPlanCodeC` code; the
                            // details screen opens whether or not an event is recorded.
                            if (!TextUtils.isEmpty(projectType) && !"2".equals(projectType) && !TextUtils.isEmpty(ProductMapper.getInstance().getPlanCodeC(projectType)))
                                Countly.sharedInstance().recordEvent(ProductMapper.getInstance().getPlanCodeC(projectType), ReportPayload.buildReportParams("ASSET", ProductMapper.getInstance().getPlanCodeC(projectType), null, System.currentTimeMillis(), System.currentTimeMillis()), 1);

                            IntentNavigator.startProjectInvestDetails(ScatterListActivity.this, projectType,
                                    matchTargets.get(position).getInvestId(), matchTargets.get(position).getBorrowId(), project.getPlanId());
                        }
                    }
                });

            }

        }
    }

    @Override
    public void showNetError() {
        // The network-error layout replaces the whole list area; the other state layouts and the
        // quit button are hidden, and any running indicator is stopped.
        netErrorLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        quitRecordsButton.setVisibility(View.GONE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshLayout.setVisibility(View.GONE);


    }

    /**
     * Load fail state, laid out like showNetError but showing loadFailLayout.
     */
    @Override
    public void onLoadFailure() {
        loadFailLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        quitRecordsButton.setVisibility(View.GONE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContentState() {
        // The no-data layout is shown, and the exited-list button inside it gets its click
        // listener only here.
        noDataLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        quitRecordsButton.setVisibility(View.GONE);
        exitedListButton.setOnClickListener(this);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshLayout.setVisibility(View.GONE);
    }
}
