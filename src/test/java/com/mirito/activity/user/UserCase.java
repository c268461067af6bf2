package com.mirito.activity.user;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mirito.activity.R;
import com.mirito.activity.custom.widgets.ImageCaptchaDialog;
import com.mirito.activity.start.StartCase;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the login, register and reset tests share: the codes the backend stand-in issues
 * (data.json "codes"), typing, the click guard of the code buttons, and the captcha dialog.
 */
public abstract class UserCase extends StartCase {

    /** data.json "codes": the captcha img/code draws and the SMS code sms/register and sms/findPwd send. */
    protected static final String CAPTCHA = "K7M3";
    protected static final String SMS_CODE = "246810";
    protected static final String FREE_PHONE = "13900000009";

    @Before
    public void noGestureUserYet() {
        app().getSharedPreferences("gestrue_pwd", Context.MODE_PRIVATE).edit().clear().commit();
        ShadowToast.reset();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view behind ClickGuard (500 ms between clicks), as a user who doesn't tap twice. */
    protected static void guardedClick(View view) throws Exception {
        Thread.sleep(550);
        view.performClick();
    }

    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The captcha dialog the last click opened, once its image has arrived. */
    protected static ImageCaptchaDialog captchaDialog() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("captcha dialog shown", dialog);
        final ImageView image = (ImageView) dialog.findViewById(R.id.iv_code);
        waitFor(() -> image.getDrawable() != null);
        return (ImageCaptchaDialog) dialog;
    }

    /** Types the captcha into the dialog's 4-character entry and waits for the SMS request's answer. */
    protected static void enterCaptcha(ImageCaptchaDialog dialog, String code) throws Exception {
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.psw_input)).setText(code);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    protected static void passTime(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
