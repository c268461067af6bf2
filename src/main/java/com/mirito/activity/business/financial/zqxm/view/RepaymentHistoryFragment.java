/*
 * Shows the repayment records for one borrow id in a list with a loading-more footer, or an empty
 * view when there are none. It lets the host's slide layout work only while the list is at its
 * top. newInstance stores the id, and onCreate reads it and configures the scroll helper.
 * onViewCreated binds the views, builds the adapter and asks the presenter to load, and the
 * presenter answers through showRepaymentHistory. The scroll helper then calls the three
 * onScrollTo methods, which turn the slide layout on or off.
 */
package com.mirito.activity.business.financial.zqxm.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.financial.zqxm.adapter.RepaymentHistoryZqxmAdapter;
import com.mirito.activity.business.financial.zqxm.presenter.FindRepaymentHistoryContract;
import com.mirito.activity.business.financial.zqxm.presenter.FindRepaymentHistoryPresenter;
import com.mirito.activity.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.mirito.activity.entity.FindRepaymentHistoryZqxmEntity;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

import java.util.ArrayList;

public class RepaymentHistoryFragment extends BaseToolbarFragment implements RepaymentHistoryView, RecyclerViewScrollHelper.OnScrollPositionChangedListener {
    /**
     * Host activity, set in onViewCreated; it is the context for the layout manager and the
     * adapter.
     */
    private BaseAppActivity activity;

    private RecyclerView recyclerView;
    private RepaymentHistoryZqxmAdapter adapter;
    private RecyclerViewScrollHelper scrollHelper;
    private View emptyView, loadingMoreView;
    private TextView stateDescView;
    /**
     * Replaced by whatever list the presenter delivers, including null; the initial empty list is
     * never shown.
     */
    private ArrayList<FindRepaymentHistoryZqxmEntity.FindRepaymentHistoryZqxmItem> items = new ArrayList<>();

    /**
     * Borrow id from the arguments; a null or empty id skips the load.
     */
    private String borrowId = "";

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores the id under "borrowId", the key onCreate reads back.
     */
    public static RepaymentHistoryFragment newInstance(String borrowId) {
        RepaymentHistoryFragment fragment = new RepaymentHistoryFragment();
        Bundle args = new Bundle();
        args.putString("borrowId", borrowId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        borrowId = getArguments().getString("borrowId");

        // The helper is created here, before onViewCreated, because initViews attaches it to the
        // recycler view.
        scrollHelper = new RecyclerViewScrollHelper(this);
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
        activity = (BaseAppActivity) getActivity();

        // Order matters: initViews binds the recycler view that setListeners then gives its
        // adapter.
        initViews(view);

        setListeners();

        // With no id nothing loads, and the empty view and the list keep their layout state.
        if (TextUtils.isEmpty(borrowId)) {
            return;
        }

        ((FindRepaymentHistoryContract) presenter).loadRepaymentHistory(borrowId);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_paymenthistory, container, false);
    }

    private void initViews(View view) {
        emptyView = view.findViewById(R.id.rl_none_trade);
        stateDescView = (TextView) view.findViewById(R.id.tv_state_des);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        scrollHelper.attachToRecycleView(recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

    }

    /**
     * Sets the empty-state text, builds the adapter with a loading-more footer and attaches it to
     * the list; no listener is set here.
     */
    private void setListeners() {
        stateDescView.setText("暂无还款记录");

        adapter = new RepaymentHistoryZqxmAdapter(activity);
        // Inflated with no parent, so it is attached nowhere until the adapter takes it as its
        // footer.
        loadingMoreView = LayoutInflater.from(context).inflate(R.layout.view_loading_more, null, false);
        adapter.setFooterView(loadingMoreView);
        recyclerView.setAdapter(adapter);
    }

    @NonNull
    public FindRepaymentHistoryContract newPresenter() {
        return new FindRepaymentHistoryPresenter();
    }

    @Override
    public void showLoading(boolean show) {

    }

    @Override
    public void showRepaymentHistory(FindRepaymentHistoryZqxmEntity entity) {
        // A non-empty list shows the list and passes its rows to appendData. A null or empty list
        // shows the empty view and leaves the adapter's rows as they are.
        items = entity.getList();
        if (items != null && items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            adapter.appendData(items);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * At the top of the list the host's slide layout is enabled. At the bottom, or anywhere in
     * between, the next two callbacks disable it, so the slide works only from the top.
     */
    @Override
    public void onScrollToTop() {
        ((ZqxmSureActivity) getActivity()).slideLayout.setEnabled(true);
    }

    @Override
    public void onScrollToBottom() {
        ((ZqxmSureActivity) getActivity()).slideLayout.setEnabled(false);
    }

    @Override
    public void onScrollToUnknown(boolean b, boolean b1) {
        ((ZqxmSureActivity) getActivity()).slideLayout.setEnabled(false);
    }
}
