/*
 * Drives the forgotten-password screen: the user enters a phone number, requests a code through an
 * image captcha dialog, then submits phone and code to the ForgotPwdContract presenter. The
 * obtain-code button first passes readValidPhone, then opens ImageCaptchaDialog. A successful
 * captcha starts a 60-second CountDownTimer whose counting flag blocks further requests. After the
 * timer finishes, a tap opens a two-option dialog that chooses codeType 1 or 2 before the captcha.
 * When the presenter calls back onCodeVerified, the stored phoneNumber goes to ResetPwdActivity
 * and this screen closes, and onDestroy dismisses open dialogs and cancels the timer.
 */
package com.mirito.activity.business.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.user.presenter.ForgotPwdContract;
import com.mirito.activity.business.user.presenter.ForgotPwdPresenter;
import com.mirito.activity.business.user.view.LoadingView;
import com.mirito.activity.custom.widgets.BottomMenuDialog;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.custom.widgets.ImageCaptchaDialog;
import com.mirito.androidlib.base.BaseApplication;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.StringUtils;

/**
 * 忘记密码页面
 */
public class ForgetPasswordActivity extends BaseAppActivity implements LoadingView{

    private ClearEditText phoneInput;
    private ClearEditText codeInput;
    private ImageView bottomImage;
    private Button obtainCodeButton;
    private Button submitButton;
    //用户输入的手机号码
    private String phoneNumber;
    //验证码
    private String verifyCode;
    //是否开启倒计时
    private boolean counting;
    //获取验证码方式 dialog
    private BottomMenuDialog verifyTypeDialog;
    //图片验证码 dialog
    private ImageCaptchaDialog verifyCodeDialog;

