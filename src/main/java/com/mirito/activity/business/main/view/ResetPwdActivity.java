/*
 * Second step of the forgotten-password flow. It takes the phone number checked in the first step
 * from the intent, reads the new password twice, and hands both along with the number to
 * ResetPwdPresenter. The presenter reports back through showLoading and onPasswordReset.
 */
package com.mirito.activity.business.main.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.user.presenter.ResetPwdContract;
import com.mirito.activity.business.user.presenter.ResetPwdPresenter;
import com.mirito.activity.business.user.view.ResetPasswordView;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * 忘记密码第二步：设置新密码
 */
public class ResetPwdActivity extends BaseAppActivity implements ResetPasswordView {

    private ClearEditText passwordEdit;
    private ClearEditText confirmPasswordEdit;
    private Button submitButton;
    // 第一步验证过的手机号码
    private String phoneNumber;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return createResetPwdPresenter();
    }

    /**
     * A typed factory, so the presenter is created as a ResetPwdContract. The click handler casts
     * the presenter field back to that type.
     */
    @NonNull
    public ResetPwdContract createResetPwdPresenter() {
        return new ResetPwdPresenter();
    }

    @Override
    protected void initView() {
        // getStringExtra gives null when the extra is absent, and that value is then passed on to
        // resetPassword as it is.
        phoneNumber = getIntent().getStringExtra("phone_number");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reset_pwd);
        getActionBarHelper().setBackVisible(true).setTitle("重置密码").setToolbarVisible(true);
        passwordEdit = (ClearEditText) findViewById(R.id.cet_reset_pwd);
        confirmPasswordEdit = (ClearEditText) findViewById(R.id.cet_reset_confirm_pwd);
        submitButton = (Button) findViewById(R.id.btn_reset_pwd);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every space is removed, not only the outer ones, so " ab c " becomes "abc". trim
                // also drops other leading or trailing whitespace such as tabs.
                String password = passwordEdit.getText().toString().trim().replaceAll(" ", "");
                String confirmPassword = confirmPasswordEdit.getText().toString().trim().replaceAll(" ", "");
                ((ResetPwdContract) presenter).resetPassword(phoneNumber, password, confirmPassword);
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            loadingHelper.showProgress("加载中...", false);
        } else {
            loadingHelper.dismissProgress();
        }
    }

    /**
     * 密码重置成功，回到登录页用新密码登录
     */
    @Override
    public void onPasswordReset() {
        finish();
    }
}
