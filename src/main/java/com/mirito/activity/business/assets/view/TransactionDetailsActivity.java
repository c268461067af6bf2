/*
 * Shows the amount, time, type and remark of one transaction found by the `"recordId"` extra.
 * `initView` finishes the screen when the id is missing. `initData` sets the toolbar and layout
 * and finds the views. `initEvent` asks the presenter to load the details, and the loaded result
 * comes back through `showDetails`.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.presenter.TransactionDetailsContract;
import com.mirito.activity.business.assets.presenter.TransactionDetailsPresenter;
import com.mirito.activity.entity.TransactionDetailsResult;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public class TransactionDetailsActivity extends BaseAppActivity implements TransactionDetailsView {
    private TextView moneyTextView, timeTextView, typeTextView, revenueApproachTextView;
    private String recordId;


    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // `initEvent` casts `presenter` to `TransactionDetailsContract`, relying on the
        // `TransactionDetailsPresenter` returned by `newPresenter`.
        return newPresenter();
    }

    @NonNull
    public TransactionDetailsContract newPresenter() {
        return new TransactionDetailsPresenter();
    }

    @Override
    protected void initView() {
        recordId = getIntent().getStringExtra("recordId");
        if (TextUtils.isEmpty(recordId)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("交易记录详情").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_assets_transaction_details);
        findViews();
    }

    @Override
    protected void initEvent() {
        // `finish()` does not stop the rest of setup, so the id is checked again before the
        // request.
        if (!TextUtils.isEmpty(recordId))
            ((TransactionDetailsContract) presenter).loadTransactionDetails(recordId);
    }


    private void findViews() {
        moneyTextView = (TextView) findViewById(R.id.tv_transaction_amount);
        timeTextView = (TextView) findViewById(R.id.tv_transaction_time);
        typeTextView = (TextView) findViewById(R.id.tv_transaction_type);
        revenueApproachTextView = (TextView) findViewById(R.id.tv_transaction_revenue_approach);

    }


    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            fragmentHelper.showProgress("数据加载中.....", true);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showDetails(TransactionDetailsResult result) {
        // A null result leaves the layout's default texts.
        if (result != null) {
            moneyTextView.setText(result.getMoney());
            timeTextView.setText(result.getTime());
            typeTextView.setText(result.getType());
            // The remark field fills the revenue-approach view.
            revenueApproachTextView.setText(result.getRemark());
        }
    }
}
