/*
 * Shows a paged list of borrow items with a next-date label, and opens a confirmation screen for
 * the row that is tapped. Pulling down or resuming the screen resets to page 1. Reaching the
 * bottom, as reported by RecyclerViewScrollHelper, requests the next page until the total page
 * count is reached. showBorrowList replaces the list when pageNo is 1 and appends otherwise, so
 * pageNo must already hold the requested page when the response comes back. The loadingMore flag
 * blocks a new bottom load until a response or error arrives. Sharing works as in the other list
 * screens, behind a login check.
 */
package com.mirito.activity.business.yyz.view;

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

import com.liaoinstan.springview.widget.SpringView;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.business.yyz.adapter.YyzAdapter;
import com.mirito.activity.business.yyz.presenter.YyzPresenter;
import com.mirito.activity.business.yyz.presenter.YyzPresenterImpl;
import com.mirito.activity.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.mirito.activity.custom.widgets.RefreshHeader;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.entity.BorrowListEntity;
import com.mirito.activity.entity.PageEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.manager.LoginManager;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.MvpPresenter;

import java.util.ArrayList;

public class YyzActivity extends BaseAppActivity implements YyzView, RecyclerViewScrollHelper.OnScrollPositionChangedListener, ShareImageView.OnShareListener {

    private RecyclerViewScrollHelper scrollHelper;
    private RelativeLayout netErrorLayout;
    private Button refreshButton;

    private SpringView refreshView;
    private ShareImageView shareEnter;
    private RecyclerView recyclerView;
    private TextView timeText;
    private YyzAdapter adapter;
    private View loadingMoreView;

    /**
     * Paging data from the latest response; null until then, which keeps onScrollToBottom from
     * loading anything before the first page arrives.
     */
    private PageEntity pageInfo;

    private ArrayList<BorrowListEntity.BorrowListItem> borrowList = new ArrayList<>();

