/*
 * Walks RegisterActivity from its protocol links through the captcha dialog, the SMS code and its
 * countdown, to a new account, its gesture and RegisterSuccessActivity. askCode types a phone and
 * taps the code button, which opens the image captcha dialog; a right captcha closes it, sends the
 * code and turns the same button into a seconds countdown. fillForm fills all four fields and
 * submits, so each form check can be hit with the other fields left valid. Time moves with
 * passTime, and settle or waitFor let server answers arrive.
 */
package com.mirito.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.mine.view.SettingGestureLockActivity;
import com.mirito.activity.business.user.view.RegisterActivity;
import com.mirito.activity.business.user.view.RegisterSuccessActivity;
import com.mirito.activity.custom.views.LockPatternView;
import com.mirito.activity.custom.widgets.BottomMenuDialog;
import com.mirito.activity.custom.widgets.ImageCaptchaDialog;
import com.mirito.activity.entity.RegisterEntity;
import com.mirito.activity.session.LoginCache;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Registration: protocol links, captcha and SMS code with its countdown, the form's checks, and
 * the way from a new account to the register success page.
 */
public class RegisterTest extends UserCase {

    /**
     * Each test builds its own screen, so countdowns and dialogs never carry over between tests.
     */
    private RegisterActivity open() {
        return Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app(), RegisterActivity.class)).setup().get();
    }

    /**
     * The same view shows the label, the countdown and then the retry text.
     */
    private static TextView codeButton(RegisterActivity register) {
        return (TextView) register.findViewById(R.id.tv_register_get_code);
    }

    /** Phone typed, "获取验证码" tapped: the captcha dialog with its image. */
    private static ImageCaptchaDialog askCode(RegisterActivity register, String phone) throws Exception {
        // guardedClick is used on the code button since it may open a dialog or menu.
        type(register, R.id.et_register_user_name, phone);
        guardedClick(codeButton(register));
        return captchaDialog();
    }

    /**
     * The licence checkbox is set on every call, so a previous call's state never decides the
     * outcome.
     */
    private static void fillForm(RegisterActivity register, String phone, String password, String code, boolean licence) {
        type(register, R.id.et_register_user_name, phone);
        type(register, R.id.et_register_pwd, password);
        type(register, R.id.et_register_register_code, code);
        ((CheckBox) register.findViewById(R.id.cb_register_accept_lincence)).setChecked(licence);
        register.findViewById(R.id.btn_register).performClick();
    }

    @Test
    public void aNewPhoneRegistersSetsAGestureAndSeesTheSuccessPage() throws Exception {
        RegisterActivity register = open();
        TextView licence = (TextView) register.findViewById(R.id.tv_register_accept_license);
        // The protocol text carries several clickable spans; the second (index 1) is the one the
        // test follows.
        ClickableSpan[] links = ((Spanned) licence.getText()).getSpans(0, licence.length(), ClickableSpan.class);
        // The click is repeated inside waitFor until the screen actually starts something.
        waitFor(() -> {
            links[1].onClick(licence);
            return shadowOf(register).peekNextStartedActivity() != null;
        });
        Intent protocol = shadowOf(register).getNextStartedActivity();
        assertStarted(H5WebActivity.class, protocol);
        assertEquals("https://wap.savings.example/protocol/register", protocol.getStringExtra("heml_url_text"));

        ImageCaptchaDialog captcha = askCode(register, FREE_PHONE);
        enterCaptcha(captcha, CAPTCHA);
        assertEquals("验证码已发送", toast());
        assertFalse(captcha.isShowing());
        // Either 60 or 59 is accepted, since a second may already have passed when the text is
        // read.
        assertTrue(codeButton(register).getText().toString().matches("(59|60)秒"));

        fillForm(register, FREE_PHONE, "pass1234", SMS_CODE, true);
        Intent gesture = nextStarted(register);
        assertStarted(SettingGestureLockActivity.class, gesture);
        // Type 1 is what sends the gesture screen on to the success page instead of the main
        // screen.
        assertEquals(1, gesture.getIntExtra("gesture_lock_type", 0));
        // The server names the new account "u" plus the phone, and the cache keeps that name.
        assertEquals("u" + FREE_PHONE, LoginCache.getInstance().getLoginUserName());

        SettingGestureLockActivity setting = Robolectric.buildActivity(SettingGestureLockActivity.class, gesture).setup().get();
        LockPatternView pattern = (LockPatternView) setting.findViewById(R.id.lock_pattern_view);
        // Two identical drawings of four cells set the gesture.
        draw(pattern, "0124");
        draw(pattern, "0124");
        Intent success = shadowOf(setting).getNextStartedActivity();
        assertStarted(RegisterSuccessActivity.class, success);
        // The entity comes from the intent, before the page is built from it.
        RegisterEntity entity = (RegisterEntity) success.getSerializableExtra("RegisterEntity");
        RegisterSuccessActivity page = Robolectric.buildActivity(RegisterSuccessActivity.class, success).setup().get();
        assertEquals("恭喜注册成功，新手红包已放入您的账户",
                ((TextView) page.findViewById(R.id.tv_register_success)).getText().toString());
        assertTrue(entity.getToken().length() > 0);

        // The account exists: its phone and password log in.
        loginAs(FREE_PHONE, "pass1234");
    }

    @Test
    public void theFormIsCheckedBeforeAnyRequest() throws Exception {
        RegisterActivity register = open();
        // An empty phone and a malformed phone get different messages, and no dialog opens for
        // either.
        type(register, R.id.et_register_user_name, "");
        guardedClick(codeButton(register));
        assertEquals("请输入手机号码", toast());
        // "2390000000" is a malformed number that the phone check refuses.
        type(register, R.id.et_register_user_name, "2390000000");
        guardedClick(codeButton(register));
        assertEquals("请输入正确的手机号", toast());
        assertNull(ShadowDialog.getLatestDialog());

        // Each call breaks a single field, stepping through the checks in order: phone, phone
        // format, password, code, licence.
        fillForm(register, "", "pass1234", SMS_CODE, true);
        assertEquals("请输入手机号", toast());
        fillForm(register, "1390000000", "pass1234", SMS_CODE, true);
        assertEquals("请输入正确的手机号", toast());
        fillForm(register, FREE_PHONE, "", SMS_CODE, true);
        assertEquals("请输入密码", toast());
        fillForm(register, FREE_PHONE, "pass1234", "", true);
        assertEquals("请输入验证码", toast());
        fillForm(register, FREE_PHONE, "pass1234", SMS_CODE, false);
        assertEquals("请先阅读并同意注册协议", toast());
        // Time for any request to finish, to show that none was made: nothing started and no
        // token.
        settle();
        assertNull(shadowOf(register).getNextStartedActivity());
        assertFalse(LoginCache.getInstance().hasToken());
    }

    @Test
    public void onlyTheCodesTheServerIssuedAreAccepted() throws Exception {
        RegisterActivity register = open();
        ImageCaptchaDialog captcha = askCode(register, FREE_PHONE);
        // A wrong captcha keeps the dialog open with an error hint and doesn't start the
        // countdown.
        enterCaptcha(captcha, "ABCD");
        assertEquals("图形验证码错误", ((TextView) captcha.findViewById(R.id.tv_hint)).getText().toString());
        assertTrue(captcha.isShowing());
        assertEquals("获取验证码", codeButton(register).getText().toString());

        enterCaptcha(captcha, CAPTCHA);
        assertFalse(captcha.isShowing());

        // "135790" is not the code the server issued, so the server refuses the registration.
        fillForm(register, FREE_PHONE, "pass1234", "135790", true);
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(shadowOf(register).getNextStartedActivity());
        assertFalse(LoginCache.getInstance().hasToken());
    }

    @Test
    public void theCodeButtonRestsForSixtySecondsThenOffersSmsOrVoice() throws Exception {
        RegisterActivity register = open();
        ImageCaptchaDialog captcha = askCode(register, FREE_PHONE);
        enterCaptcha(captcha, CAPTCHA);

        // Half the countdown: the button still counts and ignores taps.
        passTime(Duration.ofSeconds(30));
        assertTrue(codeButton(register).getText().toString().matches("(29|30)秒"));
        guardedClick(codeButton(register));
        // The latest dialog is still the first captcha, so the tap during the countdown opened
        // nothing.
        assertEquals(captcha, ShadowDialog.getLatestDialog());

        // 61 seconds in all, past the 60-second countdown, so the button offers a retry.
        passTime(Duration.ofSeconds(31));
        assertEquals("重新获取", codeButton(register).getText().toString());
        guardedClick(codeButton(register));
        // The menu is a fragment added after the click, so a little time has to pass before it is
        // there.
        passTime(Duration.ofMillis(10));
        BottomMenuDialog menu = (BottomMenuDialog) register.getSupportFragmentManager().getFragments().get(0);
        // The second menu row offers a voice code, even though its id speaks of a hotline.
        assertEquals("语音验证码", ((TextView) menu.getView().findViewById(R.id.tv_call_customer_service_hotline))
                .getText().toString());
        guardedClick(menu.getView().findViewById(R.id.tv_call_customer_service_hotline));
        // A voice code also goes through a fresh captcha dialog.
        ImageCaptchaDialog voice = captchaDialog();
        enterCaptcha(voice, CAPTCHA);
        assertEquals("语音验证码已发送，请注意接听", toast());
        // After the voice code is sent the countdown starts again from 60.
        assertTrue(codeButton(register).getText().toString().matches("(59|60)秒"));
    }
}
