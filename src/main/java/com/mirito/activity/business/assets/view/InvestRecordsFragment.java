/*
 * Paged list of lending records for one borrowId. On first visibility it asks the presenter for
 * page 1; the presenter answers through showInvestRecords, showNetError, onLoadFailure or
 * showNoData, and each of these shows either the list or one of three state layouts. Every result
 * is appended to the adapter, so the rows build up page by page. When the scroll helper reports
 * the bottom and pages remain, onScrollToBottom increments pageIndex and requests the next page,
 * while loadingMore blocks overlapping requests. The retry button reloads the current pageIndex.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.assets.adapter.InvestRecordsAdapter;
import com.mirito.activity.business.assets.presenter.InvestRecordsContract;
import com.mirito.activity.business.assets.presenter.InvestRecordsPresenter;
import com.mirito.activity.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.mirito.activity.entity.BorrowInvestRecordsEntity;
import com.mirito.activity.entity.PageEntity;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;

/**
 * [投资记录]
 */
public class InvestRecordsFragment extends BaseToolbarFragment
        implements View.OnClickListener, BorrowInvestRecordsView, RecyclerViewScrollHelper.OnScrollPositionChangedListener {

    private RecyclerView recyclerView;
    private InvestRecordsAdapter adapter;
    private RelativeLayout netErrorLayout;
    private RelativeLayout loadFailLayout;
    private Button retryButton;
    private RelativeLayout noDataLayout;
    private TextView statusText;

    private RecyclerViewScrollHelper scrollHelper;
    private View loadingMoreView;

    private BaseAppActivity appActivity;

    /**
     * Replaced on each successful result; its total page count sets the upper limit on paging in
     * onScrollToBottom.
     */
    private PageEntity pageInfo;    //分页基础数据
    /**
     * Holds only the most recently received page; the adapter keeps the full list of rows.
     */
    private ArrayList<BorrowInvestRecordsEntity.BorrowInvestRecordsItem> records = new ArrayList<>();

    /**
     * Set on the first non-null result, after which onVisible stops reloading.
     */
    private Boolean loaded = false;   //防止重复加载
    /**
     * One-based page number, sent as text. It is incremented before each next-page request and
     * never decremented, so a retry after a failure asks for that same incremented page.
     */
    private int pageIndex = 1;

    /**
     * Set by onScrollToBottom and cleared by each of the four presenter callbacks, so only one
     * next-page request runs at a time.
     */
    private boolean loadingMore = false;   //下一页请求中

    private String borrowId;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static InvestRecordsFragment newInstance(String borrowId) {
        InvestRecordsFragment fragment = new InvestRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("borrowId", borrowId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            borrowId = bundle.getString("borrowId");
        }
        // Built here because initViews, run from createContentView, attaches it to the
        // RecyclerView and needs it to exist.
        scrollHelper = new RecyclerViewScrollHelper(this);
        scrollHelper.setCheckScrollToTopBottomTogether(false);
        scrollHelper.setCheckScrollToTopFirstBottomAfter(false);
        //	判断滑动到顶部和底部是否要求item填满列表
        scrollHelper.setCheckIfItemViewFullRecycleViewForBottom(true);
        scrollHelper.setCheckIfItemViewFullRecycleViewForTop(true);
        //	判断滑动到顶部和底部滑动容差
        scrollHelper.setTopOffsetFaultTolerance(100);
        scrollHelper.setBottomFaultTolerance(100);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appActivity = (BaseAppActivity) getActivity();
    }

    @NonNull
    public InvestRecordsContract newPresenter() {
        return new InvestRecordsPresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fra_assets_invest_records, parent, false);
        initViews(view);

        return view;
    }

    @Override
    protected void onVisible() {
        if (loaded) return;   //防止重复加载
        LogUtils.info("on---ItemProjectDetailsFragment lazyLoadData");
        loadRecords();

    }

    private void loadRecords() {
        if (!TextUtils.isEmpty(borrowId)){
            ((InvestRecordsContract) presenter).loadRecords("" + pageIndex, borrowId);
            LogUtils.debug("--ItemInvestRecordsFragment上传的borrowId = --" + borrowId);
        }

    }


    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_invest_records);
        scrollHelper.attachToRecycleView(recyclerView);
        // Vertical and not reversed, so the first page's rows appear at the top.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(hostActivity,
                OrientationHelper.VERTICAL, false));
        netErrorLayout = (RelativeLayout) view.findViewById(R.id.rl_net_error);
        loadFailLayout = (RelativeLayout) view.findViewById(R.id.rl_loading_fail);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.rl_loading_list_no_data);
        retryButton = (Button) view.findViewById(R.id.btn_state_refresh);
        statusText = (TextView) view.findViewById(R.id.tv_common_status_des);

        // Inflated without a parent and passed to the adapter as its footer; onScrollToBottom
        // shows it and hides it again.
        loadingMoreView = LayoutInflater.from(hostActivity).inflate(R.layout.view_loading_more,null, false);

        adapter = new InvestRecordsAdapter(hostActivity);
        adapter.setFooterView(loadingMoreView);
        recyclerView.setAdapter(adapter);
    }


    /**
     * true shows the host BaseAppActivity's progress indicator; false dismisses it.
     */
    @Override
    public void setLoading(boolean pullToRefresh) {
        if (pullToRefresh) {
            ((BaseAppActivity) getActivity()).fragmentHelper.showProgress("数据加载中.....", true);
        } else {
            ((BaseAppActivity) getActivity()).fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showInvestRecords(BorrowInvestRecordsEntity result) {
        // Cleared even for a null result, so a later bottom scroll can request again.
        loadingMore = false;
        if (result != null){
            recyclerView.setVisibility(View.VISIBLE);
            netErrorLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            loaded = true;
            pageInfo = result.getPageEntity();
            // A page that is empty or null appends nothing but still hides the state layouts and
            // leaves the existing rows on screen.
            records = result.getBorrowInvestList();

            if (records != null && records.size() > 0){
                adapter.appendData(records);
            }
        }
    }

    @Override
    public void showNetError() {
        loadingMore = false;
        netErrorLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // The retry button gets its listener only when an error layout is shown.
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onLoadFailure() {
        loadingMore = false;
        loadFailLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        retryButton.setOnClickListener(this);
    }

    @Override
    public void showNoData() {
        loadingMore = false;
        noDataLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // The no-data layout shares statusText, so its message is set each time this state is
        // shown.
        statusText.setText("暂无出借记录");
    }

    @Override
    public void onClick(View view) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_state_refresh:
                // Repeats the request for the current pageIndex, which is page 1 before any paging
                // has happened.
                loadRecords();
                break;
        }
    }

    @Override
    public void onScrollToTop() {

    }

    @Override
    public void onScrollToBottom() {

        //	如果当前页大于等于最大页则不再加载
        if(!loadingMore && !TextUtils.isEmpty(pageInfo.getTotalPage()) && pageIndex < Integer.parseInt(pageInfo.getTotalPage())){
            loadingMore = true;
            loadingMoreView.setVisibility(View.VISIBLE);
            // The background thread only posts the Runnable back to the UI thread. The increment,
            // the request and the footer change all run on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setLoadingMore(false);
                                pageIndex ++;

                                ((InvestRecordsContract) presenter).loadRecords("" + pageIndex, borrowId);

                                // The footer is hidden as soon as the request is sent, not when
                                // its result arrives.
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
    public void onScrollToUnknown(boolean isTopFullForRecycleView, boolean isBottomFullForRecycleView) {
    }
}
