/*
 * Walks the forgotten-password path: LoginActivity opens ForgetPasswordActivity, where a phone, a
 * captcha and the issued SMS code lead to ResetPwdActivity with the phone as an extra, and that
 * step posts the new password. The tests then prove the outcome against the server with loginAs
 * and a direct UserApi call. The other tests hit each step's local checks, the server's refusal of
 * a code never sent to the phone, and a step 2 reached without a verified phone.
 */
package com.mirito.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.main.view.ForgetPasswordActivity;
import com.mirito.activity.business.main.view.ResetPwdActivity;
import com.mirito.activity.business.user.api.UserApi;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.custom.widgets.BottomMenuDialog;
import com.mirito.activity.custom.widgets.ImageCaptchaDialog;
import com.mirito.activity.utils.DesCipher;
import com.mirito.androidlib.net.HttpClient;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Forgotten password: the SMS code proves the phone, step 2 sets the new password, and the new
 * password logs in.
 */
public class ResetPasswordTest extends UserCase {

    /**
     * The step 1 screen built directly, for tests that don't go through login.
     */
    private ForgetPasswordActivity openForget() {
        return Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent(app(), ForgetPasswordActivity.class)).setup().get();
    }

    /**
     * Fills both password fields and submits; callers read the toast or wait for the screen to
     * finish.
     */
    private static void reset(ResetPwdActivity reset, String password, String confirm) {
        type(reset, R.id.cet_reset_pwd, password);
        type(reset, R.id.cet_reset_confirm_pwd, confirm);
        reset.findViewById(R.id.btn_reset_pwd).performClick();
    }

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class)).setup().get();
        login.findViewById(R.id.tv_login_forget_pwd).performClick();
        // The forget link starts its screen at once, so no idling is needed.
        Intent forgetIntent = shadowOf(login).getNextStartedActivity();
        assertStarted(ForgetPasswordActivity.class, forgetIntent);

        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, forgetIntent).setup().get();
        type(forget, R.id.et_get_back_pwd_phone_number, NEW_USER_PHONE);
        guardedClick(forget.findViewById(R.id.btn_infor_obtain_code));
        ImageCaptchaDialog captcha = captchaDialog();
        enterCaptcha(captcha, CAPTCHA);
        assertEquals("验证码已发送", toast());
        // The same button switches to a seconds countdown after the code is sent.
        assertTrue(((TextView) forget.findViewById(R.id.btn_infor_obtain_code)).getText().toString().matches("(59|60)秒"));

        type(forget, R.id.cet_verification_code, SMS_CODE);
        forget.findViewById(R.id.btn_get_back_pwd).performClick();
        Intent step2 = nextStarted(forget);
        assertStarted(ResetPwdActivity.class, step2);
        // Step 2 carries the phone that step 1 verified.
        assertEquals(NEW_USER_PHONE, step2.getStringExtra("phone_number"));

        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, step2).setup().get();
        reset(reset, "new12345", "new12345");
        // The screen finishes once the server has accepted the new password.
        waitFor(reset::isFinishing);
        assertEquals("密码重置成功", toast());

        loginAs(NEW_USER_PHONE, "new12345");
        // A client built like the app's, with SignInterceptor, so the old password can be tried
        // outside any screen.
        UserApi api = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build().create(UserApi.class);
        // The old password, encrypted with DesCipher as the app sends it, has to give status 1
        // once the reset is done.
        assertEquals(1, api.login(NEW_USER_PHONE, DesCipher.encrypt(NEW_USER_PASSWORD)).execute().body().getStatus());
    }

    @Test
    public void aCodeAskedForAgainGoesToTheNumberNowEntered() throws Exception {
        ForgetPasswordActivity forget = openForget();
        type(forget, R.id.et_get_back_pwd_phone_number, SAVER_PHONE);
        guardedClick(forget.findViewById(R.id.btn_infor_obtain_code));
        enterCaptcha(captchaDialog(), CAPTCHA);
        // 61 seconds pass, so the 60-second countdown is over and the button offers a retry.
        passTime(Duration.ofSeconds(61));

        // The number was the wrong one: corrected, and the code asked for again by SMS.
        type(forget, R.id.et_get_back_pwd_phone_number, NEW_USER_PHONE);
        guardedClick(forget.findViewById(R.id.btn_infor_obtain_code));
        passTime(Duration.ofMillis(10));
        // Tapping the retry opens a BottomMenuDialog fragment, which needs a moment to be added.
        BottomMenuDialog menu = (BottomMenuDialog) forget.getSupportFragmentManager().getFragments().get(0);
        guardedClick(menu.getView().findViewById(R.id.tv_online_service));
        enterCaptcha(captchaDialog(), CAPTCHA);

        type(forget, R.id.cet_verification_code, SMS_CODE);
        forget.findViewById(R.id.btn_get_back_pwd).performClick();
        Intent step2 = nextStarted(forget);
        assertStarted(ResetPwdActivity.class, step2);
        // Step 2 carries the corrected number, so the second code went to the number entered last.
        assertEquals(NEW_USER_PHONE, step2.getStringExtra("phone_number"));
    }

    @Test
    public void stepOneNeedsThePhoneAndTheIssuedCode() throws Exception {
        ForgetPasswordActivity forget = openForget();
        // The phone is checked before the code, so the two empty cases give two different
        // messages.
        forget.findViewById(R.id.btn_get_back_pwd).performClick();
        assertEquals("请输入手机号码", toast());
        type(forget, R.id.et_get_back_pwd_phone_number, NEW_USER_PHONE);
        forget.findViewById(R.id.btn_get_back_pwd).performClick();
        assertEquals("请输入验证码", toast());

        // No code was asked for on this phone, so the server refuses even SMS_CODE.
        type(forget, R.id.cet_verification_code, SMS_CODE);
        forget.findViewById(R.id.btn_get_back_pwd).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void stepTwoNeedsBothPasswordsAndAVerifiedPhone() throws Exception {
        // Step 2 reached directly, with a phone that step 1 never verified.
        Intent step2 = new Intent(app(), ResetPwdActivity.class).putExtra("phone_number", NEW_USER_PHONE);
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, step2).setup().get();
        reset(reset, "", "new12345");
        assertEquals("密码为空", toast());
        reset(reset, "new12345", "");
        assertEquals("确认密码为空", toast());

        reset(reset, "new12345", "new12345");
        // The server refuses the reset for an unverified phone, and the screen stays open.
        waitFor(() -> "请先验证手机号码".equals(toast()));
        assertFalse(reset.isFinishing());
        // The old password still logs in, so the refused reset changed nothing.
        loginAs(NEW_USER_PHONE, NEW_USER_PASSWORD);
    }
}
