/*
 * Binds an email address in two steps. The obtain-code button asks the presenter to send a code to
 * the typed address, and the confirm button sends the code and the address to bindEmail. After the
 * presenter calls onCodeSent, a 60-second countdown runs on the obtain-code button and blocks new
 * requests while it ticks. When binding succeeds, showMessage returns the address to the caller
 * with RESULT_OK under "email" and closes the screen.
 */
package com.mirito.activity.business.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.mine.presenter.BindMailBoxContract;
import com.mirito.activity.business.mine.presenter.BindMailBoxPresenter;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.StringUtils;

/**
 * 绑定邮箱：邮箱 -> 获取验证码（sms/email）-> 验证码 -> user/bindEmail；成功后以 RESULT_OK 返回 "email"
 */
public class BindMailBoxActivity extends BaseAppActivity implements View.OnClickListener, InputView {

    private EditText emailEdit;
    private EditText codeEdit;
    private Button obtainCodeButton;
    /**
     * True from the first countdown tick until onFinish. While it is true, taps on obtain-code
     * send nothing.
     */
    private boolean isCounting;

    /**
     * Counts 60,000 ms in steps of 1,000 ms. It is created with the activity but only touches
     * obtainCodeButton once started, and that happens after initEvent has found the button.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isCounting = true;
            // Shows whole seconds left, truncated: 42,700 ms shows "42秒".
            obtainCodeButton.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            isCounting = false;
            obtainCodeButton.setText("重新获取");
        }
    };

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new BindMailBoxPresenter();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("绑定邮箱").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_mine_bind_mailbox);
    }

    @Override
    protected void initEvent() {
        emailEdit = (EditText) findViewById(R.id.et_bind_mailbox_email);
        codeEdit = (EditText) findViewById(R.id.et_bind_mailbox_code);
        obtainCodeButton = (Button) findViewById(R.id.btn_bind_mailbox_obtain_code);
        Button confirmButton = (Button) findViewById(R.id.btn_bind_mailbox_confirm);
        obtainCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        // The email is read once for both buttons, and each branch checks that it is non-empty
        // before calling the presenter.
        String email = emailEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_bind_mailbox_obtain_code:
                // Without an email a toast is shown. With one, a request goes out only when no
                // countdown is running; a tap during the countdown is ignored without a message.
                if (StringUtils.isEmpty(email)) {
                    showToast("请输入邮箱");
                } else if (!isCounting) {
                    ((BindMailBoxContract) presenter).sendEmailCode(email);
                }
                break;
            case R.id.btn_bind_mailbox_confirm:
                // Only the confirm case reads the code; bindEmail takes the code before the email.
                String code = codeEdit.getText().toString().trim();
                if (StringUtils.isEmpty(email)) {
                    showToast("请输入邮箱");
                } else if (StringUtils.isEmpty(code)) {
                    showToast(getString(R.string.security_code_hint));
                } else {
                    ((BindMailBoxContract) presenter).bindEmail(code, email);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The code has been sent: the button counts down before it can send again.
     */
    @Override
    public void onCodeSent() {
        // Calling start while the timer is still running restarts the count from 60 seconds.
        countDownTimer.start();
    }

    /**
     * The mailbox is bound: return it to the caller.
     */
    @Override
    public void showMessage(String email) {
        Intent data = new Intent();
        data.putExtra("email", email);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops any remaining ticks from writing to the button of a destroyed
        // screen.
        countDownTimer.cancel();
    }
}
