/*
 * Shows the exited records of one project as a pull-to-refresh list that loads more pages as the
 * user nears the bottom, and opens the invest details screen for a tapped row. initView reads the
 * project from the intent, initData builds the views and adapter, and initEvent starts the first
 * refresh, which needs the SpringView that initData looks up. Each request goes through the
 * ScatterListPresenter, whose answer arrives in showTargetList or in one of the error or no-data
 * callbacks. pageIndex, pageEntity, loadingMore and dataList are shared by the refresh listener,
 * the scroll callback and showTargetList to keep paging in order.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.liaoinstan.springview.widget.SpringView;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.ScatterListAdapter;
import com.mirito.activity.business.assets.presenter.ExitedRecordsContract;
import com.mirito.activity.business.assets.presenter.ScatterListPresenter;
import com.mirito.activity.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.mirito.activity.custom.widgets.AnimationRefreshHeader;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.MatchTargetListResult;
import com.mirito.activity.entity.PageEntity;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:已退出界面
 */
public class ExitedRecordsActivity extends BaseAppActivity implements MatchTargetView, RecyclerViewScrollHelper.OnScrollPositionChangedListener {

    private RecyclerView recyclerView;
    private ProjectListResult.ListBean projectListBean;
    private ScatterListAdapter adapter;
    /**
     * Every row loaded so far, in page order; the adapter gets a copy of it, while item clicks
     * look rows up here by position.
     */
    private List<MatchTargetListResult.ListBean> dataList = new ArrayList<MatchTargetListResult.ListBean>();
    private SpringView springView;
    /**
     * 1-based number of the page last requested, sent to the presenter as a string; showTargetList
     * reads it to choose between replacing and appending rows.
     */
    private int pageIndex = 1;
    private boolean loadingMore = false;   //下一页请求中
    private String projectId;
    private String status;
    private String projectType;
    private RelativeLayout netErrorLayout;
    private RelativeLayout loadFailLayout;
    private RelativeLayout noDataLayout;
    /**
     * Paging info from the latest list response; onScrollToBottom compares its total page count
     * with pageIndex before asking for more.
     */
    private PageEntity pageEntity;
    private View loadingMoreView;
    private String planId;
    private RecyclerViewScrollHelper scrollHelper;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public ExitedRecordsContract newPresenter() {
        return new ScatterListPresenter();
    }

