/*
 * Shows a paged list of projects for the type and title passed in as Intent extras, and shows one
 * of three state layouts when a load fails or returns nothing. initView reads the extras, and
 * initData inflates the layout and wires the scroll helper and the adapter. initEvent and onResume
 * then install the SpringView refresh listener and call callFresh, whose onRefresh asks the
 * presenter for page 1. The presenter reports back through showProjectList, showEmpty or
 * onLoadFailure. Reaching the bottom of the list asks for the next page, whose items are appended.
 * These paths share the page, loadingMore, pageEntity and projectList fields.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.liaoinstan.springview.widget.SpringView;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.ProjectListAdapter;
import com.mirito.activity.business.assets.presenter.ProjectListByTypeContract;
import com.mirito.activity.business.assets.presenter.ProjectListByTypePresenter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.mirito.activity.custom.widgets.AnimationRefreshHeader;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.display.ProductMapper;
import com.mirito.activity.entity.PageEntity;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.activity.session.SwitchCache;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产专区-项目列表
 */
public class ProjectListActivity extends BaseAppActivity implements ProjectListView2, RecyclerViewScrollHelper.OnScrollPositionChangedListener {
    private String projectType;
    private String projectTitle;
    private RecyclerView recyclerView;
    private RelativeLayout netErrorLayout;
    private RelativeLayout loadFailLayout;
    private RelativeLayout noneLayout;
    private Button netErrorRefreshButton;
    private Button loadFailRefreshButton;
    private SpringView springView;

    private ProjectListAdapter adapter;
    private RecyclerViewScrollHelper scrollHelper;
    /**
     * Holds the rows behind the adapter. On page 1 it becomes the very list object the result
     * returns, which may be null, and later pages are appended to it.
     */
    private List<ProjectListResult.ListBean> projectList = new ArrayList<>();

    private View loadingMoreView;
    /**
     * Paging info from the last non-null result. It stays null until the first result arrives, and
     * onScrollToBottom will not page while it is null.
     */
    private PageEntity pageEntity;
    /**
     * One-based page number, sent to the presenter as a string.
     */
    private int page = 1;
    /**
     * Set while a next-page request is in flight, so repeated bottom scrolls do not ask again.
     * Every presenter callback clears it.
     */
    private boolean loadingMore = false;

    /**
     * The casts to ProjectListByTypeContract elsewhere in this class rely on this returning that
     * presenter.
     */
    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public ProjectListByTypeContract newPresenter() {
        return new ProjectListByTypePresenter();
    }

    @Override
    protected void initView() {
        projectType = getIntent().getStringExtra("projectType");
        projectTitle = getIntent().getStringExtra("projectTitle");

        // Without both extras the screen closes. The batch-invest text shows only for type "1"
        // when the "ZDXT" switch value, turned into a string, is "1".
        if (TextUtils.isEmpty(projectType) || TextUtils.isEmpty(projectTitle)) {
            finish();
        } else {
            getActionBarHelper().setBackVisible(true)
                    .setTitle(projectTitle)
                    .setShareText(getString(R.string.assets_batch_invest))
                    .setShareTextVisible(projectType.equals("1") && String.valueOf(SwitchCache.getInstance().getSwitchValue("ZDXT")).equals("1"));
        }
    }

