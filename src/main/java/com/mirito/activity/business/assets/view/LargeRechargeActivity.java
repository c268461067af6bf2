/*
 * Shows the large-recharge screen in one of two layouts. initView reads the isOpen extra and
 * initData binds the views. initEvent calls load on the presenter when the account is open and
 * refresh when it is not. showRechargeOpen and showRechargeClose each show their own layout and
 * hide the other. The open button calls loadMore. showCgtData passes its CgtData to
 * IntentNavigator's web page with code 1 and closes this activity.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.LargeRechargeQuestionAdapter;
import com.mirito.activity.business.assets.adapter.LargeRechargeTipsAdapter;
import com.mirito.activity.business.assets.presenter.LargeRechargeContract;
import com.mirito.activity.business.assets.presenter.LargeRechargePresenter;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.CgtDataEntity;
import com.mirito.activity.entity.LargeRechargeCloseInfo;
import com.mirito.activity.entity.LargeRechargeOpenInfo;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;

import java.util.ArrayList;

/**
 * 大额充值：已开通时显示转账收款账户、绑定卡和温馨提示；未开通时显示常见问题和开通按钮（开通走存管页面）
 */
public class LargeRechargeActivity extends BaseAppActivity implements View.OnClickListener, LargeRechargeView {

    /**
     * Read once in initView, and initEvent needs it set before it chooses the presenter call.
     */
    private boolean isOpen;
    private LinearLayout openLayout, closeLayout;
    private TextView headTipsView, companyNameView, companyBankNameView, companyCardNoView,
            userNameView, bankNameView, cardNoView, cardTipsView, middleTipsView, bottomTipsView;
    private RecyclerView tipsList, questionList;
    private Button openButton;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // The presenter casts below depend on this object also being a LargeRechargeContract.
        return new LargeRechargePresenter();
    }

    @Override
    protected void initView() {
        // 由充值页查询开通状态后传入
        isOpen = getIntent().getBooleanExtra("isOpen", false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("大额充值").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_assets_large_recharge);
        openLayout = (LinearLayout) findViewById(R.id.ll_large_recharge_open);
        closeLayout = (LinearLayout) findViewById(R.id.ll_large_recharge_close);
        headTipsView = (TextView) findViewById(R.id.tv_large_recharge_head_tips);
        companyNameView = (TextView) findViewById(R.id.tv_large_recharge_company_name);
        companyBankNameView = (TextView) findViewById(R.id.tv_large_recharge_company_bank_name);
        companyCardNoView = (TextView) findViewById(R.id.tv_large_recharge_company_card_no);
        userNameView = (TextView) findViewById(R.id.tv_large_recharge_user_name);
        bankNameView = (TextView) findViewById(R.id.tv_large_recharge_bank_name);
        cardNoView = (TextView) findViewById(R.id.tv_large_recharge_card_no);
        cardTipsView = (TextView) findViewById(R.id.tv_large_recharge_card_tips);
        middleTipsView = (TextView) findViewById(R.id.tv_large_recharge_middle_tips);
        bottomTipsView = (TextView) findViewById(R.id.tv_large_recharge_bottom_tips);
        tipsList = (RecyclerView) findViewById(R.id.rv_large_recharge_tips);
        questionList = (RecyclerView) findViewById(R.id.rv_large_recharge_questions);
        openButton = (Button) findViewById(R.id.btn_open_large_recharge);
        tipsList.setLayoutManager(new LinearLayoutManager(this));
        questionList.setLayoutManager(new LinearLayoutManager(this));
        openButton.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        // isOpen defaults to false when the extra is missing, so that case goes to refresh.
        if (isOpen) {
            ((LargeRechargeContract) presenter).load();
        } else {
            ((LargeRechargeContract) presenter).refresh();
        }
    }

    @Override
    public void showRechargeOpen(LargeRechargeOpenInfo info) {
        openLayout.setVisibility(View.VISIBLE);
        closeLayout.setVisibility(View.GONE);
        // info is used without a null check, and each text field is set from it unchanged.
        headTipsView.setText(info.getHeadTips());
        companyNameView.setText(info.getCompanyName());
        companyBankNameView.setText(info.getCompanyBankName());
        companyCardNoView.setText(info.getCompanyCardNo());
        userNameView.setText(info.getUserName());
        bankNameView.setText(info.getBankName());
        cardNoView.setText(info.getCardNo());
        cardTipsView.setText(info.getCardTips());
        middleTipsView.setText(info.getMiddleTips());
        bottomTipsView.setText(info.getBottomTipe());
        // The list is copied into a new ArrayList only when it exists, because new
        // ArrayList<>(null) would throw. A missing list gives the adapter null.
        tipsList.setAdapter(new LargeRechargeTipsAdapter(info.getList() == null ? null : new ArrayList<>(info.getList())));
    }

    @Override
    public void showRechargeClose(LargeRechargeCloseInfo info) {
        closeLayout.setVisibility(View.VISIBLE);
        openLayout.setVisibility(View.GONE);
        // Unlike the open case, the list goes to the adapter directly, null included.
        questionList.setAdapter(new LargeRechargeQuestionAdapter(info.getList()));
    }

    @Override
    public void showCgtData(CgtDataEntity data) {
        // 开通在存管页面完成，关闭本页
        IntentNavigator.startH5WebWithCode(this, 1, data.getCgtData());
        finish();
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
        // A tap that ClickGuard reports as too fast is dropped, so a double tap does not send
        // loadMore twice.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        // Only the open button is registered with this listener in initData.
        if (v.getId() == R.id.btn_open_large_recharge) {
            ((LargeRechargeContract) presenter).loadMore();
        }
    }
}
