/*
 * Lets the user confirm their identity with the original bank card number and a verification code
 * sent to the masked phone number passed in through the intent. Taps on obtainCodeButton ask the
 * presenter to send a code. The presenter then calls onVerifyDone, which starts a 60-second
 * countdown that locks the button. Submitting passes the card number and code to the presenter. A
 * non-null result in showInfoVerify opens UploadVerifyActivity with the returned bankId and closes
 * this screen. The isCountingDown flag and the button's own text are shared state between the
 * timer and onClick.
 */
package com.mirito.activity.business.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.mine.presenter.InfoVerifyContract;
import com.mirito.activity.business.mine.presenter.InfoVerifyPresenter;
import com.mirito.activity.custom.widgets.BottomMenuDialog;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.entity.IdentityVerifyResult;
import com.mirito.activity.entity.InfoVerifyResult;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;

/**
 * 信息验证
 */
public class InforVerificationActivity extends BaseAppActivity implements View.OnClickListener, InfoVerifyView {
    /**
     * Required extra under the key "IdentityVerifyResult"; initView closes the screen when it is
     * missing, and bindViews reads the masked phone from it.
     */
    private IdentityVerifyResult identityResult; // 用于存储跳转标识
    private Button obtainCodeButton; // 获取验证码按键
    private TextView cellphoneText; // 验证手机的提示信息
    private ClearEditText cardNoEdit; // 银行卡号输入框
    private ClearEditText verificationCodeEdit; // 验证码输入框
    private Button submitButton; // 提交
    /**
     * Set on every tick and cleared in onFinish; while it is true, taps on obtainCodeButton do
     * nothing.
     */
    private boolean isCountingDown; // 是否计时验证码重新获取
    private BottomMenuDialog verifyCodeDialog; // 验证码获取方式选择弹出框
    /**
     * Runs 60 seconds with one tick per second and is started only from onVerifyDone. The integer
     * division in onTick drops the fraction, so 59500 ms remaining shows as 59秒.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isCountingDown = true;
            obtainCodeButton.setText(millisUntilFinished / 1000 + "秒");
            obtainCodeButton.setBackgroundResource(R.drawable.btn_bg_code_unclickable); // 改变了文字后在改变背景
        }

        @Override
        public void onFinish() {
            isCountingDown = false;
            // This exact text also serves as the marker that onClick checks to offer the choice
            // dialog instead of a direct request.
            obtainCodeButton.setText("重新获取");
            obtainCodeButton.setBackgroundResource(R.drawable.btn_code_selector); // 改变了文字后在改变背景
        }
    };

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
    public InfoVerifyContract newPresenter() {
        return new InfoVerifyPresenter();
    }

    @Override
    protected void initView() {
        /**
         * 1.接受跳转传来的参数，如果是NULL，关闭页面
         */
        identityResult = (IdentityVerifyResult) getIntent().getSerializableExtra("IdentityVerifyResult");
        if (identityResult == null) {
            finish();
            return;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("信息验证")
                .setBackVisible(true)
                .setToolbarVisible(true);
        setContentView(R.layout.act_mine_infor_verification);
        findViews();
        /**
         * 显示数据
         */
        if (identityResult != null) {
            // bindViews dereferences identityResult, so it runs only when the extra was found.
            bindViews();
        }
    }

    @Override
    protected void initEvent() {
    }

    // 初始化组件
    private void findViews() {
        cellphoneText = (TextView) findViewById(R.id.tv_infor_cellphone);
        cardNoEdit = (ClearEditText) findViewById(R.id.cet_infor_card_no);
        verificationCodeEdit = (ClearEditText) findViewById(R.id.cet_verification_code);
        obtainCodeButton = (Button) findViewById(R.id.btn_infor_obtain_code);
        submitButton = (Button) findViewById(R.id.btn_verify_submit);
    }

    // 显示数据
    protected void bindViews() {
        // Click listeners are attached only here, so without the extra neither button responds.
        submitButton.setOnClickListener(this);
        obtainCodeButton.setOnClickListener(this);
        cellphoneText.setText(identityResult.getHideCellphone());
    }

    @Override
    public void showLoading(boolean show) {
        if (show)
            loadingHelper.showProgress("数据加载中.....", false);
        else
            loadingHelper.dismissProgress();
    }

    @Override
    public void showInfoVerify(InfoVerifyResult result) {
        // A null result leaves the user on this screen. Otherwise the bankId is forwarded and this
        // screen finishes, so pressing back from the next screen skips it.
        if (result != null) {
            LogUtils.info("--InfoVerifyResult--" + result.toString());
            Intent intent = new Intent(this, UploadVerifyActivity.class);
            intent.putExtra("bankId", result.getBankId());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onVerifyDone() {
        // Only a successful send starts the countdown, so after a failed request the button stays
        // usable.
        countDownTimer.start(); // 获取验证码成功后，开始倒计时显示
    }

    @Override
    public void onClick(View v) {
        // 排除重复按键
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_infor_obtain_code: // 获取验证码
                if (!isCountingDown) {
                    String text = obtainCodeButton.getText().toString().trim();
                    // The first request sends type "1" directly. Once a countdown has finished and
                    // left 重新获取 on the button, the user instead chooses between types "1" and "2"
                    // in the dialog.
                    if ("重新获取".equals(text)) {
                        showVerifyCodeDialog();
                    } else {
                        ((InfoVerifyContract) presenter).sendCode("1");
                    }
                }
                break;
            case R.id.btn_verify_submit: // 提交
                // Spaces are removed everywhere, not just at the ends, so "12 34" is sent as
                // "1234".
                String code = verificationCodeEdit.getText().toString().trim().replaceAll(" ", "");
                /**
                 * 获取验证码，然后验证
                 */
                if (StringUtils.isEmpty(code)) {
                    // The code is checked before the card number, so when both fields are empty
                    // only the code hint appears.
                    showMessage(getResources().getString(R.string.security_code_hint));
                } else {
                    String cardNo = cardNoEdit.getText().toString().trim().replaceAll(" ", "");
                    if (StringUtils.isEmpty(cardNo)) {
                        showMessage("请输入原银行卡卡号");
                    } else {
                        ((InfoVerifyContract) presenter).verify(cardNo, code);
                    }
                }
                break;
        }
    }

    // 验证码获取方式选择弹出框
    private void showVerifyCodeDialog() {
        // A new dialog is built on each call; the field keeps the latest one so onDestroy can
        // dismiss it.
        verifyCodeDialog = BottomMenuDialog.newInstance(true, true, "短信验证码", "语音验证码");
        verifyCodeDialog.setListener(new BottomMenuDialog.BottomMenuListener() {
            @Override
            public void onOnlineServiceClick() {
                // Dialog taps do not pass through onClick, so each option repeats the fast-click
                // guard itself.
                if (ClickGuard.getInstance().isFastClick()) {
                    return;
                }
                ((InfoVerifyContract) presenter).sendCode("1");
            }

            @Override
            public void onHotlineClick() {
                if (ClickGuard.getInstance().isFastClick()) {
                    return;
                }
                ((InfoVerifyContract) presenter).sendCode("2"); // 点击拨打电话获取
            }
        });
        verifyCodeDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only if it is still visible; the reference is dropped either
        // way.
        if (verifyCodeDialog != null && verifyCodeDialog.isVisible()) {
            verifyCodeDialog.dismiss();
        }
        verifyCodeDialog = null;
        // Cancelling stops pending ticks from writing to obtainCodeButton after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
}
