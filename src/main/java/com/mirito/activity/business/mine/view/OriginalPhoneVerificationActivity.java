/*
 * Handles the first step of a phone change: it shows the current number passed in the userPhone
 * extra, requests a verification code for it and checks the code the user types. Clicks go to the
 * presenter cast to OriginalPhoneVerifyContract, which answers through RefreshView callbacks.
 * onRefresh starts the 60-second countdown and onComplete opens ModifyPhoneActivity. The countdown
 * and the isCounting flag gate code requests. Once the countdown ends with 重新获取, the next click
 * opens a dialog choosing type "1" or "2". The help link opens AuthenticationActivity.
 */
package com.mirito.activity.business.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.mine.presenter.OriginalPhoneVerifyPresenter;
import com.mirito.activity.business.mine.presenter.OriginalPhoneVerifyContract;
import com.mirito.activity.custom.widgets.BottomMenuDialog;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;

/**
 * OriginalPhoneVerificationActivity:原手机号验证
 */
public class OriginalPhoneVerificationActivity extends BaseAppActivity implements View.OnClickListener, RefreshView {

    private TextView phoneText;
    private ImageView bottomImage;
    private TextView lostHelpText;
    private ClearEditText codeEdit;
    private Button nextButton;
    private Button obtainCodeButton;
    private BottomMenuDialog verifyDialog;
    private boolean isCounting;
    /**
     * Starts empty and is replaced in initView from the userPhone extra. setListeners shows it in
     * phoneText.
     */
    private String userPhone = "";

    // 倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isCounting = true;
            obtainCodeButton.setText((millisUntilFinished / 1000) + "秒");
            obtainCodeButton.setBackgroundResource(R.drawable.btn_bg_code_unclickable);
        }

        @Override
        public void onFinish() {
            isCounting = false;
            obtainCodeButton.setText("重新获取");
            obtainCodeButton.setBackgroundResource(R.drawable.btn_code_selector);
        }
    };

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return createOriginalPhonePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 创建 Presenter 实例
     *
     * @return 原手机号验证Presenter
     */
    @NonNull
    public OriginalPhoneVerifyContract createOriginalPhonePresenter() {
        return new OriginalPhoneVerifyPresenter();
    }

    @Override
    protected void initView() {
        // A missing or empty number leaves nothing to verify, so the screen closes.
        userPhone = getIntent().getStringExtra("userPhone");
        if (com.mirito.androidlib.utils.StringUtils.isEmpty(userPhone)) {
            finish();
            return;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("原手机号验证")
                .setBackVisible(true);
        setContentView(R.layout.act_mine_original_phone_verification);
        bindViews();
        setListeners();
    }

    @Override
    protected void initEvent() {
    }

    /**
     * 查找子View
     */
    private void bindViews() {
        phoneText = findViewById(R.id.tv_original_phone);
        bottomImage = findViewById(R.id.iv_common_bottom);
        lostHelpText = findViewById(R.id.tv_original_phone_lost_help);
        codeEdit = findViewById(R.id.cet_verification_code);
        nextButton = findViewById(R.id.btn_original_phone_next);
        obtainCodeButton = findViewById(R.id.btn_infor_obtain_code);
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        bottomImage.setVisibility(View.GONE);
        // Shows the number exactly as it came in the extra.
        phoneText.setText(userPhone);
        obtainCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        lostHelpText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_infor_obtain_code:
                // Same gating as the countdown label: clicks are ignored while counting. The
                // initial label sends type "1" directly, and the expired label 重新获取 opens the
                // choice dialog. sendCode gets only the delivery type; no number is passed from
                // this screen.
                if (!isCounting) {
                    if ("重新获取".equals(obtainCodeButton.getText().toString().trim())) {
                        showVerifyCodeDialog();
                    } else {
                        ((OriginalPhoneVerifyContract) presenter).sendCode("1");
                    }
                }
                break;
            case R.id.btn_original_phone_next:
                // Trims the code and strips inner spaces, so "12 34" is submitted as "1234". An
                // empty code shows the code hint instead of calling the presenter.
                String code = codeEdit.getText().toString().trim().replaceAll(" ", "");
                if (com.mirito.androidlib.utils.StringUtils.isEmpty(code)) {
                    showToast(getResources().getString(R.string.security_code_hint));
                } else {
                    ((OriginalPhoneVerifyContract) presenter).verifyOldPhone(code);
                }
                break;
            case R.id.tv_original_phone_lost_help:
                // Opens AuthenticationActivity for users who can no longer use the original
                // number. This screen stays open beneath it.
                startActivity(new Intent(OriginalPhoneVerificationActivity.this, AuthenticationActivity.class));
                break;
        }
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void onComplete() {
        // Verification passed. ModifyPhoneActivity opens on top without finishing this screen, so
        // pressing back from it returns here.
        startActivity(new Intent(OriginalPhoneVerificationActivity.this, ModifyPhoneActivity.class));
    }

    @Override
    public void onRefresh() {
        // This is the only place that starts the countdown. Neither the direct send nor the dialog
        // callbacks start it, so the timer begins only when the presenter calls onRefresh.
        countDownTimer.start();
    }

    /**
     * 显示底部弹窗
     */
    private void showVerifyCodeDialog() {
        verifyDialog = BottomMenuDialog.newInstance(true, true,
                "短信验证码", "语音验证码");
        verifyDialog.setListener(new BottomMenuDialog.BottomMenuListener() {
            @Override
            public void onOnlineServiceClick() {
                // The dialog callbacks have their own fast-click guard, because they do not pass
                // through onClick.
                if (ClickGuard.getInstance().isFastClick()) {
                    return;
                }
                ((OriginalPhoneVerifyContract) presenter).sendCode("1");
            }

            @Override
            public void onHotlineClick() {
                if (ClickGuard.getInstance().isFastClick()) {
                    return;
                }
                ((OriginalPhoneVerifyContract) presenter).sendCode("2");
            }
        });
        verifyDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only while visible, and the timer is cancelled so onTick does
        // not update a destroyed screen.
        if (verifyDialog != null && verifyDialog.isVisible()) {
            verifyDialog.dismiss();
        }
        verifyDialog = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
}