    /**
     * The presenter built here is the one the submit handler casts to ForgotPwdContract, so
     * newPresenter must keep returning that contract type.
     */
    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public ForgotPwdContract newPresenter(){
        return  new ForgotPwdPresenter();
    }
     /** 发送短信验证码计时器 */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        // Runs about once per second for 60 s and shows whole seconds left. For example, 42500 ms
        // remaining gives 42500/1000 = 42, so the label reads "42秒". counting is raised here
        // rather than at start().
        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            obtainCodeButton.setText(millisUntilFinished / 1000 + "秒");
            obtainCodeButton.setBackgroundResource(R.drawable.btn_bg_code_unclickable);
        }

        // Clears counting and sets the label to "重新获取", the exact text the obtain-code handler
        // compares against to choose the code-type dialog path.
        @Override
        public void onFinish() {
            counting = false;
            obtainCodeButton.setText("重新获取");
            obtainCodeButton.setBackgroundResource(R.drawable.btn_code_selector);
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_get_back_pwd);
        getActionBarHelper().setBackVisible(true).setTitle("忘记密码").setToolbarVisible(true);
        phoneInput = (ClearEditText) findViewById(R.id.et_get_back_pwd_phone_number);
        codeInput = (ClearEditText) findViewById(R.id.cet_verification_code);
        bottomImage = (ImageView) findViewById(R.id.iv_common_bottom);
        obtainCodeButton = (Button) findViewById(R.id.btn_infor_obtain_code);
        submitButton = (Button) findViewById(R.id.btn_get_back_pwd);
        submitButton.setClickable(false);
        bottomImage.setVisibility(View.GONE);
        obtainCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped by the shared ClickGuard before any other state is
                // checked.
                if (ClickGuard.getInstance().isFastClick()) {
                    return;
                }
                // Taps do nothing while the countdown runs. Otherwise the label decides the path:
                // the initial label goes straight to the captcha with type 1, while "重新获取" first
                // asks for the code type.
                if (!counting) {
                    //倒计时结束后重新获取时，先选择获取验证码的方式
                    if ("重新获取".equals(obtainCodeButton.getText().toString().trim())) {
                        if (readValidPhone()) {
                            showVerifyTypeDialog();
                        }
                    } else {
                        //将 获取验证码的先验证手机号码，在获取验证码弹窗
                        validatePhoneAndRequestCode(v);
                    }
                }
            }

        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 忘记密码的验证点击事件
                phoneNumber = phoneInput.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(phoneNumber)) {
                    showToast("请输入手机号码");
                    return;
                }
                verifyCode = codeInput.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(verifyCode)) {
                    showToast(getResources().getString(R.string.security_code_hint));
                    return;
                }
                if (!StringUtils.isEmpty(phoneNumber) && !StringUtils.isEmpty(verifyCode)) {
                    ((ForgotPwdContract) presenter).verifyFindPwdCode(phoneNumber, verifyCode);
                }
            }
        });
    }

    /**
     *  校验手机号, 合格则将手机号传至对话框继续验证
     * @param v
     */
    private void validatePhoneAndRequestCode(View v) {
        if (!readValidPhone()) {
            return;
        }
        // A first request skips the type menu and always uses codeType 1.
        showVerifyCodeDialog(1);
    }

    /**
     * Reads the phone number into phoneNumber and says whether it can get a code.
     */
    private boolean readValidPhone() {
        // This value is what the captcha dialog receives and what onCodeVerified later forwards.
        phoneNumber = phoneInput.getText().toString().trim();
        // Emptiness is tested before the format check so the user gets the specific prompt instead
        // of the format error.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号码");
            return false;
        }
        if (!com.mirito.androidlib.utils.RegexUtils.isMobile(phoneNumber)) {
            showToast(BaseApplication.getInstance().getString(R.string.tips_register_checkformat_number));
            return false;
        }
        return true;
    }
    /*
    * LoadingView的一些回调方法
    * */
    @Override
    public void showLoading(boolean isShowLoading) {
        if(isShowLoading){
            loadingHelper.showProgress("加载中...", false);
        }else {
            loadingHelper.dismissProgress();
        }
    }
    @Override
    public void onCodeVerified() {
        // phoneNumber holds whichever value was written last, by readValidPhone or by the submit
        // handler. Calling finish keeps Back on ResetPwdActivity from returning here.
        Intent intent = new Intent(context, ResetPwdActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        startActivity(intent);
        finish();
    }

    /**
     * 获取短信获取验证码的方式dialog
     */
    private void showVerifyTypeDialog() {
        verifyTypeDialog = BottomMenuDialog.newInstance(true, true, "短信验证码", "语音验证码");
        verifyTypeDialog.setListener(new BottomMenuDialog.BottomMenuListener() {
            @Override
            public void onOnlineServiceClick() {
                // Each menu option has its own fast-click check, and the two options differ only
                // in the codeType passed on.
                if (ClickGuard.getInstance().isFastClick()) {
                    return;
                }
                showVerifyCodeDialog(1);
            }

            @Override
            public void onHotlineClick() {
                if (ClickGuard.getInstance().isFastClick()) {
                    return;
                }
                showVerifyCodeDialog(2);
            }
        });
        verifyTypeDialog.show(getSupportFragmentManager(), "");
    }

    private void showVerifyCodeDialog(int codeType) {
        // Needs phoneNumber already validated: both callers reach this only after readValidPhone
        // returned true. "from_find_pwd" tells the dialog which flow is asking.
        verifyCodeDialog = new ImageCaptchaDialog(this, phoneNumber, "from_find_pwd", codeType);
        verifyCodeDialog.setCallback(new ImageCaptchaDialog.CaptchaCallback() {
            @Override
            public void onSuccess() {
                // The countdown starts only after the captcha succeeds. A cancel leaves counting
                // false, so the button can be tapped again at once.
                countDownTimer.start();
            }

            @Override
            public void onCancel() {
            }
        });
        verifyCodeDialog.show();
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each dialog is dismissed only if it is on screen, and its reference is then dropped.
        if (verifyTypeDialog != null && verifyTypeDialog.isVisible()) {
            verifyTypeDialog.dismiss();
        }
        verifyTypeDialog = null;
        if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
            verifyCodeDialog.dismiss();
        }
        verifyCodeDialog = null;
        // Cancelling stops further onTick/onFinish calls, which would otherwise update
        // obtainCodeButton after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
