/*
 * Shows the repayment records of one loan item, whose borrowId arrives through newInstance's
 * arguments. On first visibility, onVisible asks the presenter to load the records for that id.
 * Results come back through setLoading and showRepaymentPlan, which fill the list and the two
 * column headings. dataLoaded stops further loads once a non-null result has been shown.
 */
package com.mirito.activity.business.assets.view;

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
import com.mirito.activity.business.assets.adapter.RepaymentPlanAdapter;
import com.mirito.activity.business.assets.presenter.RepaymentPlanContract;
import com.mirito.activity.business.assets.presenter.RepaymentRecordsPresenter;
import com.mirito.activity.entity.RepaymentPlanResult;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：我的资产 还款记录Fragment
 */
public class ItemRepaymentRecordsFragment extends BaseToolbarFragment implements RepaymentPlanView {

    /**
     * Host activity cached in onViewCreated; used as the context for the records adapter.
     */
    private BaseAppActivity activity;
    private String borrowId;

    private RepaymentPlanAdapter recordsAdapter;

    private RecyclerView recordsList;//还款计划
    private TextView periodTextView;//期数
    private TextView principalTextView;//金额

    /**
     * Pointed at each result's list rather than filled in place.
     */
    private List<RepaymentPlanResult.ListBean> recordItems = new ArrayList<>();

    /**
     * Set only by a non-null result, so a failed load retries on the next onVisible.
     */
    private Boolean dataLoaded = false;//是否已加载数据

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // Delegates to newPresenter; loadRecords casts the presenter to RepaymentPlanContract, so
        // whatever newPresenter returns must implement it.
        return newPresenter();
    }

    public static ItemRepaymentRecordsFragment newInstance(String borrowId) {
        // Stores the id under the key "borrowId", which onCreate reads back from the arguments.
        ItemRepaymentRecordsFragment fragment = new ItemRepaymentRecordsFragment();
        Bundle args = new Bundle();
        args.putString("borrowId", borrowId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            borrowId = args.getString("borrowId");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (BaseAppActivity) getActivity();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showLoadingMore() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void onVisible() {
        // Lazy load: once a result has been shown, becoming visible again sends no request.
        if (dataLoaded) return;
        LogUtils.debug("on---ItemRepaymentRecordsFragment lazyLoadData");
        loadRecords();
    }

    @NonNull
    public RepaymentPlanContract newPresenter() {
        return new RepaymentRecordsPresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fra_assets_repayment_records, container, false);
        initViews(view);
        return view;
    }

    private void loadRecords() {
        // No request is sent when borrowId is null or empty.
        if (!TextUtils.isEmpty(borrowId)) {
            ((RepaymentPlanContract) presenter).load("1", borrowId);
            LogUtils.info("--ItemRepaymentRecordsFragment上传的borrowId = --" + borrowId);
        }
    }

    private void initViews(View view) {
        recordsList = (RecyclerView) view.findViewById(R.id.rv_repayment_records);
        // The layout manager is set once here; showRecordList only swaps the adapter.
        recordsList.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        //设置title栏数据
        periodTextView = (TextView) view.findViewById(R.id.tv_repayment_records_term_time);
        principalTextView = (TextView) view.findViewById(R.id.tv_repayment_records_status);
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        // true shows the host's progress dialog with the loading text; false dismisses it.
        if (pullToRefresh) ((BaseAppActivity) getActivity()).fragmentHelper.showProgress("数据加载中.....", true);
        else ((BaseAppActivity) getActivity()).fragmentHelper.dismissProgress();
    }

    @Override
    public void showRepaymentPlan(RepaymentPlanResult repaymentPlanResult) {
        if (repaymentPlanResult != null) {
            LogUtils.info("--RepaymentPlanResult--" + repaymentPlanResult.toString());

            dataLoaded = true;

            // Empties the list from an earlier result before the field is pointed at the new one.
            if (recordItems != null && recordItems.size() != 0) {
                recordItems.clear();
            }

            recordItems = repaymentPlanResult.getList();

            // A null or empty list skips showRecordList, leaving the current adapter and rows on
            // screen.
            if (recordItems != null && recordItems.size() != 0) {
                showRecordList(recordItems);
            }

            //展示title栏数据
            if (!TextUtils.isEmpty(repaymentPlanResult.getPeriodText())) {
                // A heading is replaced only when the result supplies non-empty text; otherwise
                // the layout's text stays.
                periodTextView.setText(repaymentPlanResult.getPeriodText());
            }

            if (!TextUtils.isEmpty(repaymentPlanResult.getPrincipalText())) {
                principalTextView.setText(repaymentPlanResult.getPrincipalText());
            }
        }
    }

    private void showRecordList(List<RepaymentPlanResult.ListBean> items) {
        // A new adapter is created for each result, so rows are replaced rather than appended.
        recordsAdapter = new RepaymentPlanAdapter(activity);
        recordsList.setAdapter(recordsAdapter);
        recordsAdapter.replaceData(items);
    }
}
