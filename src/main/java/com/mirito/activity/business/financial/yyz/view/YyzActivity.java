/*
 * Shows a paged borrow list with pull-to-refresh, load-more on scroll and a share button.
 * initRefresh triggers the first load through an automatic refresh. Each page comes back through
 * showBorrowList, which replaces the list for page 1 or appends later pages, while currentPage,
 * pageEntity and borrowList carry the paging state between calls. Reaching the bottom asks for the
 * next page until totalPage is reached, and every resume after the first list reloads page 1.
 * Tapping an item records a tracking event and opens YyzSureActivity for that borrow.
 */
package com.mirito.activity.business.financial.yyz.view;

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
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.financial.yyz.adapter.BorrowListAdapter;
import com.mirito.activity.business.financial.yyz.presenter.YyzContract;
import com.mirito.activity.business.financial.yyz.presenter.YyzPresenter;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.entity.BorrowListEntity;
import com.mirito.activity.entity.PageEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 标的列表页
 */
public class YyzActivity extends BaseAppActivity<YyzListView, YyzContract> implements YyzListView,
        RecyclerViewScrollHelper.OnScrollPositionChangedListener, ShareImageView.TapListener {
    private ShareImageView shareImage;
    private TextView timeText;
    private RecyclerView recyclerView;
    private BorrowListAdapter listAdapter;
    private RelativeLayout netErrorLayout;
    private View noneView;
    private Button refreshButton;
    private SmartRefreshLayout refreshLayout;
    private View loadingMoreView;  //加载更多
    /**
     * Replaced by the response list on page 1 and appended to on later pages; item clicks index
     * into it by position.
     */
    private ArrayList<BorrowListEntity.BorrowListItem> borrowList = new ArrayList<>(); //标的信息
    /**
     * Paging info from the latest response; while it is null, load-more does nothing.
     */
    private PageEntity pageEntity;
    private RecyclerViewScrollHelper scrollHelper;
    /**
     * Sent to the presenter as a string. Refresh and resume reset it to 1, and each load-more
     * raises it by one.
     */
    private int currentPage = 1; //当前页
    /**
     * Starts true, so the first onResume does not load. It is cleared once a list arrives, and
     * every later resume reloads from page 1.
     */
    private boolean loaded = true;
    /**
     * Read from the "type" extra in initView and forwarded with each item click under the key
     * "getProjectType".
     */
    private String projectType = "";
    /**
     * Cleared and refilled on every item click, so each tracking event carries only that click's
     * values.
     */
    private ConcurrentHashMap<String, String> trackParams = new ConcurrentHashMap<>();

    @Override
    @NonNull
    public YyzContract createPresenter() {
        return new YyzPresenter();
    }

    @Override
    protected void initView() {
        projectType = getIntent().getStringExtra("type");
        getActionBarHelper().setTitle(getString(R.string.financial_yyz_title)).setBackVisible(true).setTitleVisible(true)
                .setToolbarVisible(true);
    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_yyz);
        // The helper reports list edges back through this activity's
        // OnScrollPositionChangedListener methods, with a tolerance of 100 set for each edge; only
        // onScrollToBottom acts on them.
        scrollHelper = new RecyclerViewScrollHelper(this);
        scrollHelper.setCheckScrollToTopBottomTogether(false);
        scrollHelper.setCheckScrollToTopFirstBottomAfter(false);
        scrollHelper.setCheckIfItemViewFullRecycleViewForBottom(true);
        scrollHelper.setCheckIfItemViewFullRecycleViewForTop(true);
        scrollHelper.setTopOffsetFaultTolerance(100);
        scrollHelper.setBottomFaultTolerance(100);
        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        noneView = findViewById(R.id.rl_none); //无数据的界面
        refreshButton = (Button) findViewById(R.id.btn_state_refresh);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sv_refresh);
        shareImage = (ShareImageView) findViewById(R.id.iv_share_enter);
        timeText = (TextView) findViewById(R.id.tv_time);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        scrollHelper.attachToRecycleView(recyclerView);
        shareImage.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listAdapter = new BorrowListAdapter(this);
        loadingMoreView = LayoutInflater.from(this).inflate(R.layout.view_loading_more, null, false);
        // The footer is shown while onScrollToBottom requests a further page.
        listAdapter.setFooterView(loadingMoreView);  //加载更多
        recyclerView.setAdapter(listAdapter);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the page last requested, which is not necessarily page 1.
                presenter.loadYyz(currentPage + "");
            }
        });
        // This activity is passed as the tap listener, so taps reach onTap.
        shareImage.setup(this, this);
    }

    @Override
    protected void initEvent() {
        initRefresh();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh always restarts from page 1. Refresh stays disabled until showBorrowList
                // or showNetError turns it back on, so a second pull cannot start while one is
                // pending.
                currentPage = 1;
                presenter.loadYyz(currentPage + "");
                refreshLayout.setEnableRefresh(false);
            }
        });
        // Starts the first load: the automatic refresh fires the listener above after a delay of
        // 200.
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
    public void showBorrowList(BorrowListEntity entity) {
        // Clearing the flag lets every later onResume reload page 1.
        loaded = false;
        netErrorLayout.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
        timeText.setText(entity.getNextBorrowDate());
        pageEntity = entity.getPageEntity();
        // Example: page 1 returns 10 items and page 2 another 10, leaving 20 in borrowList. A null
        // list on page 1 falls through to the empty view.
        if (currentPage == 1) {
            borrowList = entity.getBorrowList();
        } else {
            borrowList.addAll(entity.getBorrowList());
        }
        if (borrowList != null && borrowList.size() > 0) {
            noneView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            listAdapter.replaceData(borrowList);
            listAdapter.setFilterId(entity.getKeshouNum());
            // The listener is set again for every page and reads borrowList at click time, so it
            // also sees appended items.
            listAdapter.setOnItemClickListener(new BorrowListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int id) {
                    // A negative position is ignored.
                    if (id > -1) {
                        trackParams.clear();
                        trackParams.put("getProjectType", projectType);
                        trackParams.put("borrowId", borrowList.get(id).getBorrowId());
                        // Records tracking event "4071" with the project type and borrow id before
                        // opening the detail screen.
                        Countly.sharedInstance().recordEvent("4071", ReportPayload.buildReportParams("FINANCE", "4071", trackParams, System.currentTimeMillis(), System.currentTimeMillis()), 1);

                        Intent intent = new Intent(YyzActivity.this, YyzSureActivity.class);
                        intent.putExtra("borrowId", borrowList.get(id).getBorrowId());
                        intent.putExtra("getProjectType", projectType);
                        startActivity(intent);
                    }
                }
            });
        } else {
            refreshLayout.setVisibility(View.GONE);
            noneView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示网络错误的界面
     */
    @Override
    public void showNetError(boolean show) {
        // With show false, only the refresh state is reset and visibility is left as it was.
        if (show) {
            netErrorLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing happens until the first list has arrived. After that, every resume reloads
        // from page 1.
        if (loaded) {

        } else {
            currentPage = 1;
            presenter.loadYyz(currentPage + "");
        }
    }

    @Override
    public void showShare(ShareEntity shareEntity) {
        shareImage.startShare(shareEntity);
    }

    @Override
    public void onTap() {
        // Without a stored token the user is sent to login instead of sharing; a successful share
        // request returns through showShare.
        if (!LoginCache.getInstance().hasToken()) {
            startActivity(new Intent(YyzActivity.this, LoginActivity.class));
        } else {
            presenter.shareYyz("0", "0", "4");
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onScrollToBottom() {
        if (pageEntity == null) {
            return;
        }
        // Example: with totalPage "3" and currentPage 2, page 3 is loaded; at page 3 nothing
        // happens. An empty totalPage stops loading, and a non-numeric one makes parseInt throw.
        if ((!TextUtils.isEmpty(pageEntity.getTotalPage())) && currentPage < Integer.parseInt(pageEntity.getTotalPage())) {
            loadingMoreView.setVisibility(View.VISIBLE);
            // The background thread only flags the adapter and posts the rest to the UI thread,
            // where currentPage is raised, the next page is requested and the footer is hidden.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        listAdapter.setLoadingMore(false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentPage++;
                                presenter.loadYyz(currentPage + "");
                                loadingMoreView.setVisibility(View.GONE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

    @Override
    public void onScrollToUnknown(boolean reachLeftEdge, boolean reachRightEdge) {
    }

    @Override
    public void onScrollToTop() {
    }
}
