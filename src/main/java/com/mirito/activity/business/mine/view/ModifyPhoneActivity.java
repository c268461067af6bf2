/*
 * Lets the user enter a new phone number, request a verification code for it and submit the code
 * to change the number. Clicks on the obtain-code and confirm buttons are checked locally first,
 * then passed to the presenter cast to ModifyPhoneContract, which reports back through the
 * MessageView callbacks showLoading, showMessage, onComplete and showPhone. A 60-second
 * CountDownTimer shares the isCounting flag with onClick, so code requests are ignored while it
 * runs. After it ends, the button reads 重新获取, and the next click opens a dialog that chooses the
 * delivery type instead of sending directly.
 */
package com.mirito.activity.business.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.mine.presenter.ModifyPhonePresenter;
import com.mirito.activity.business.mine.presenter.ModifyPhoneContract;
import com.mirito.activity.custom.widgets.BottomMenuDialog;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.androidlib.base.BaseApplication;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.RegexUtils;

/**
 * ModifyPhoneActivity:变更手机号
 */
public class ModifyPhoneActivity extends BaseAppActivity implements View.OnClickListener, MessageView {

    private ImageView bottomImage;
    private Button confirmButton;
    private ClearEditText newPhoneEdit;
    private ClearEditText verifyCodeEdit;
    private Button obtainCodeButton;
    private BottomMenuDialog verifyDialog;
    /**
     * Set on every tick and cleared in onFinish. onClick reads it to drop code requests while the
     * countdown is running.
     */
    private boolean isCounting;

    // 倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        // The timer runs 60*1000 ms with ticks every 1000 ms, and the integer division truncates.
        // For example, 45300 ms left shows 45秒.
        @Override
        public void onTick(long millisUntilFinished) {
            isCounting = true;
            obtainCodeButton.setText((millisUntilFinished / 1000) + "秒");
            obtainCodeButton.setBackgroundResource(R.drawable.btn_bg_code_unclickable);
        }

        // The text 重新获取 is also a state marker: onClick compares the button text with it to decide
        // between sending a code directly and opening the delivery-choice dialog.
        @Override
        public void onFinish() {
            isCounting = false;
            obtainCodeButton.setText("重新获取");
            obtainCodeButton.setBackgroundResource(R.drawable.btn_code_selector);
        }
    };

    /**
     * The presenter is built as a ModifyPhoneContract. The casts in onClick and in the dialog
     * callbacks depend on that.
     */
    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return createModifyPhonePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 创建 Presenter 实例
     *
     * @return 变更手机号Presenter
     */
    @NonNull
    public ModifyPhoneContract createModifyPhonePresenter() {
        return new ModifyPhonePresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The layout is set here, so bindViews and setListeners must run after setContentView, or
        // findViewById would find no views.
        getActionBarHelper().setTitle("变更手机号")
                .setBackVisible(true);
        setContentView(R.layout.act_mine_modify_phone);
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
        bottomImage = findViewById(R.id.iv_common_bottom);
        newPhoneEdit = findViewById(R.id.cet_new_phone);
        verifyCodeEdit = findViewById(R.id.cet_verification_code);
        confirmButton = findViewById(R.id.btn_modify_phone_confirm);
        obtainCodeButton = findViewById(R.id.btn_infor_obtain_code);
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        // Hides the bottom image included by the shared layout; this screen does not use it.
        bottomImage.setVisibility(View.GONE);
        obtainCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the guard's interval are dropped before any validation or presenter
        // call.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_infor_obtain_code:
                // Trims the text, then removes inner spaces, so input like "1 2 3" is checked as
                // "123". An empty result asks for a number, and a result failing
                // RegexUtils.isMobile shows the format tip.
                String phone = newPhoneEdit.getText().toString().trim().replaceAll(" ", "");
                if (com.mirito.androidlib.utils.StringUtils.isEmpty(phone)) {
                    showToast("请输入新手机号码");
                } else {
                    if (!RegexUtils.isMobile(phone)) {
                        showToast(BaseApplication.getContext().getString(R.string.tips_register_checkformat_number));
                        return;
                    }
                    // During the countdown the click does nothing. Before any countdown has
                    // finished, the button still shows its initial text, so a type "1" code is
                    // sent at once. After the countdown ends, the dialog is shown.
                    if (!isCounting) {
                        if ("重新获取".equals(obtainCodeButton.getText().toString().trim())) {
                            showVerifyCodeDialog(phone);
                        } else {
                            ((ModifyPhoneContract) presenter).sendNewPhoneCode(phone, "1");
                        }
                    }
                }
                break;
            case R.id.btn_modify_phone_confirm:
                // The confirm path repeats the number checks, then requires a non-empty code.
                // modifyPhone takes the code first and the number second.
                String numStr = newPhoneEdit.getText().toString().trim().replaceAll(" ", "");
                if (com.mirito.androidlib.utils.StringUtils.isEmpty(numStr)) {
                    showToast("请输入新手机号码");
                } else {
                    if (!RegexUtils.isMobile(numStr)) {
                        showToast(BaseApplication.getContext().getString(R.string.tips_register_checkformat_number));
                        return;
                    }
                    String verifyCode = verifyCodeEdit.getText().toString().trim().replaceAll(" ", "");
                    if (com.mirito.androidlib.utils.StringUtils.isEmpty(verifyCode)) {
                        showToast(getResources().getString(R.string.security_code_hint));
                    } else {
                        ((ModifyPhoneContract) presenter).modifyPhone(verifyCode, numStr);
                    }
                }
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
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * The change succeeded: it returns to AccountSecurityActivity with the flag extra
     * "ModifyPhoneActivity" set to true, then closes this screen.
     */
    @Override
    public void showPhone(String newPhone) {
        Intent intent = new Intent(this, AccountSecurityActivity.class);
        intent.putExtra("ModifyPhoneActivity",true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onComplete() {
        // Starts the 60-second countdown when the presenter reports completion. The direct send in
        // onClick does not start the timer itself.
        countDownTimer.start();
    }

    /**
     * 显示底部弹窗
     */
    private void showVerifyCodeDialog(final String phone) {
        // Each dialog option sends a code for the phone checked in onClick: onOnlineServiceClick
        // sends type "1" and onHotlineClick sends type "2".
        verifyDialog = BottomMenuDialog.newInstance(true, true,
                "短信验证码", "语音验证码");
        verifyDialog.setListener(new BottomMenuDialog.BottomMenuListener() {
            @Override
            public void onOnlineServiceClick() {
                if (ClickGuard.getInstance().isFastClick()) {
                    return;
                }
                ((ModifyPhoneContract) presenter).sendNewPhoneCode(phone, "1");
                // In the dialog path the countdown starts immediately after the request, without
                // waiting for onComplete.
                countDownTimer.start();
            }

            @Override
            public void onHotlineClick() {
                if (ClickGuard.getInstance().isFastClick()) {
                    return;
                }
                ((ModifyPhoneContract) presenter).sendNewPhoneCode(phone, "2");
                countDownTimer.start();
            }
        });
        verifyDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only while it is visible, and the reference is dropped
        // afterwards. Cancelling the timer stops further onTick calls from touching the button
        // after destruction.
        if (verifyDialog != null && verifyDialog.isVisible()) {
            verifyDialog.dismiss();
        }
        verifyDialog = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
