/*
 * Shows one plan's investment records as a paged list inside a sliding host screen. The plan id is
 * stored in the arguments by newInstance and read back in onCreate. onViewCreated builds the list,
 * the scroll helper and an adapter with a loading-more footer. onVisible asks the presenter for
 * page pageNum, and the presenter answers through showInvestment. The scroll helper's callbacks
 * switch the host's SlideDetailsLayout on only at the top of the list, and reaching the bottom
 * requests the next page until the server's total page count is reached. onDestroyView resets the
 * paging so that a rebuilt view starts again.
 */
package com.mirito.activity.business.financial.dtb.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferSureActivity;
import com.mirito.activity.custom.widgets.SlideDetailsLayout;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.financial.dtb.presenter.InvestmentContract;
import com.mirito.activity.business.financial.dtb.presenter.InvestmentPresenter;
import com.mirito.activity.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.mirito.activity.entity.InvestmentEntity;
import com.mirito.activity.entity.PageEntity;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;

public class InvestmentRecordFragment extends BaseToolbarFragment implements InvestmentView, RecyclerViewScrollHelper.OnScrollPositionChangedListener {

    /**
     * Read from the arguments in onCreate; when it is null or empty, onVisible sends no request at
     * all.
     */
    private String planId;
    private ArrayList<InvestmentEntity.InvestmentItem> records = new ArrayList<>();
    /**
     * Paging info from the latest response, which onScrollToBottom uses to stop paging; it stays
     * null until the first response, so no further page is asked for before then.
     */
    private PageEntity pageEntity;
    private View emptyView;
    private TextView stateDesc;
    private RecyclerView recyclerView;
    private com.mirito.activity.business.financial.dtb.adapter.InvestmentAdapter adapter;
    private RecyclerViewScrollHelper scrollHelper;
    private BaseAppActivity baseActivity;
    private View loadingMoreView;
    /**
     * One-based number of the page last requested; it is sent to the presenter as a string.
     */
    private int pageNum = 1;
    /**
     * Set only by showInvestment, so visibility before any response arrives can send the
     * first-page request again.
     */
    private Boolean loaded = false;

    @NonNull
    @Override
    public InvestmentContract createPresenter() {
        return newPresenter();
    }

    public static InvestmentRecordFragment newInstance(String planId) {
        InvestmentRecordFragment fragment = new InvestmentRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("planId", planId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        planId = getArguments().getString("planId");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a BaseAppActivity; it also serves as the context for the layout manager
        // and the adapter.
        baseActivity = (BaseAppActivity) getActivity();
        initViews(view);
        initAdapter();
    }

    @Override
    public void showLoading(boolean loading) {

    }


    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_investment, container, false);
    }

    @Override
    protected void onVisible() {
        // After a response has been shown, becoming visible again sends nothing; the list keeps
        // what it already holds.
        if (loaded) return;
        if (TextUtils.isEmpty(planId)) {
            return;
        }
        ((InvestmentContract) presenter).loadInvestment("" + pageNum, planId);
    }

    private void initViews(View view) {
        emptyView = view.findViewById(R.id.rl_none_trade);
        stateDesc = view.findViewById(R.id.tv_state_des);
        recyclerView = view.findViewById(R.id.recycler_view);
        // This fragment receives the top, bottom and unknown callbacks that drive the host's slide
        // layout and the paging.
        scrollHelper = new RecyclerViewScrollHelper(this);
        scrollHelper.setCheckScrollToTopBottomTogether(false);
        scrollHelper.setCheckScrollToTopFirstBottomAfter(false);
        scrollHelper.setCheckIfItemViewFullRecycleViewForBottom(true);
        scrollHelper.setCheckIfItemViewFullRecycleViewForTop(true);
        scrollHelper.setTopOffsetFaultTolerance(100);//设置顶部最后一个Item划出屏幕外多大距离就算完全滚动到顶部了 100px
        scrollHelper.setBottomFaultTolerance(100);//设置底部最后一个Item划出屏幕外多大距离就算完全滚动到底部了 100px
        scrollHelper.attachToRecycleView(recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(baseActivity, WrapContentLinearLayoutManager.VERTICAL, false));
    }

    private void initAdapter() {
        stateDesc.setText("暂无出借记录");
        adapter = new com.mirito.activity.business.financial.dtb.adapter.InvestmentAdapter(baseActivity);
        // The footer is inflated without a parent; onScrollToBottom shows it while a next-page
        // request is being started.
        loadingMoreView = LayoutInflater.from(activity).inflate(R.layout.view_loading_more, null, false);
        adapter.setFooterView(loadingMoreView);
        recyclerView.setAdapter(adapter);
    }


    @NonNull
    public InvestmentContract newPresenter() {
        return new InvestmentPresenter();
    }

    @Override
    public void showInvestment(InvestmentEntity entity) {
        // Each response replaces records with that page only, while the adapter appends. A
        // first page with no records shows the empty view and hides the list; an empty later
        // page keeps the rows already shown.
        loaded = true;
        pageEntity = entity.getPageEntity();
        records = entity.getRecords();
        if (records != null && records.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.appendData(records);
        } else if (pageNum == 1) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * The slide layout of the host: DtbSureActivity, or JcjhTransferSureActivity for a transfer.
     */
    private SlideDetailsLayout hostSlideLayout() {
        if (getActivity() instanceof JcjhTransferSureActivity) {
            return ((JcjhTransferSureActivity) getActivity()).slideLayout;
        }
        return ((DtbSureActivity) getActivity()).slideLayout;
    }

    @Override
    public void onScrollToTop() {
        // Reaching the top is the only place that enables the host's slide layout; every other
        // scroll position disables it.
        hostSlideLayout().setEnabled(true);
    }

    @Override
    public void onScrollToBottom() {
        hostSlideLayout().setEnabled(false);
        // Paging stops when the total page count is missing or already reached. For example, with
        // totalPage "3", pageNum 2 goes on to request page 3, while pageNum 3 returns here. A
        // total that is not a number makes Integer.parseInt throw.
        if (pageEntity == null || TextUtils.isEmpty(pageEntity.getTotalPage()) || pageNum >= Integer.parseInt(pageEntity.getTotalPage())) {
            return;
        }
        // Incremented before the call, so the request asks for the following page, e.g. 1 then 2,
        // and a second call before it is sent asks for the page after.
        pageNum++;
        // A final copy is taken because the posted runnable must capture it; it pins the page this
        // scroll asked for even if pageNum changes again later.
        final int nextPage = pageNum;
        if (loadingMoreView != null) {
            // The footer is hidden again in the UI-thread runnable as soon as the request has been
            // sent, not when the page arrives.
            loadingMoreView.setVisibility(View.VISIBLE);
        }
        // Only setLoadingMore runs off the main thread. The request is posted back to the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter.setLoadingMore(false);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((InvestmentContract) presenter).loadInvestment("" + nextPage, planId);
                            if (loadingMoreView != null) {
                                loadingMoreView.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Exceptions from the thread body are only printed.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onScrollToUnknown(boolean isToTop, boolean isToBottom) {
        // A position that is neither top nor bottom keeps the slide layout disabled, as at the
        // bottom.
        hostSlideLayout().setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are dropped here; initViews and initAdapter rebuild them for the
        // next view.
        loadingMoreView = null;
        scrollHelper = null;
        // showInvestment replaces this field before reading it, so null is never read.
        records = null;
        recyclerView = null;
        // The next view gets a new empty adapter, so the records are fetched again from page 1.
        pageNum = 1;
        loaded = false;
    }
}
