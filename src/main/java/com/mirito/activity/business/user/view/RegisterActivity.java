/*
 * Drives the registration form. At setup the presenter is asked for the protocol links, which
 * arrive in onProtocolLoaded and back two clickable spans in the licence text. The code button
 * checks the phone number and opens an image captcha dialog. A successful captcha starts a
 * 60-second countdown during which further taps do nothing, and after it ends the next tap offers
 * SMS or voice delivery. The register button sends the trimmed fields, the checkbox state and the
 * source description to the presenter, whose success callback moves on to gesture-lock setup.
 * onStart/onStop and several taps are reported as Countly events.
 */
package com.mirito.activity.business.user.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.mine.view.SettingGestureLockActivity;
import com.mirito.activity.business.user.presenter.RegisterContract;
import com.mirito.activity.business.user.presenter.RegisterPresenter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.BottomMenuDialog;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.custom.widgets.ImageCaptchaDialog;
import com.mirito.activity.entity.RegisterEntity;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.StatusBarUtils;
import com.mirito.androidlib.base.BaseApplication;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.RegexUtils;

import java.util.Map;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseAppActivity implements RegisterView {

    private ClearEditText phoneEdit;
    private ClearEditText codeEdit;
    private ClearEditText passwordEdit;
    private ClearEditText recommendEdit;
    private TextView getCodeText;
    private TextView licenseText;
    private TextView loginText;
    private ToggleButton showPwdToggle;
    private CheckBox licenseCheck;
    private Button registerButton;
    /**
     * Both protocol links are null until onProtocolLoaded supplies them, and each licence span
     * ignores taps while its link is empty.
     */
    private String registerProtocolLink;//注册协议
    private String serviceProtocolLink;//服务协议
    /**
     * Set by onGetCodeClick and again by onRegisterClick. A captcha dialog built later receives
     * whatever value this field holds at that moment, so the retry path reuses the last number
     * read from the field.
     */
    private String phone;
    private String verifyCode;
    private String password;
    private String recommendCode;
    /**
     * Intent extra "sourceDesc", read in initView. It is sent to the presenter as "" when absent.
     */
    private String sourceDesc;

    // 表征用户是否勾选接受协议
    private boolean licenseAccepted = false;
    // 是否正在验证码倒计时
    private boolean counting;
    /**
     * Kept so that onDestroy can dismiss this menu if it is still showing. The same holds for
     * smsCodeDialog.
     */
    private BottomMenuDialog verifyTypeDialog;
    // 图形验证码弹框
    private ImageCaptchaDialog smsCodeDialog;
    /**
     * Set in onStart. It is also used as both ends of the zero-length tap events, so those events
     * carry the page start time, not the tap time.
     */
    private long startTime;
    private long endTime;

    /** 验证码获取倒计时，60s */
    private CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000L) {

        @Override
        public void onTick(long millisUntilFinished) {
            // counting is raised on each tick rather than at start. The label shows whole seconds
            // left: 45300 ms left shows "45秒".
            counting = true;
            // 设置当前显示，剩余时间
            getCodeText.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Clears counting and sets the label to "重新获取". The code button's handler checks for
            // that exact text to switch to the delivery-type menu.
            counting = false;
            getCodeText.setText("重新获取");
        }
    };

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        // initEvent casts the presenter to RegisterContract, the type built by
        // createRegisterPresenter, so the two must stay in step.
        return createRegisterPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public RegisterContract createRegisterPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initView() {
        sourceDesc = getIntent().getStringExtra("sourceDesc");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        getActionBarHelper()
            .setToolbarBackgroundColor(Color.parseColor("#FFFFFF"))
            .setBackIcon(R.drawable.ic_back_black)
            .setBackVisible(true)
            .setToolbarVisible(true);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"), 0);
        StatusBarUtils.setLightStatusBar(getWindow(), true);
        phoneEdit = (ClearEditText) findViewById(R.id.et_register_user_name);
        codeEdit = (ClearEditText) findViewById(R.id.et_register_register_code);
        passwordEdit = (ClearEditText) findViewById(R.id.et_register_pwd);
        recommendEdit = (ClearEditText) findViewById(R.id.et_register_recommend);
        getCodeText = (TextView) findViewById(R.id.tv_register_get_code);
        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are dropped before anything is recorded.
                if (ClickGuard.getInstance().isFastClick()) {
                    return;
                }
                Map<String, String> segmentation1 = ReportPayload
                    .buildReportParams("REGISTER", "030", null, startTime, startTime);
                Countly.sharedInstance().recordEvent("030", segmentation1, 1);
                // While counting, nothing happens. Otherwise the label decides: "重新获取", which only
                // onFinish sets, opens the SMS/voice menu without checking the phone again; any
                // other text goes through the phone checks in onGetCodeClick.
                if (!counting) {
                    if ("重新获取"
                        .equals(getCodeText.getText().toString().trim())) {
                        showVerifyTypeDialog();
                    } else {
                        onGetCodeClick(v);
                    }
                }
            }
        });

        licenseText = (TextView) findViewById(R.id.tv_register_accept_license);
        SpannableString spannableString = new SpannableString(
            getString(R.string.tips_register_licence));

        // Both spans work the same way. They open H5WebActivity with their link when it is
        // non-empty, then clear the highlight colour so the tapped text keeps no selection tint.
        ClickableSpan clickableSpanService = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!TextUtils.isEmpty(serviceProtocolLink)) {
                    Intent mIntent = new Intent(context, H5WebActivity.class);
                    mIntent.putExtra("skip_webview_field", 0);
                    mIntent.putExtra("heml_url_text", serviceProtocolLink);
                    context.startActivity(mIntent);
                }
                ((TextView) widget).setHighlightColor(
                    getResources().getColor(android.R.color.transparent));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removing the underline leaves the links styled only by the colour spans added
                // below.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpanRegister = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!TextUtils.isEmpty(registerProtocolLink)) {
                    Intent mIntent = new Intent(context, H5WebActivity.class);
                    mIntent.putExtra("skip_webview_field", 0);
                    mIntent.putExtra("heml_url_text", registerProtocolLink);
                    context.startActivity(mIntent);
                }
                ((TextView) widget).setHighlightColor(
                    getResources().getColor(android.R.color.transparent));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // These are character offsets into the tips_register_licence string. 9 to 12 (the end is
        // exclusive) get the service link, and 16 to the end get the register link. The colour
        // spans use the same ranges, so a reworded string needs new offsets.
        spannableString
            .setSpan(clickableSpanService, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpanRegister, 16, spannableString.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan spanColor1 = new ForegroundColorSpan(
            getResources().getColor(R.color.color_standard_5));
        spannableString.setSpan(spanColor1, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan spanColor2 = new ForegroundColorSpan(
            getResources().getColor(R.color.color_standard_5));
        spannableString.setSpan(spanColor2, 16, spannableString.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        licenseText.setText(spannableString);
        // LinkMovementMethod is required for taps on a ClickableSpan to reach its onClick.
        licenseText.setMovementMethod(LinkMovementMethod.getInstance());

        loginText = (TextView) findViewById(R.id.tv_login);
        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginLinkClick(v);
            }
        });
        showPwdToggle = (ToggleButton) findViewById(R.id.tb_register_show_pwd);
        showPwdToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                togglePasswordVisible(isChecked);
            }
        });
        licenseCheck = (CheckBox) findViewById(R.id.cb_register_accept_lincence);
        licenseCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only mirrors the checkbox. The value is sent to the presenter on register; it
                // does not disable the button.
                licenseAccepted = isChecked;
            }
        });
        registerButton = (Button) findViewById(R.id.btn_register);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> segmentation = ReportPayload
                    .buildReportParams("REGISTER", "020", null, startTime, startTime);
                // Event "020" is recorded before the fields are read.
                Countly.sharedInstance().recordEvent("020", segmentation, 1);
                onRegisterClick(v);
            }
        });
    }

    @Override
    protected void initEvent() {
        ((RegisterContract) presenter).fetchRegisterIndex();
    }

    private void togglePasswordVisible(boolean visible) {
        if (visible) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void onGetCodeClick(View view) {
        // Checks for an empty value first, then RegexUtils.isMobile. Only a number that passes
        // both reaches the captcha dialog, with type 1, the same type the menu's SMS item uses.
        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        } else if (!RegexUtils.isMobile(phone)) {
            showToast(BaseApplication.getInstance().getString(R.string.tips_register_checkformat_number));
            return;
        } else {
            showSmsCodeDialog(1);
        }
    }

    private void onLoginLinkClick(View view) {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    private void onRegisterClick(View view) {
        // No checks are made here. The trimmed values, the fixed "0" argument and licenseAccepted
        // go straight to the presenter, and a null sourceDesc is replaced by "".
        phone = phoneEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        verifyCode = codeEdit.getText().toString().trim();
        recommendCode = recommendEdit.getText().toString().trim();
        if (sourceDesc != null) {
            ((RegisterContract) presenter).register(phone, password, verifyCode, recommendCode,
                "0", licenseAccepted, sourceDesc);
        } else {
            ((RegisterContract) presenter).register(phone, password, verifyCode, recommendCode,
                "0", licenseAccepted, "");
        }

    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            loadingHelper.showProgress(getString(R.string.tips_dialog_loading), false);
        } else {
            loadingHelper.dismissProgress();
        }
    }

    @Override
    public void onProtocolLoaded(RegisterEntity entity) {
        // A null entity leaves both links unset, so both licence spans stay inert.
        if (entity != null) {
            registerProtocolLink = entity.getRegisterProtocolLink();
            serviceProtocolLink = entity.getServiceProtocolLink();
        }
    }

    @Override
    public void onRegisterSuccess(RegisterEntity entity) {
        // Passes gesture_lock_type 1 and the entity to gesture-lock setup, then finishes so that
        // back from there does not return to the form. A null entity does nothing.
        if (entity != null) {
            Intent intent = new Intent(this, SettingGestureLockActivity.class);
            intent.putExtra("gesture_lock_type", 1);
            intent.putExtra("gesture_lock_register_entity", entity);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Fires on every stop, with the span measured from the latest onStart.
        endTime = System.currentTimeMillis();

        Map<String, String> segmentation = ReportPayload
            .buildReportParams("REGISTER", "010", null, startTime, endTime);
        Countly.sharedInstance().recordEvent("010", segmentation, 1);
    }

    /**
     * 显示获取验证码类型菜单框
     */
    private void showVerifyTypeDialog() {
        verifyTypeDialog = BottomMenuDialog
            .newInstance(true, true, "短信验证码", "语音验证码");
        // onOnlineServiceClick is the SMS item and onHotlineClick the voice item. They map to
        // captcha types 1 and 2.
        verifyTypeDialog.setListener(new BottomMenuDialog.BottomMenuListener() {
            @Override
            public void onOnlineServiceClick() {
                //短信验证码
                if (ClickGuard.getInstance().isFastClick()) {
                    return;
                }
                showSmsCodeDialog(1);

            }

            @Override
            public void onHotlineClick() {
                //语音验证码
                if (ClickGuard.getInstance().isFastClick()) {
                    return;
                }
                showSmsCodeDialog(2);
            }
        });
        verifyTypeDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 显示图形验证码框
     */
    private void showSmsCodeDialog(int type) {
        // Builds a new dialog on each call and replaces the previous reference. The dialog gets
        // the current phone field, "from_register" and the chosen type.
        smsCodeDialog = new ImageCaptchaDialog(this, phone, "from_register", type);
        smsCodeDialog.setCallback(new ImageCaptchaDialog.CaptchaCallback() {
            @Override
            public void onSuccess() {
                // The countdown starts only after the captcha reports success, so a cancelled
                // captcha leaves the code button usable at once.
                countDownTimer.start();
                Map<String, String> segmentation1 = ReportPayload
                    .buildReportParams("REGISTER", "031", null, startTime, startTime);
                Countly.sharedInstance().recordEvent("031", segmentation1, 1);
            }

            @Override
            public void onCancel() {
            }
        });
        smsCodeDialog.show();
    }

    @Override
    public void onDestroy() {
        // Dismisses any dialog still visible and cancels the countdown, so onTick and onFinish no
        // longer write to getCodeText after the page is gone.
        super.onDestroy();

        if (verifyTypeDialog != null) {
            if (verifyTypeDialog.isVisible()) {
                verifyTypeDialog.dismiss();
            }
        }
        verifyTypeDialog = null;

        if (smsCodeDialog != null) {
            if (smsCodeDialog.isShowing()) {
                smsCodeDialog.dismiss();
            }
        }
        smsCodeDialog = null;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