    @Override
    protected void onShareTextClick(View v) {
        // ClickGuard drops rapid repeat taps, so the screen is not opened twice.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        startActivity(new Intent(this, ContinuedInvestmentActivity.class));
        // Records event "5206", passing the current time as both time arguments.
        Countly.sharedInstance().recordEvent("5206", ReportPayload.buildReportParams("ASSET", "5206", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up its views. setupRecyclerView then needs
        // the scrollHelper and recyclerView that initViews creates.
        setContentView(R.layout.act_assets_project_list);
        initViews();
        setupRecyclerView();
    }


    @Override
    protected void initEvent() {
        setupSpringView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is installed again and callFresh runs, so page 1 reloads each time the
        // screen resumes.
        setupSpringView();
    }

    private void initViews() {
        // The helper is built with this activity as its listener, so its scroll reports reach
        // onScrollToTop, onScrollToBottom and onScrollToUnknown below.
        scrollHelper = new RecyclerViewScrollHelper(this);
        scrollHelper.setCheckScrollToTopBottomTogether(false);
        scrollHelper.setCheckScrollToTopFirstBottomAfter(false);
        scrollHelper.setCheckIfItemViewFullRecycleViewForBottom(true);
        scrollHelper.setCheckIfItemViewFullRecycleViewForTop(true);
        scrollHelper.setTopOffsetFaultTolerance(100);
        scrollHelper.setBottomFaultTolerance(100);

        recyclerView = (RecyclerView) findViewById(R.id.rv_project_list_view);

        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_loading_fail);
        noneLayout = (RelativeLayout) findViewById(R.id.rl_none);

        // Both state layouts use the same button id, so each button is looked up inside its own
        // layout rather than from the activity.
        netErrorRefreshButton = (Button) netErrorLayout.findViewById(R.id.btn_state_refresh);
        loadFailRefreshButton = (Button) loadFailLayout.findViewById(R.id.btn_state_refresh);

        springView = (SpringView) findViewById(R.id.sv_project_list_spring_view);
    }

    /**
     * 初始化adapter
     */
    private void setupRecyclerView() {
        scrollHelper.attachToRecycleView(recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ProjectListAdapter(this, projectType, projectTitle);

        // The footer is inflated with no parent and handed to the adapter. onScrollToBottom shows
        // it and hides it.
        loadingMoreView = LayoutInflater.from(this).inflate(R.layout.view_loading_more, null, false);
        adapter.setFooterView(loadingMoreView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化springView
     */
    private void setupSpringView() {
        springView.setHeader(new AnimationRefreshHeader());
        // A pull-to-refresh resets page to 1 and reloads. Nothing loads when projectType is empty.
        springView.setListener(new com.liaoinstan.springview.widget.SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(projectType)) {
                    page = 1;
                    ((ProjectListByTypeContract) presenter).loadProjectListByType(projectType, page + "");
                }
            }

            // Left empty because paging is driven by onScrollToBottom instead.
            @Override
            public void onLoadmore() {
            }
        });
        // Starts a refresh at once, which runs onRefresh above.
        springView.callFresh();
    }

    /**
     * 显示加载动画
     *
     * @param show true 加载，false 不加载
     */
    @Override
    public void setLoading(boolean show) {
        if (show) {
            loadingHelper.showProgress("", false);
        } else {
            loadingHelper.dismissProgress();
        }
    }

    /**
     * 显示项目列表
     *
     * @param result 项目列表数据
     */
    @Override
    public void showProjectList(ProjectListResult result) {
        // Clearing loadingMore first lets the next bottom scroll ask for another page. The list is
        // then shown again and the state layouts are hidden.
        loadingMore = false;
        springView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        noneLayout.setVisibility(View.GONE);
        springView.onFinishFreshAndLoad();

        // A null result changes no data, so the rows already shown stay.
        if (result != null) {
            pageEntity = result.getPageEntity();
            // Page 1 replaces the rows and later pages append to them. For example, 10 rows plus a
            // page 2 of 10 gives 20 rows.
            if (page == 1) {
                projectList = result.getList();
            } else if (result.getList() != null) {
                projectList.addAll(result.getList());
            }

            // If the merged list is null or empty, the no-data layout is shown instead.
            if (projectList != null && projectList.size() > 0) {
                adapter.replaceData(projectList);
                // The listener reads the projectList field when a row is tapped, so it always sees
                // the latest rows.
                adapter.setOnItemClickListener(new ProjectListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        //list可能没有数据
                        if (!"".equals(projectType) && projectList != null && position > -1 && !TextUtils.isEmpty(projectList.get(position).getStatus()) && !TextUtils.isEmpty(projectTitle)) {
                            LogUtils.logInfo("projectTitle:" + projectTitle + "-projectType:" + projectType + "-Status:" + projectList.get(position).getStatus());
                            // Types 0, 1, 4, 6 and 7 record an event under ProductMapper's plan
                            // code, but only when that code is non-empty.
                            if (("0".equals(projectType) || "1".equals(projectType) || "4".equals(projectType)
                                    || "6".equals(projectType) || "7".equals(projectType)) && !TextUtils.isEmpty(ProductMapper.getInstance().getPlanCodeA(projectType))) {
                                Countly.sharedInstance().recordEvent(ProductMapper.getInstance().getPlanCodeA(projectType), ReportPayload.buildReportParams("ASSET", ProductMapper.getInstance().getPlanCodeA(projectType), null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                            }

                            // Type "3" opens invest details, after event 5131, when the status is
                            // not "4" and a borrow id exists. Otherwise it opens the under-review
                            // screen.
                            if ("3".equals(projectType)) {
                                if (!TextUtils.isEmpty(projectList.get(position).getStatus()) && !"4".equals(projectList.get(position).getStatus()) && !TextUtils.isEmpty(projectList.get(position).getBorrowId())) {
                                    Countly.sharedInstance().recordEvent("5131", ReportPayload.buildReportParams("ASSET", "5131", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                                    IntentNavigator.startProjectInvestDetails(ProjectListActivity.this, projectType, projectList.get(position).getProjectId(), projectList.get(position).getBorrowId(), projectList.get(position).getPlanId());
                                } else {
                                    IntentNavigator.startUnderReview(ProjectListActivity.this, projectTitle);
                                }
                            } else if (!"1".equals(projectType) && !"7".equals(projectType)) {
                                if ("0".equals(projectList.get(position).getStatus())) {
                                    IntentNavigator.startDtbMatching(ProjectListActivity.this, projectList.get(position).getProjectId(), projectList.get(position).getStatus(), projectType, projectTitle);
                                } else {
                                    IntentNavigator.startDtbHoldStatus(ProjectListActivity.this, projectType, projectTitle, projectList.get(position));
                                }
                            } else {
                                IntentNavigator.startProjectByStatus(ProjectListActivity.this, projectType, projectTitle, projectList.get(position));
                            }
                        }
                    }
                });
            } else {
                showNoneView();
            }
        }
    }

    /**
     * 网络异常-空页面
     */
    @Override
    public void showEmpty() {
        // Swaps the list for the network-error layout. Its retry button asks again for the current
        // page, without the refresh animation.
        loadingMore = false;
        springView.setVisibility(View.GONE);

        netErrorLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        noneLayout.setVisibility(View.GONE);
        springView.onFinishFreshAndLoad();

        // Setting the listener on each call replaces the one set before.
        netErrorRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.getInstance().isFastClick()) {
                    return;
                }

                ((ProjectListByTypeContract) presenter).loadProjectListByType(projectType, page + "");
            }
        });
    }

    /**
     * 加载失败-空页面
     */
    @Override
    public void onLoadFailure() {
        // Same as showEmpty, but with the load-failure layout. Retry asks again for the same page
        // value.
        loadingMore = false;
        springView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        noneLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
        springView.onFinishFreshAndLoad();

        loadFailRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.getInstance().isFastClick()) {
                    return;
                }

                ((ProjectListByTypeContract) presenter).loadProjectListByType(projectType, page + "");
            }
        });
    }

    /**
     * 暂无数据-空页面
     */
    public void showNoneView() {
        // Reached from showProjectList, which has already cleared loadingMore.
        springView.setVisibility(View.GONE);

        noneLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void onScrollToTop() {
    }

    @Override
    public void onScrollToBottom() {
        // Paging needs the info from a loaded result and no request in flight.
        if (pageEntity == null || loadingMore) {
            return;
        }

        // Stops at the last page. With totalPage "3", page 2 goes on to request page 3, while page
        // 3 returns here.
        if (TextUtils.isEmpty(pageEntity.getTotalPage()) || page >= Integer.parseInt(pageEntity.getTotalPage())) {
            return;
        }

        // The flag is set before anything else, so a second bottom report during this request
        // returns early.
        loadingMore = true;
        loadingMoreView.setVisibility(View.VISIBLE);
        // adapter.setLoadingMore runs on a worker thread. The page change and the request are then
        // posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter.setLoadingMore(false);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            page = page + 1;
                            ((ProjectListByTypeContract) presenter).loadProjectListByType(projectType, page + "");
                            // The footer is hidden once the request is sent, not when its result
                            // arrives.
                            loadingMoreView.setVisibility(View.GONE);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onScrollToUnknown(boolean isTopVisibility, boolean isBottomVisibility) {
    }
}
