/*
 * Exercises the account-and-security page after a real login against the Backend. It checks the
 * rows the page fills, an avatar picked and uploaded, and which screen the bank card row opens for
 * an account with a card and for one without. Camera and storage permissions are granted, and
 * external storage is reported mounted, before each test.
 */
package com.mirito.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.mirito.activity.R;
import com.mirito.activity.business.mine.view.AccountSecurityActivity;
import com.mirito.activity.business.mine.view.MineBankCardActivity;
import com.mirito.activity.business.mine.view.UnBindBankCardActivity;
import com.mirito.activity.custom.upload.ImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Account and security: the page as its callers start it (no result extra), the avatar, the bank card row.
 */
public class AccountSecurityTest extends AccountCase {

    @Before
    public void grantCameraAndStorage() {
        // Granting these permissions on the shadow application makes permission checks for all
        // three report them as granted.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Waits until the user-name row has a value, which shows the account reply has arrived, so
     * callers read the rows without racing the request.
     */
    private AccountSecurityActivity openLoaded() throws Exception {
        AccountSecurityActivity page = open(AccountSecurityActivity.class);
        waitFor(() -> !rowValue(page, R.id.item_user_name).isEmpty());
        return page;
    }

    @Test
    public void pageStartedWithoutResultExtraLoadsTheAccount() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        AccountSecurityActivity page = openLoaded();
        assertEquals("saver01", rowValue(page, R.id.item_user_name));
        assertEquals("138****0001", rowValue(page, R.id.item_user_cellphone));
        assertEquals("6222 **** **** 0001", rowValue(page, R.id.item_user_bank_cards));
        // The page is expected to stay open when it is started without a result extra.
        assertTrue(!page.isFinishing());
    }

    @Test
    public void pickedAvatarIsUploadedAndKept() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        AccountSecurityActivity page = openLoaded();
        tap(page, R.id.rl_avatar);
        // The avatar row is expected to start ImageSelectorActivity, and that intent is kept so
        // the picker's result can be routed back to it.
        Intent picker = nextStarted(page);
        assertStarted(ImageSelectorActivity.class, picker);

        // A few bytes are written to a cache file whose path is handed back as the picker's
        // result.
        File image = new File(app().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image.getAbsolutePath());
        // receiveResult delivers RESULT_OK and the "select_result" list to the page as if the
        // picker had returned.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        assertToast("头像设置成功");
        // The uploaded avatar's address is expected in the "gestrue_pwd" preferences under
        // "avatarUrl", with a prefix ending in the logged-in account's phone number.
        String url = app().getSharedPreferences("gestrue_pwd", Context.MODE_PRIVATE).getString("avatarUrl", "");
        assertTrue(url, url.startsWith("https://wap.savings.example/avatar/13800000001"));
    }

    @Test
    public void bankCardRowOpensTheScreenForTheCardStatus() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        AccountSecurityActivity page = openLoaded();
        tap(page, R.id.item_user_bank_cards);
        Intent bound = nextStarted(page);
        assertStarted(MineBankCardActivity.class, bound);
        // For an account with a bound card, MineBankCardActivity is expected to be started with
        // the extra status "1".
        assertEquals("1", bound.getStringExtra("status"));

        // cleanStart clears the login, the activity stack and the toasts, so the second login in
        // the same test starts fresh.
        cleanStart();
        loginAs(NO_CARD_PHONE, NO_CARD_PASSWORD);
        AccountSecurityActivity noCard = openLoaded();
        tap(noCard, R.id.item_user_bank_cards);
        assertStarted(UnBindBankCardActivity.class, nextStarted(noCard));
    }
}