    @Override
    protected void initView() {
        // Both extras are required; without either the screen finishes, and projectId stays null
        // so initEvent never starts a request. status is fixed to "2" for this list.
        projectType = getIntent().getStringExtra("projectType");
        projectListBean = getIntent().getParcelableExtra("ProjectListResult");
        if (!TextUtils.isEmpty(projectType) && projectListBean != null) {
            projectId = projectListBean.getProjectId();
            status = "2";
            planId = projectListBean.getPlanId();
        } else {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        getActionBarHelper().setTitle("已退出").setTitleVisible(true).setBackVisible(true);
        setContentView(R.layout.act_assets_scatter_exited_records);
        initViews();
        setupRecyclerView();
    }

    @Override
    protected void initEvent() {
        // All three request parameters must be non-empty, so a screen that finished in initView
        // never sends a request.
        if (!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(status) && !TextUtils.isEmpty(projectType)) {
            initSpringView();
        }

    }

    private void initViews() {
        scrollHelper = new RecyclerViewScrollHelper(this);
        scrollHelper.setCheckScrollToTopBottomTogether(false);//顶部和底部不能同时触发还是能同时触发
        scrollHelper.setCheckScrollToTopFirstBottomAfter(false);//先检查滑倒顶部还是先检查滑倒顶底部
        scrollHelper.setCheckIfItemViewFullRecycleViewForBottom(true);
        scrollHelper.setCheckIfItemViewFullRecycleViewForTop(true);
        scrollHelper.setTopOffsetFaultTolerance(100);//距离顶部100px的时候就触发马上到顶部监听
        scrollHelper.setBottomFaultTolerance(100);//距离底部100px的时候就触发马上到底部部监听

        springView = (SpringView) findViewById(R.id.sv_project_list_spring_view);
        recyclerView = (RecyclerView) findViewById(R.id.rv_exited_records_list_view);
        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_loading_fail);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_loading_list_no_data);
    }


    private void setupRecyclerView() {
        // Attaching the helper routes its top and bottom callbacks to this activity, whose
        // onScrollToBottom drives paging.
        scrollHelper.attachToRecycleView(recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ScatterListAdapter(this, projectType, planId);
        loadingMoreView = LayoutInflater.from(this).inflate(R.layout.view_loading_more, null, false);
        recyclerView.setAdapter(adapter);

    }

    /**
     * 刷新控件
     */
    private void initSpringView() {
        springView.setHeader(new AnimationRefreshHeader());
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so its response replaces dataList instead
                // of being appended.
                pageIndex = 1;
                ((ExitedRecordsContract) presenter).requestScatterList(projectId, status, projectType, pageIndex + "");
            }

            @Override
            public void onLoadmore() {

            }
        });
        // callFresh runs the refresh listener straight away, which sends the first page request.
        springView.callFresh();
    }

    /**
     * 资源加载中
     *
     * @param pullToRefresh
     */
    @Override
    public void showLoading(boolean pullToRefresh) {
        if (pullToRefresh) {
            fragmentHelper.showProgress("数据加载中.....", true);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    /**
     * 显示列表
     *
     * @param result
     */
    @Override
    public void showTargetList(MatchTargetListResult result) {
        // Clearing loadingMore here lets onScrollToBottom ask for the next page once this response
        // has landed.
        loadingMore = false;
        springView.onFinishFreshAndLoad();
        if (result != null) {
            pageEntity = result.getPageEntity();
            // Page 1 starts dataList afresh and later pages are appended to it. The click handler
            // indexes dataList by position, so positions refer to all rows loaded so far. A null or
            // empty list leaves the adapter's rows as they were.
            List<MatchTargetListResult.ListBean> list = result.getList();
            if (list != null && list.size() > 0) {
                if (pageIndex == 1) {
                    dataList = new ArrayList<MatchTargetListResult.ListBean>();
                }
                dataList.addAll(list);
                adapter.replaceData(new ArrayList<MatchTargetListResult.ListBean>(dataList));
                // The listener is set again after each page; it reads dataList at click time, so a
                // tap always maps to the latest rows.
                adapter.setOnItemClickListener(new ScatterListAdapter.OnScatterItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        IntentNavigator.startProjectInvestDetails(ExitedRecordsActivity.this, projectType, dataList.get(position).getInvestId(), dataList.get(position).getBorrowId(), planId);
                    }
                });
            }
        }
    }

    /**
     * Shows only the network error layout and hides the list; loadingMore is cleared so paging is
     * not left blocked by the failed request.
     */
    @Override
    public void showNetError() {
        loadingMore = false;
        netErrorLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        springView.onFinishFreshAndLoad();
        springView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailure() {
        loadingMore = false;
        loadFailLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        springView.onFinishFreshAndLoad();
        springView.setVisibility(View.GONE);

    }

    /**
     * Shows the no-data layout and hides the list and both error layouts.
     */
    @Override
    public void showContentState() {
        noDataLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        springView.onFinishFreshAndLoad();
        springView.setVisibility(View.GONE);
    }

    @Override
    public void onScrollToTop() {

    }

    /**
     * Requests the next page only when no page request is pending and pageIndex is below the total
     * page count, which must be a decimal string for parseInt. With a total of "3" and page 2
     * loaded, page 3 is requested; once page 3 is loaded nothing more is asked.
     */
    @Override
    public void onScrollToBottom() {
        if (pageEntity != null) {
            if (!loadingMore && !TextUtils.isEmpty(pageEntity.getTotalPage()) && pageIndex < Integer.parseInt(pageEntity.getTotalPage())) {
                // Set before the work starts, so further bottom callbacks during the request are
                // ignored until a response or error clears it.
                loadingMore = true;
                loadingMoreView.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            adapter.setLoadingMore(false);
                            // pageIndex is raised and the request made on the UI thread, the same
                            // thread that later reads pageIndex in showTargetList, so the response
                            // for page 3 is appended rather than replacing the list.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pageIndex++;
                                    ((ExitedRecordsContract) presenter).requestScatterList(projectId, status, projectType, pageIndex + "");
                                    loadingMoreView.setVisibility(View.GONE);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    @Override
    public void onScrollToUnknown(boolean isFirstComplete, boolean isLastComplete) {

    }
}
