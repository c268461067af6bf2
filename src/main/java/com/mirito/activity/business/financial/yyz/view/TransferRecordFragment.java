/*
 * Shows the lending records of one loan as a list that loads further pages when the list is
 * scrolled to its bottom. newInstance stores the borrow id. onCreate reads the id and configures
 * the scroll helper, and onViewCreated builds the views and adapter and requests page 1. The
 * presenter answers through showInvestRecords, which keeps the paging info and appends that page's
 * rows. pageIndex is the shared state between these methods: onScrollToBottom compares it with the
 * total page count, increments it and requests that page, while showInvestRecords checks it to
 * decide whether an empty result means there are no records at all.
 */
package com.mirito.activity.business.financial.yyz.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.financial.yyz.adapter.InvestRecordsAdapter;
import com.mirito.activity.business.financial.yyz.presenter.BorrowInvestRecordsContract;
import com.mirito.activity.business.financial.yyz.presenter.BorrowInvestRecordsPresenter;
import com.mirito.activity.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.mirito.activity.entity.BorrowInvestRecordsEntity;
import com.mirito.activity.entity.PageEntity;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

import java.util.ArrayList;

public class TransferRecordFragment extends BaseToolbarFragment implements BorrowInvestRecordsView,RecyclerViewScrollHelper.OnScrollPositionChangedListener {
    /**
     * The host cast to AppCompatActivity; it is the context for the adapter and the layout
     * manager.
     */
    private AppCompatActivity activity;
    private RecyclerView recyclerView;
    private View emptyView;
    private TextView stateDesc;
    private InvestRecordsAdapter adapter;
    private RecyclerViewScrollHelper scrollHelper;
    /**
     * Holds only the latest page's list, replaced on each response.
     */
    private ArrayList<BorrowInvestRecordsEntity.BorrowInvestRecordsItem> items = new ArrayList<>();
    private String borrowId = "";
    private View loadingMoreView;
    /**
     * Paging info from the latest response; it is null until the first response arrives, and while
     * it is null, scrolling to the bottom loads nothing.
     */
    private PageEntity pageEntity;
    /**
     * It starts at 1 and only grows. It is raised before the next page is requested, so it names
     * the last page asked for, not the last page received.
     */
    private int pageIndex=1;//页号
    /**
     * onViewCreated and the paging code cast the presenter to BorrowInvestRecordsContract, so
     * newPresenter must return that contract.
     */
    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }
    /**
     * The "borrowId" key must match the key onCreate reads.
     */
    public static TransferRecordFragment newInstance(String borrowId) {
        TransferRecordFragment fragment = new TransferRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("borrowId", borrowId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * getArguments() must be non-null, so create this fragment through newInstance. The helper
     * must exist before initViews attaches it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        borrowId = getArguments().getString("borrowId");
        scrollHelper = new RecyclerViewScrollHelper(this);
        // Top and bottom are detected separately, and only when the items fill the list; the value
        // 100 is the tolerance for both edges.
        scrollHelper.setCheckScrollToTopBottomTogether(false);
        scrollHelper.setCheckScrollToTopFirstBottomAfter(false);
        scrollHelper.setCheckIfItemViewFullRecycleViewForBottom(true);
        scrollHelper.setCheckIfItemViewFullRecycleViewForTop(true);
        scrollHelper.setTopOffsetFaultTolerance(100);
        scrollHelper.setBottomFaultTolerance(100);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (AppCompatActivity)getActivity();
        // initViews must run before initAdapter, since initAdapter uses the views it looks up.
        initViews(view);
        initAdapter();
        // Without a borrow id no page is requested, and pageEntity stays null, so paging never
        // starts.
        if(TextUtils.isEmpty(borrowId)){
            return;
        }
        ((BorrowInvestRecordsContract) presenter).loadInvestRecords(""+pageIndex,borrowId);

    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_transferrecord, container, false);
    }
    private void initViews(View view){
        emptyView = view.findViewById(R.id.rl_none_trade);
        stateDesc = (TextView) view.findViewById(R.id.tv_state_des);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        scrollHelper.attachToRecycleView(recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    private void initAdapter(){
        // The empty-state text is set before the first request, so it is ready if page 1 comes
        // back empty.
        stateDesc.setText("暂无出借记录");
        adapter = new InvestRecordsAdapter(activity);
        // This footer is shown by onScrollToBottom while the next page is being requested, then
        // hidden again once the request is sent.
        loadingMoreView =  LayoutInflater.from(hostActivity).inflate(R.layout.view_loading_more, null,false);
        adapter.setFooterView(loadingMoreView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Declared as the contract type, so the casts in onViewCreated and onScrollToBottom hold.
     */
    @NonNull
    public BorrowInvestRecordsContract newPresenter() {
        return new BorrowInvestRecordsPresenter();
    }

    @Override
    public void showLoading(boolean showLoading) {

    }

    @Override
    public void showInvestRecords(BorrowInvestRecordsEntity borrowInvestRecordsEntity) {
            // The paging info is replaced even when the page has no rows, so the total page count
            // always comes from the newest response.
            pageEntity = borrowInvestRecordsEntity.getPageEntity();
            items = borrowInvestRecordsEntity.getBorrowInvestList();
        // An empty first page shows the empty view; an empty later page keeps the rows shown.
        if (items == null || items.size()<=0){
            // Example: if page 2 comes back empty, pageIndex is 2, so the rows from page 1 stay
            // visible and the empty view stays hidden.
            if (pageIndex == 1) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Each page's rows go after the rows of earlier pages.
            adapter.appendData(items);
        }
    }

    /**
     * The host's slide layout is enabled only at the list's top.
     */
    @Override
    public void onScrollToTop() {
        ((YyzSureActivity)getActivity()).slideDetailsLayout.setEnabled(true);
    }

    /**
     * Disables the host's slide layout, then requests the next page if the total page count allows
     * it.
     */
    @Override
    public void onScrollToBottom() {
        ((YyzSureActivity)getActivity()).slideDetailsLayout.setEnabled(false);
        //上拉加载更多操作
        if(pageEntity != null && !TextUtils.isEmpty(pageEntity.getTotalPage())) {
            // The total page count arrives as text, and parseInt throws NumberFormatException on
            // non-numeric text; despite its name, currentPage holds the total count.
            int currentPage = Integer.parseInt(pageEntity.getTotalPage());
            // Example: with a total of "3", the first bottom event moves pageIndex from 1 to 2 and
            // requests "2"; once pageIndex reaches 3, further bottom events only disable the slide
            // layout.
            if (pageIndex < currentPage) {
                pageIndex++;
                // This final copy is captured by the inner Runnable, so the request uses the page
                // chosen at this moment even if pageIndex changes again before the runnable runs.
                final int nextPage = pageIndex;
                // The footer is shown on the UI thread, before the worker thread starts.
                loadingMoreView.setVisibility(View.VISIBLE);
                // The worker thread only calls adapter.setLoadingMore(false). It then posts the
                // request back to the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            adapter.setLoadingMore(false);
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // pageIndex was already changed on the UI thread, before the
                                    // request for the new page is sent. The footer is hidden once
                                    // the request is sent, not when its data arrives.
                                    ((BorrowInvestRecordsContract) presenter).loadInvestRecords(""+nextPage,borrowId);
                                    loadingMoreView.setVisibility(View.GONE);
                                }
                            });
                        } catch (Exception e) {
                            // An exception here is only printed, and by then pageIndex has already
                            // been raised and the footer is already showing.
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Neither edge matched, so the slide layout stays disabled.
     */
    @Override
    public void onScrollToUnknown(boolean isTop, boolean isBottom) {
        ((YyzSureActivity)getActivity()).slideDetailsLayout.setEnabled(false);
    }
}
