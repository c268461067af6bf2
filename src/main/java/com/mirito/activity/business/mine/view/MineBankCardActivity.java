/*
 * Shows the user's bound bank card and runs the unbind request flow. The "status" extra decides
 * whether the apply-unbind button or the in-progress button is visible. initEvent loads the card
 * through the presenter, and showBankCard fills the views and records bankId. Unbinding goes in
 * this order: tap → six-digit ID dialog → presenter.checkIdNo → showIdentityVerify →
 * submitUnbind(bankId) → showUnbindResult, which opens BindingSuccessActivity. The card must have
 * loaded first, because bankId gates the submit step.
 */
package com.mirito.activity.business.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.mine.presenter.MineBankCardContract;
import com.mirito.activity.business.mine.presenter.MineBankCardPresenter;
import com.mirito.activity.custom.widgets.IdentityVerifyDialog;
import com.mirito.activity.display.BankIconMapper;
import com.mirito.activity.entity.IdentityVerifyResult;
import com.mirito.activity.entity.MineBankCardResult;
import com.mirito.activity.entity.UnbindBankSubmitResult;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.StringUtils;

/**
 * 我的银行卡
 */
public class MineBankCardActivity extends BaseAppActivity implements View.OnClickListener, IdentityVerifyView {
    /**
     * Required extra "status": "1" shows the apply-unbind button and "2" shows the
     * unbinding-in-progress button.
     */
    private String cardStatus;// 银行卡状态
    /**
     * Source screen name; it decides the flag sent with the card request.
     */
    private String fromPage; // 来源页面
    private TextView cardNoText;// 银行卡号
    private TextView bankNameText;// 银行名称
    private TextView bankTypeText;// 信用卡,借记卡
    private TextView singleLimitText;// 单笔限额
    private TextView dayLimitText;// 单日限额
    private Button unbindButton;// 申请解绑按键, 用于申请或者审核状态
    private Button unbindInButton;// 解绑中按键， 非可点击,用于已申请解绑状态
    private ImageView cardIcon; // 银行图标
    private IdentityVerifyDialog identityVerifyDialog; // 身份证号输入
    /**
     * The last six ID digits entered in the dialog, passed to checkIdNo.
     */
    private String idNoLastSix; // 输入的身份证号后六位
    /**
     * Set from the loaded card in fillCardInfo. While it is empty, showIdentityVerify sends no
     * unbind request, and it must be a decimal integer string for parseInt.
     */
    private String bankId;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public MineBankCardContract newPresenter() {
        return new MineBankCardPresenter();
    }


    @Override
    protected void initView() {
        cardStatus = getIntent().getStringExtra("status"); // 获取银行卡的绑定状态
        fromPage = getIntent().getStringExtra("from");
        // A missing or empty status closes the screen.
        if (StringUtils.isEmpty(cardStatus)) {
            finish();
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("我的银行卡")
                .setBackVisible(true)
                .setToolbarVisible(true);
        setContentView(R.layout.act_mine_bankcard);
        initViews();
    }


    @Override
    protected void initEvent() {
        /**
         * 从银行卡审核失败页面过来的，请求时带上标识1
         */
        if("BindingBackCardFailActivity".equals(fromPage)){
            ((MineBankCardContract) presenter).loadBankCard("1");
        }else{
            ((MineBankCardContract) presenter).loadBankCard("");
        }
    }

    // 初始化组件
    private void initViews() {
        cardIcon = (ImageView) findViewById(R.id.iv_icon_bank);
        bankNameText = (TextView) findViewById(R.id.tv_bank_name);
        bankTypeText = (TextView) findViewById(R.id.tv_bank_type);
        cardNoText = (TextView) findViewById(R.id.tv_bank_card_no);
        singleLimitText = (TextView) findViewById(R.id.tv_single_limit);
        dayLimitText = (TextView) findViewById(R.id.tv_single_day_limit);
        unbindButton = (Button) findViewById(R.id.btn_apply_unbundling);
        unbindInButton = (Button) findViewById(R.id.btn_apply_unbunding_in);
        /**
         * 1.状态为1，则显示申请解绑按键
         * 2.状态为2，则显示解绑中按键
         */
        if("1".equals(cardStatus)){
            unbindButton.setVisibility(View.VISIBLE);
            unbindInButton.setVisibility(View.GONE);
        }else if("2".equals(cardStatus)){
            unbindButton.setVisibility(View.GONE);
            unbindInButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // 排除重复按键
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // 申请解绑
            case R.id.btn_apply_unbundling:
                showIdentityVerifyDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (show)
            loadingHelper.showProgress("数据加载中.....", false);
        else
            loadingHelper.dismissProgress();
    }

    @Override
    public void showBankCard(MineBankCardResult result) {
        if (result != null) {
            fillCardInfo(result);
        }
    }

    @Override
    public void showIdentityVerify(IdentityVerifyResult result) {
        // The identity check only gates this step; the result's contents are not read, only that
        // it is non-null.
        if (result != null && !StringUtils.isEmpty(bankId)) {
            ((MineBankCardContract) presenter).submitUnbind(Integer.parseInt(bankId));
        }
    }

    @Override
    public void showUnbindResult(UnbindBankSubmitResult result) {
        // The unbind result is not inspected; any callback leads to the success screen.
        Intent intent = new Intent(this, BindingSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    // 填充银行卡信息
    protected void fillCardInfo(MineBankCardResult result) {
        if (result != null) {
            bankId = result.getBankId();
            // 银行卡申请解绑及解绑中判断按键的背景
            if("1".equals(result.getIsWithdraw())){
                unbindButton.setBackgroundResource(R.drawable.btn_unclickable_selector);
            }else{
                unbindButton.setBackgroundResource(R.drawable.btn_yellow_selector);
                unbindButton.setOnClickListener(this);
            }
            // The bank icon is set only when a bank code is present; otherwise the layout's
            // default stays.
            if (!StringUtils.isEmpty(result.getBankCode())) {
                cardIcon.setBackgroundResource(BankIconMapper.getInstance().getBankIconRes(result.getBankCode())); // 银行图标
            }
            bankNameText.setText(result.getBankName());
            bankTypeText.setText(result.getCardType());
            cardNoText.setText(result.getCardNo());
            singleLimitText.setText(result.getLimitOne());
            dayLimitText.setText(result.getLimitDay());
        }
    }

    // 输入身份证号后六位弹出框初始化
    private void showIdentityVerifyDialog() {
        identityVerifyDialog = new IdentityVerifyDialog(this);
        // Limits the dialog entry to six characters, matching the last six ID digits.
        identityVerifyDialog.setInputLength(6);
        identityVerifyDialog.setParentDialog(identityVerifyDialog);
        identityVerifyDialog.setCallback(new IdentityVerifyDialog.VerifyResultCallback() {
            @Override
            public void onResult(int resultCode, String number) {
                // Only result code 1 stores the number and calls checkIdNo; any other code just
                // closes the dialog.
                if (resultCode == 1) {
                    idNoLastSix = number;
                    identityVerifyDialog.dismiss();
                    ((MineBankCardContract) presenter).checkIdNo(idNoLastSix);
                } else {
                    identityVerifyDialog.dismiss();
                }
            }
        });
        identityVerifyDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only if it is still showing; the reference is dropped either
        // way.
        if (identityVerifyDialog != null && identityVerifyDialog.isShowing()) {
            identityVerifyDialog.dismiss();
        }
        identityVerifyDialog = null;
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
}
