/*
 * Shows the current-deposit home figures and links to the held projects and the transfer-out
 * screen. onResume asks the presenter for fresh data each time the activity comes back to the
 * foreground. showEverydayHome fills the four amount fields. setLoading and showMessage send the
 * presenter's progress to the progress dialog and its messages to toasts.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.presenter.EverydayHomeContract;
import com.mirito.activity.business.assets.presenter.EverydayHomePresenter;
import com.mirito.activity.entity.MakeEverydayHomeResult;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;

/**
 * 活期首页：持有金额、年化利率、累计收益、昨日收益；可查看持有项目或转出
 */
public class MakeEverydayActivity extends BaseAppActivity implements View.OnClickListener, EverydayHomeView {

    /**
     * projectListView is never filled with data here; it only works as a clickable link.
     */
    private TextView holdAmountView, rateView, totalGainsView, yesterdayGainsView, projectListView;
    private Button transferOutButton;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new EverydayHomePresenter();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("活期").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_assets_make_everyday);
        holdAmountView = (TextView) findViewById(R.id.tv_everyday_hold_amount);
        rateView = (TextView) findViewById(R.id.tv_everyday_rate);
        totalGainsView = (TextView) findViewById(R.id.tv_everyday_total_gains);
        yesterdayGainsView = (TextView) findViewById(R.id.tv_everyday_yesterday_gains);
        projectListView = (TextView) findViewById(R.id.tv_everyday_project_list);
        transferOutButton = (Button) findViewById(R.id.btn_everyday_transfer_out);
        projectListView.setOnClickListener(this);
        transferOutButton.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 转出后回到本页时持有金额已变化，每次可见时重新加载
        ((EverydayHomeContract) presenter).loadEverydayHome();
    }

    @Override
    public void showEverydayHome(MakeEverydayHomeResult result) {
        // result is used without a check, so the presenter must not pass null.
        holdAmountView.setText(result.getHoldAmount());
        rateView.setText(result.getRate());
        totalGainsView.setText(result.getTotalGains());
        yesterdayGainsView.setText(result.getYesterdayGains());
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are ignored, so a double tap does not open the next screen twice.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        // Each target opens a new activity with a plain Intent and no extras. The IDs match the
        // two views registered in initData.
        switch (v.getId()) {
            case R.id.tv_everyday_project_list:
                startActivity(new Intent(this, ProjectListForTTZActivity.class));
                break;
            case R.id.btn_everyday_transfer_out:
                startActivity(new Intent(this, TransferOutActivity.class));
                break;
            default:
                break;
        }
    }
}