    /**
     * One-based number of the page last requested; refresh and onResume set it to 1, and
     * onScrollToBottom increments it before requesting.
     */
    private int pageNo = 1;
    private boolean needLoad = true;
    /**
     * Set when a next-page request starts and cleared by showBorrowList or showNetError, so
     * repeated bottom callbacks during one request are ignored.
     */
    private boolean loadingMore = false;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return createYyzPresenter();
    }

    @NonNull
    public YyzPresenter createYyzPresenter() {
        return new YyzPresenterImpl();
    }

    @Override
    protected void initToolbar() {
        getTitleBar().setTitle(getString(R.string.financial_yyz_title)).setBackVisible(true)
                .setTitleCenter(true).setShadowVisible(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yyz);
        // The helper reports scroll position through this activity's
        // OnScrollPositionChangedListener methods; only onScrollToBottom does any work.
        scrollHelper = new RecyclerViewScrollHelper(this);
        scrollHelper.setCheckScrollToTopBottomTogether(false);
        scrollHelper.setCheckScrollToTopFirstBottomAfter(false);
        scrollHelper.setCheckIfItemViewFullRecycleViewForBottom(true);
        scrollHelper.setCheckIfItemViewFullRecycleViewForTop(true);
        scrollHelper.setTopOffsetFaultTolerance(100);
        scrollHelper.setBottomFaultTolerance(100);
        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        refreshButton = (Button) findViewById(R.id.btn_state_refresh);
        refreshView = (SpringView) findViewById(R.id.sv_refresh);
        shareEnter = (ShareImageView) findViewById(R.id.iv_share_enter);
        timeText = (TextView) findViewById(R.id.tv_time);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The helper is attached before the layout manager and adapter are set.
        scrollHelper.attachToRecycleView(recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new YyzAdapter(this);
        // The footer is inflated without a parent and made visible only while a next-page request
        // is being started.
        loadingMoreView = LayoutInflater.from(this).inflate(R.layout.view_loading_more, null, false);
        adapter.setFooterView(loadingMoreView);
        recyclerView.setAdapter(adapter);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((YyzPresenter) presenter).loadBorrowList("" + pageNo);
            }
        });
        shareEnter.init(this, this);

    }

    @Override
    protected void initData() {
        initRefresh();
    }

    private void initRefresh() {
        refreshView.setHeader(new RefreshHeader());
        refreshView.setListener(new SpringView.OnFreshListener() {
            // pull down to refresh from the first page
            @Override
            public void onRefresh() {
                // With pageNo at 1, the response replaces the list instead of being added to it.
                pageNo = 1;
                ((YyzPresenter) presenter).loadBorrowList("" + pageNo);
            }

            // load more is handled by the scroll helper
            @Override
            public void onLoadmore() {

            }
        });
        refreshView.callFresh();
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            loadingDialog.show(getString(R.string.loading), false);
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showBorrowList(BorrowListEntity borrowListEntity) {
        needLoad = false;
        loadingMore = false;
        netErrorLayout.setVisibility(View.GONE);
        refreshView.onFinishFreshAndLoad();
        // The next-date label is updated from every response, including appended pages.
        timeText.setText(borrowListEntity.getNextBorrowDate());
        pageInfo = borrowListEntity.getPageEntity();
        // Example: with 10 rows shown and pageNo 2, a response with 10 rows gives 20 rows; with
        // pageNo 1 the response list replaces them all.
        if (pageNo == 1) {
            borrowList = borrowListEntity.getBorrowList();
        } else {
            borrowList.addAll(borrowListEntity.getBorrowList());
        }
        // A null result leaves the adapter's current rows, count and click listener
        // unchanged.
        if (borrowList != null) {
            adapter.setData(borrowList);
            // The count is taken from each response, so the last page received decides what the
            // adapter shows.
            adapter.setKeshouNum(borrowListEntity.getKeshouNum());
            adapter.setOnItemClickListener(new YyzAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Negative positions are ignored, so no intent is built for them.
                    if (position > -1) {
                        Intent intent = new Intent(YyzActivity.this, YyzSureActivity.class);
                        // Reads the field at tap time, so it indexes the combined list after
                        // appends.
                        intent.putExtra("borrowId", borrowList.get(position).getBorrowId());
                        startActivity(intent);
                    }
                }
            });
        }

    }

    @Override
    public void showNetError() {
        // Clearing the flag lets a later bottom scroll try again; the retry button asks for the
        // current pageNo instead.
        loadingMore = false;
        netErrorLayout.setVisibility(View.VISIBLE);
        refreshView.onFinishFreshAndLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reload only once the first load has completed
        if (!needLoad) {
            // Resetting to page 1 makes the reload replace the list instead of appending a
            // duplicate first page.
            pageNo = 1;
            ((YyzPresenter) presenter).loadBorrowList("" + pageNo);
        }
    }

    @Override
    public void showShare(ShareEntity shareEntity) {
        shareEnter.startShare(shareEntity);
    }

    @Override
    public void checkLoginAndLoad() {
        if (!LoginManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ((YyzPresenter) presenter).loadShareInfo("0", "0", "4");
        }
    }

    @Override
    public void onScrollToTop() {

    }

    @Override
    public void onScrollToBottom() {
        // Example: totalPage "3" with pageNo 2 requests page 3; with pageNo 3 nothing happens. An
        // empty totalPage also stops paging.
        if (!loadingMore && pageInfo != null && !TextUtils.isEmpty(pageInfo.getTotalPage()) && pageNo < Integer.parseInt(pageInfo.getTotalPage())) {
            loadingMore = true;
            loadingMoreView.setVisibility(View.VISIBLE);
            // adapter.setLoadingMore(false) runs on the new thread; the page increment, the
            // request and hiding the footer are posted back to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        adapter.setLoadingMore(false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Incrementing before the request means showBorrowList sees a page
                                // above 1 and appends.
                                pageNo++;
                                ((YyzPresenter) presenter).loadBorrowList("" + pageNo);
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

    @Override
    public void onScrollToUnknown(boolean isNotFull, boolean isTopAndBottom) {

    }
}
