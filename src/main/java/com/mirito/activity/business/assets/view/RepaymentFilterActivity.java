/*
 * Lets the user choose a start and end date and loads the repayments due in that range. Both date
 * fields are filled with defaults when the screen is built, today and today plus 30 days, so
 * initEvent can request the first result at once. The filter button sends the dates shown in the
 * two fields to the presenter, and showFilterDetail fills the principal and interest totals and a
 * list. The two date pickers share selectedDate, so the date last picked in either one becomes the
 * starting position of the next picker.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.RepaymentFilterAdapter;
import com.mirito.activity.business.assets.presenter.RepaymentFilterPresenter;
import com.mirito.activity.custom.datescroller.DateScrollerDialog;
import com.mirito.activity.custom.datescroller.data.Type;
import com.mirito.activity.custom.datescroller.listener.OnDateSetListener;
import com.mirito.activity.entity.FilterByMonthEntity;
import com.mirito.activity.entity.RepaymentFilterDetailResult;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 回款筛选
 */

public class RepaymentFilterActivity extends BaseAppActivity implements View.OnClickListener, RepaymentFilterView {
    private TextView startDateView, endDateView, principalView, interestView;
    private Button filterButton;
    private RecyclerView recyclerView;
    private RepaymentFilterAdapter listAdapter;
    private RepaymentFilterDetailResult.RepaymentAmountBean repaymentAmount;
    /**
     * The same pattern formats the default dates, the picked dates and the strings sent to the
     * presenter, so all three always match.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Shared by both pickers: picking an end date moves the start picker's initial position as
     * well, and the reverse.
     */
    private long selectedDate = System.currentTimeMillis();
    /**
     * Milliseconds added to the current time to give the latest date the pickers allow.
     */
    private static final long MAX_DATE_SPAN = 3153600000000L;

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public RepaymentFilterPresenter newPresenter() {
        return new RepaymentFilterPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("回款筛选")
                .setBackVisible(true);
        setContentView(R.layout.act_assets_repayment_filter);

        initViews();
    }

    private void initViews() {
        startDateView = (TextView) findViewById(R.id.tv_time_start);
        endDateView = (TextView) findViewById(R.id.tv_time_end);
        filterButton = (Button) findViewById(R.id.btn_filter);
        recyclerView = (RecyclerView) findViewById(R.id.rv_repayment_filter);
        principalView = (TextView) findViewById(R.id.tv_assets_received_principal);
        interestView = (TextView) findViewById(R.id.tv_assets_received_interest);
        //设置监听
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        //设置默认值
        startDateView.setText(dateFormat.format(new Date()));
        endDateView.setText(defaultEndDate());
    }

    @Override
    protected void initEvent() {
        // The range is taken from the field texts, so it must run after initViews has set the
        // defaults.
        if (!StringUtils.isEmpty(startDateView.getText().toString()) &&
                !StringUtils.isEmpty(endDateView.getText().toString())) {
            ((RepaymentFilterPresenter) presenter).requestRepaymentFilterDetail(startDateView.getText().toString(), endDateView.getText().toString());
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showMonthFilter(FilterByMonthEntity entity) {

    }

    @Override
    public void showFilterDetail(RepaymentFilterDetailResult result) {
        if (result != null) {
            LogUtils.debug("--RepaymentFilterDetailResult--" + result);
            repaymentAmount = result.getRepaymentAmount();
            if (repaymentAmount != null) {
                showRepaymentAmount(repaymentAmount);
            }

            // Each result replaces the layout manager and adapter, so the list always shows only
            // the latest filter and not earlier ones added to it.
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            listAdapter = new RepaymentFilterAdapter(result.getList());
            recyclerView.setAdapter(listAdapter);
        }
    }

    /**
     * 设置展示的数值
     * @param repaymentAmountBean 后台返回的数值
     */
    private void showRepaymentAmount(RepaymentFilterDetailResult.RepaymentAmountBean repaymentAmountBean) {
        // An empty total leaves the previous text in place instead of clearing it.
        if (repaymentAmountBean.getWaitAmount() != null && !TextUtils.isEmpty(repaymentAmountBean.getWaitAmount())) {
            principalView.setText(repaymentAmountBean.getWaitAmount());
        }

        if (repaymentAmountBean.getWaitInterest() != null && !TextUtils.isEmpty(repaymentAmountBean.getWaitInterest())) {
            interestView.setText(repaymentAmountBean.getWaitInterest());
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored, so the pickers and the request are not opened or sent
        // twice.
        if (ClickGuard.getInstance().isFastClick())
            return;

        switch (v.getId()) {
            case R.id.tv_time_start:
                showStartDatePicker();
                break;
            case R.id.tv_time_end:
                showEndDatePicker();
                break;
            case R.id.btn_filter:
                // Only checks that both fields have text; the order of start and end is not
                // checked here.
                if (!TextUtils.isEmpty(startDateView.getText().toString()) &&
                        !TextUtils.isEmpty(endDateView.getText().toString())) {
                    ((RepaymentFilterPresenter) presenter).requestRepaymentFilterDetail(startDateView.getText().toString(), endDateView.getText().toString());
                } else {
                    showToast("请输入筛选时间段");
                }
                break;
        }
    }

    public void showStartDatePicker() {
        // The minimum is the current time, so past dates cannot be picked; the picker opens at
        // selectedDate.
        DateScrollerDialog mDialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setLabel(" ")
                .setCyclic(true)
                .setMinMillis(System.currentTimeMillis())//最小可选日期
                .setMaxMillis(System.currentTimeMillis() + MAX_DATE_SPAN)//最大可选日期
                .setCurrentMillis(selectedDate)//当前选中日期
                .setCallback(startDateCallback)
                .build();

        if (mDialog != null && !mDialog.isAdded()) {
            mDialog.show(getSupportFragmentManager(), "year_month_day");
        }
    }

    public void showEndDatePicker() {
        DateScrollerDialog mDialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setLabel(" ")
                .setCyclic(true)
                .setMinMillis(System.currentTimeMillis())//最小可选日期
                .setMaxMillis(System.currentTimeMillis() + MAX_DATE_SPAN)//最大可选日期
                .setCurrentMillis(selectedDate)//当前选中日期
                .setCallback(endDateCallback)
                .build();

        if (mDialog != null && !mDialog.isAdded()) {
            mDialog.show(getSupportFragmentManager(), "year_month_day");
        }
    }

    /**
     * Stores the pick in selectedDate as well as showing it, so the next picker opens on this
     * date.
     */
    private OnDateSetListener endDateCallback = new OnDateSetListener() {
        @Override
        public void onDateSet(DateScrollerDialog dialog, long timeInMillis) {
            selectedDate = timeInMillis;
            String date = formatDate(timeInMillis);
            endDateView.setText(date);
        }
    };

    private OnDateSetListener startDateCallback = new OnDateSetListener() {
        @Override
        public void onDateSet(DateScrollerDialog dialog, long timeInMillis) {
            selectedDate = timeInMillis;
            String date = formatDate(timeInMillis);
            startDateView.setText(date);
        }
    };

    /**
     * Converts the picker's milliseconds to the yyyy-MM-dd form used in the fields and in the
     * request.
     */
    public String formatDate(long time) {
        Date date = new Date(time);
        return dateFormat.format(date);
    }

    private String defaultEndDate() {
        Calendar c = Calendar.getInstance();
        // Calendar is lenient by default, so a day past the end of the month rolls into the next
        // month: on January 15 the day becomes 45, which normalises to February 14.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 30);
        LogUtils.info("--c.getTime()--" + c.getTime());
        return dateFormat.format(c.getTime());
    }
}
