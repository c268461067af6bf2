/*
 * Shows one loan's repayment history as a list inside a toolbar fragment, and tells the host
 * activity when the list reaches its top or bottom. newInstance stores the borrow id in the
 * arguments, and onCreate reads it back and configures the scroll helper. onViewCreated then finds
 * the views, attaches an adapter with a loading footer, and asks the presenter for the history
 * when the id is non-empty. The presenter answers through showRepaymentHistory, which fills the
 * two header texts and then either shows the empty view or appends rows. The scroll callbacks cast
 * the host to YyzSureActivity, so the fragment must be shown inside that activity.
 */
package com.mirito.activity.business.financial.yyz.view;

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
import com.mirito.activity.business.financial.yyz.adapter.RepaymentHistoryAdapter;
import com.mirito.activity.business.financial.yyz.presenter.FindRepaymentHistoryContract;
import com.mirito.activity.business.financial.yyz.presenter.FindRepaymentHistoryPresenter;
import com.mirito.activity.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.mirito.activity.entity.FindRepaymentHistoryEntity;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

import java.util.ArrayList;

public class RepaymentHistoryFragment extends BaseToolbarFragment implements RepaymentHistoryView,RecyclerViewScrollHelper.OnScrollPositionChangedListener {
    /**
     * The host cast to BaseAppActivity in onViewCreated; it is the context for both the adapter
     * and the layout manager.
     */
    private BaseAppActivity activity;
    private RecyclerView recyclerView;
    private View emptyView;
    private TextView stateDesc;
    private TextView periodText;
    private TextView principalText;
    private RepaymentHistoryAdapter adapter;
    private RecyclerViewScrollHelper scrollHelper;
    /**
     * Replaced by the entity's list on every showRepaymentHistory call, so it can be null after a
     * response.
     */
    private ArrayList<FindRepaymentHistoryEntity.FindRepaymentHistoryItem> items = new ArrayList<>();
    /**
     * Stays null or empty when the arguments carry no id, and then onViewCreated never calls the
     * presenter.
     */
    private String borrowId = "";
    private View loadingMoreView;

    /**
     * The presenter comes from newPresenter(). onViewCreated casts it to
     * FindRepaymentHistoryContract, so that method must keep returning that contract.
     */
    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }
    /**
     * The "borrowId" key written here must match the key onCreate reads.
     */
    public static RepaymentHistoryFragment newInstance(String borrowId) {
        RepaymentHistoryFragment fragment = new RepaymentHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("borrowId", borrowId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * getArguments() must be non-null, so build this fragment through newInstance. The scroll
     * helper is created here because initViews attaches it to the list later, in onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        borrowId = getArguments().getString("borrowId");
        scrollHelper = new RecyclerViewScrollHelper(this);
        // Top and bottom are detected separately, and only when the items fill the list; the value
        // 100 is passed as the tolerance for both edges.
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
        // initViews must run before initAdapter, since initAdapter uses stateDesc and
        // recyclerView, which are looked up there.
        initViews(view);
        initAdapter();
        // With no borrow id the list keeps its initial state and the header texts keep their
        // layout defaults.
        if(TextUtils.isEmpty(borrowId)){
            return;
        }
        ((FindRepaymentHistoryContract) presenter).loadRepaymentHistory(borrowId);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_paymenthistory, container, false);
    }
    private void initViews(View view){
        emptyView = view.findViewById(R.id.rl_none_trade);
        stateDesc = (TextView) view.findViewById(R.id.tv_state_des);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The helper built in onCreate starts watching this list here, so scroll callbacks can
        // arrive as soon as the user scrolls.
        scrollHelper.attachToRecycleView(recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // These header views are only written by showRepaymentHistory, and only when the response
        // carries text for them.
        periodText= (TextView) view.findViewById(R.id.repayTitle1);
        principalText= (TextView) view.findViewById(R.id.repayTitle2);
    }


    private void initAdapter(){
        // The empty-state text is set before any request, so it is ready if the first response has
        // no rows.
        stateDesc.setText("暂无还款记录");
        adapter = new RepaymentHistoryAdapter(activity);
        // The footer is inflated without a parent through the base class's hostActivity; nothing
        // in this class changes its visibility.
        loadingMoreView =  LayoutInflater.from(hostActivity).inflate(R.layout.view_loading_more, null,false);
        adapter.setFooterView(loadingMoreView);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Declared as the contract type, so the cast in onViewCreated holds.
     */
    @NonNull
    public FindRepaymentHistoryContract newPresenter() {
        return new FindRepaymentHistoryPresenter();
    }

    @Override
    public void showLoading(boolean showLoading) {

    }

    @Override
    public void showRepaymentHistory(FindRepaymentHistoryEntity findRepaymentHistoryEntity) {
        // A null or empty header text leaves the current text in place instead of clearing it.
        if(!TextUtils.isEmpty(findRepaymentHistoryEntity.getPeriodText())) {
            periodText.setText(findRepaymentHistoryEntity.getPeriodText());
        }
        if(!TextUtils.isEmpty(findRepaymentHistoryEntity.getPrincipalText())) {
            principalText.setText(findRepaymentHistoryEntity.getPrincipalText());
        }
        // An entity whose list is null or size 0 hides the list and shows the empty view.
        items = findRepaymentHistoryEntity.getList();
        if (items == null || items.size()<= 0){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Rows are appended, not replaced, so a second response to the same fragment adds its
            // rows after those already shown.
            adapter.appendData(items);
        }
    }
    /**
     * The host's slide layout is enabled only when the list is at its top; reaching the bottom or
     * any other position disables it again.
     */
    @Override
    public void onScrollToTop() {
        ((YyzSureActivity)getActivity()).slideDetailsLayout.setEnabled(true);
    }

    @Override
    public void onScrollToBottom() {
        ((YyzSureActivity)getActivity()).slideDetailsLayout.setEnabled(false);
    }

    /**
     * Neither edge matched, so the slide layout stays disabled, the same as at the bottom.
     */
    @Override
    public void onScrollToUnknown(boolean isTop, boolean isBottom) {
        ((YyzSureActivity)getActivity()).slideDetailsLayout.setEnabled(false);
    }
}
