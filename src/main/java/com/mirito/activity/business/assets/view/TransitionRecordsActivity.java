/*
 * Shows the logged-in user's transaction records as a paged list and opens a record's details when
 * it is tapped. initData sets up the toolbar, layout, recycler view, footer and scroll helper, and
 * initEvent then starts a pull-to-refresh only if a user name is cached. Each request goes through
 * the RecordsPresenter with the current page and the two filter values, and results return through
 * showRecords, which replaces the list on page 1 and appends on later pages. Reaching the bottom
 * requests the next page while page is below the server's total. page and isLoadingMore are shared
 * by the refresh, filter, retry, scroll and failure paths, and a failed load-more rolls page back.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.liaoinstan.springview.widget.SpringView;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.TransactionRecordsAdapter;
import com.mirito.activity.business.assets.presenter.RecordsPresenter;
import com.mirito.activity.business.assets.presenter.TransactionRecordsPresenter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.mirito.activity.custom.widgets.AnimationRefreshHeader;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.PageEntity;
import com.mirito.activity.entity.TransactionRecordsResult;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录列表页面
 */
public class TransitionRecordsActivity extends BaseAppActivity implements View.OnClickListener, TransactionRecordsView,
        TransactionFilterDialog.OnFilterConfirmListener, RecyclerViewScrollHelper.OnScrollPositionChangedListener {

    private RecyclerView recyclerView;
    private TransactionRecordsAdapter adapter;
    private RelativeLayout netErrorLayout;
    private RelativeLayout loadFailLayout;
    private Button refreshButton;
    private SpringView springView;
    private RecyclerViewScrollHelper scrollHelper;
    private View loadMoreView;
    /**
     * Paging data from the last successful response; it stays null until the first result, and
     * onScrollToBottom does nothing while it is null.
     */
    private PageEntity pageEntity;
    private TransactionFilterDialog filterDialog;
    private View noneView;

    /**
     * Data shown by the adapter: page 1 replaces this reference with the returned list, and later
     * pages are appended to it.
     */
    private List<TransactionRecordsResult.ListBean> records  = new ArrayList<>();
    /**
     * One-based number of the page last requested; it is raised just before each load-more request
     * and lowered again if that request fails.
     */
    private int page = 1;
    /**
     * True from the moment a next-page load is scheduled until a result or failure arrives, which
     * blocks further bottom-scroll requests.
     */
    private boolean isLoadingMore = false;
    /**
     * Initial filter values, sent with every request until onFilterConfirmed replaces them.
     */
    private String selectedTimeLimit = "1";
    private String selectedTransactionType = "0";

    /**
     * The presenter is created through newPresenter as a RecordsPresenter, and every request
     * below casts presenter to that type. The returned object must keep implementing it.
     */
    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public RecordsPresenter newPresenter() {
        return new TransactionRecordsPresenter();
    }

    @Override
    protected void initData(Bundle state) {
        getActionBarHelper().setTitle("交易记录").setBackVisible(true).setFilterVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_assets_transition_records);
        // Must run after setContentView, because every findViewById lookup in initViews needs the
        // inflated layout.
        initViews();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        // This is the only automatic load, so with no cached user name no request is made and the
        // list stays empty.
        loadRecordsIfLoggedIn();
    }

    private void initViews() {
        scrollHelper = new RecyclerViewScrollHelper(this);
        // These settings control when the helper calls onScrollToTop and onScrollToBottom on this
        // activity; only the bottom callback does any work.
        scrollHelper.setCheckScrollToTopBottomTogether(false);
        scrollHelper.setCheckScrollToTopFirstBottomAfter(false);
        scrollHelper.setCheckIfItemViewFullRecycleViewForBottom(true);
        scrollHelper.setCheckIfItemViewFullRecycleViewForTop(true);
        scrollHelper.setTopOffsetFaultTolerance(100);
        scrollHelper.setBottomFaultTolerance(100);
        noneView = findViewById(R.id.rl_none);
        recyclerView = (RecyclerView) findViewById(R.id.rv_transition_list);
        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_loading_fail);
        refreshButton = (Button) findViewById(R.id.btn_state_refresh);
        springView = (SpringView) findViewById(R.id.sv_project_list_spring_view);
        // The retry button on the error layouts goes to onClick, which reloads page 1.
        refreshButton.setOnClickListener(this);
        scrollHelper.attachToRecycleView(recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,OrientationHelper.VERTICAL, false));
        adapter = new TransactionRecordsAdapter(this);

        // The footer is inflated without a parent and is made visible only while a next-page
        // request is being scheduled.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.view_loading_more, null, false);
        adapter.setFooterView(loadMoreView);
        recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        springView.setHeader(new AnimationRefreshHeader());
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes showRecords replace the list instead of appending to
                // it.
                page = 1;
                ((RecordsPresenter) presenter).loadTransactionRecords("" + page, selectedTimeLimit,
                        selectedTransactionType, LoginCache.getInstance().getUserName());
            }

            @Override
            public void onLoadmore() {
            }
        });
        // Starts a refresh on the spring view, which runs onRefresh above and so sends the first
        // page-1 request.
        springView.callFresh();
    }

    /**
     * 显示等待框
     *
     * @param isLoading : boolean 是否显示
     */
    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            fragmentHelper.showProgress("数据加载中.....", true);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    /**
     * 显示返回信息
     *
     * @param transactionRecordsResult : TransactionRecordsResult 数据
     */
    @Override
    public void showRecords(TransactionRecordsResult transactionRecordsResult) {
        // Any successful response clears the load-more flag and stops the spring animations, so
        // later bottom scrolls can request again.
        isLoadingMore = false;
        springView.onFinishFreshAndLoad();
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        springView.setVisibility(View.VISIBLE);
        // A null result changes nothing except hiding the error layouts and showing the spring
        // view.
        if (transactionRecordsResult != null) {
            pageEntity = transactionRecordsResult.getPageEntity();
            List<TransactionRecordsResult.ListBean> list = transactionRecordsResult.getList();
            // Example: page 1 returns 10 items, so records holds those 10; page 2 returns 10 more,
            // which are appended to make 20. A null list on page 1 becomes an empty list, so the
            // empty view appears.
            if (page == 1) {
                records = list != null ? list : new ArrayList<TransactionRecordsResult.ListBean>();
            } else if (list != null) {
                records.addAll(list);
            }
            // A non-empty list goes to the adapter as a whole; otherwise the list is hidden and
            // noneView is shown.
            if (records != null && records.size() > 0) {
                noneView.setVisibility(View.GONE);
                springView.setVisibility(View.VISIBLE);
                adapter.replaceData(records);
                // The listener is set again on every response and reads records when the click
                // happens, so position indexes the current list.
                adapter.setOnItemClickListener(new TransactionRecordsAdapter.TransactionClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Negative positions are ignored.
                        if (position > -1) {
                            if (!records.isEmpty()) {
                                LogUtils.info("埋点上传\n" + "5061");
                                // Sends analytics event 5061 through Countly, using the same
                                // timestamp for both time arguments, before navigating.
                                Countly.sharedInstance().recordEvent("5061", ReportPayload.
                                        buildReportParams("ASSET", "5061", null, System.currentTimeMillis(),
                                                System.currentTimeMillis()), 1);

                                IntentNavigator.startTransactionDetails(TransitionRecordsActivity.this,
                                        records.get(position).getRecordId());

                            }
                        }
                    }
                });
            } else {
                springView.setVisibility(View.GONE);
                noneView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示过滤弹出框
     *
     * @param v : view
     */
    @Override
    protected void onFilterClick(View v) {
        showFilterDialog();
    }

    /**
     * 显示过滤弹出框
     */
    private void showFilterDialog() {
        // The dialog's own cancel and confirm callbacks do nothing here; new filter values take
        // effect only in onFilterConfirmed.
        filterDialog = TransactionFilterDialog.newInstance(true, true);
        filterDialog.setCallback(new TransactionFilterDialog.FilterActionCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        });

        filterDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onClick(View v) {
        // The reset and clear happen for any clicked view, before its id is checked.
        page = 1;
        records.clear();
        switch (v.getId()) {
            case R.id.btn_state_refresh:
                // A request goes out only when a user name is cached; otherwise the list is just
                // cleared.
                if (!TextUtils.isEmpty(LoginCache.getInstance().getUserName())) {
                    ((RecordsPresenter) presenter).loadTransactionRecords("" + page, selectedTimeLimit,
                            selectedTransactionType, LoginCache.getInstance().getUserName());
                }
                break;
        }
    }

    @Override
    public void showNetError() {
        // Rolls back a failed load-more first, then replaces the list with the network error
        // layout.
        restorePageAfterFailedLoadMore();
        netErrorLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        noneView.setVisibility(View.GONE);
        springView.setVisibility(View.GONE);
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void onLoadFailure() {
        // Same as showNetError, except the load-failure layout is shown instead.
        restorePageAfterFailedLoadMore();
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
        noneView.setVisibility(View.GONE);
        springView.setVisibility(View.GONE);
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void onFilterConfirmed(View view, Object timeLimit, Object transactionType) {
        // Both values must be non-null; otherwise the call is ignored and the previous filter
        // stays. Their toString results become the time limit and transaction type sent with page 1.
        if (timeLimit != null && transactionType != null) {
            selectedTimeLimit = timeLimit.toString();
            selectedTransactionType = transactionType.toString();
            // A filter change restarts from page 1, so the next response replaces the list.
            page = 1;
            if (records != null && records.size() != 0) {
                records.clear();
            }
            if (!TextUtils.isEmpty(LoginCache.getInstance().getUserName())) {
                ((RecordsPresenter) presenter).loadTransactionRecords("" + page, selectedTimeLimit,
                        selectedTransactionType, LoginCache.getInstance().getUserName());
            }
        }
    }

    /**
     * Example: a load-more for page 3 fails, so page drops back to 2 and the next bottom scroll
     * asks for 3 again. A failure on page 1 or a plain refresh leaves page unchanged.
     */
    private void restorePageAfterFailedLoadMore() {
        if (isLoadingMore && page > 1) {
            page -= 1;
        }
        isLoadingMore = false;
    }

    /**
     * 已登录时加载交易记录
     */
    private void loadRecordsIfLoggedIn() {
        if (!TextUtils.isEmpty(LoginCache.getInstance().getUserName())) {
            initRefresh();
        }
    }

    @Override
    public void onScrollToTop() {
    }

    @Override
    public void onScrollToBottom() {
        // Paging waits until a first response has supplied pageEntity and no next-page load is in
        // progress.
        if (pageEntity == null || isLoadingMore) {
            return;
        }
        if (!TextUtils.isEmpty(pageEntity.getTotalPage())) {
            // Example: with page 2 and totalPage "5", page 3 is requested; with page 5, nothing
            // happens.
            if (page < Integer.parseInt(pageEntity.getTotalPage())) {
                // The flag is set before the thread starts, so repeated bottom events cannot
                // schedule duplicate requests.
                isLoadingMore = true;
                loadMoreView.setVisibility(View.VISIBLE);
                // The background thread only calls adapter.setLoadingMore(false), then posts the
                // actual request to the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            adapter.setLoadingMore(false);
                            TransitionRecordsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // page is raised on the UI thread just before the request, so
                                    // showRecords sees a page above 1 and appends.
                                    page += 1;
                                    ((RecordsPresenter) presenter).loadTransactionRecords("" + page,
                                            selectedTimeLimit,
                                            selectedTransactionType, LoginCache.getInstance().getUserName());
                                    // The footer is hidden once the request is sent, not when its
                                    // result arrives.
                                    loadMoreView.setVisibility(View.GONE);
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
    public void onScrollToUnknown(boolean isTopEventIgnored, boolean isBottomEventIgnored) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a dialog that is still showing is dismissed, and the reference is then dropped.
        if (filterDialog != null && filterDialog.isVisible()) {
            filterDialog.dismiss();
        }
        filterDialog = null;
    }
}
