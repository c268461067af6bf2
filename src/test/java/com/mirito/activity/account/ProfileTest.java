/*
 * Exercises each account-profile form end to end: the test types into fields, taps buttons and
 * checks the toasts in the order the form validates. The backend state is then checked in one of
 * two ways. Some tests log in again through loginStatus. Others reopen the same screen and confirm
 * that the saved values come back. Each test starts with loginAs, so the forms act on a known
 * account. The phone change follows its chain of intents across three activities. The
 * emergency-contact test finds its option picker through the shared picker helper.
 */
package com.mirito.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.mine.view.AccountSecurityActivity;
import com.mirito.activity.business.mine.view.BindMailBoxActivity;
import com.mirito.activity.business.mine.view.ContactAddressActivity;
import com.mirito.activity.business.mine.view.EmergencyContactActivity;
import com.mirito.activity.business.mine.view.ModifyLoginPwdActivity;
import com.mirito.activity.business.mine.view.ModifyPhoneActivity;
import com.mirito.activity.business.mine.view.OriginalPhoneVerificationActivity;
import com.mirito.activity.business.mine.view.SetUserNameActivity;
import com.mirito.activity.business.mine.view.UserPhoneActivity;
import com.mirito.activity.business.user.api.UserApi;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.custom.widgets.CityPickerDialogFragment;
import com.mirito.activity.custom.widgets.OptionPickerDialog;
import com.mirito.activity.utils.DesCipher;
import com.mirito.androidlib.net.HttpClient;

import org.junit.Test;

/**
 * Login password, phone, user name, mailbox, contact address, emergency contact.
 */
public class ProfileTest extends AccountCase {

    /**
     * Logs in through a fresh UserApi client with SignInterceptor and a DES-encrypted password,
     * separate from the app's own session. It returns the reply's status. The tests expect 0 for
     * credentials that now work and 1 for ones that were replaced.
     */
    private static int loginStatus(String phone, String password) throws Exception {
        UserApi api = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build().create(UserApi.class);
        return api.login(phone, DesCipher.encrypt(password)).execute().body().getStatus();
    }

    @Test
    public void changedLoginPasswordIsTheOneThatLogsIn() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        ModifyLoginPwdActivity form = open(ModifyLoginPwdActivity.class);
        // The form checks its fields in a fixed order. First comes an empty old password, then an
        // empty new password. Only when both are filled does the server's wrong-password reply
        // come back, and the form stays open on it.
        tap(form, R.id.btn_modify_confirm);
        assertToast("请输入您的原密码");
        type(form, R.id.cet_old_pwd, "wrong999");
        tap(form, R.id.btn_modify_confirm);
        assertToast("请输入您的新密码");
        type(form, R.id.cet_new_pwd, "newpass88");
        tap(form, R.id.btn_modify_confirm);
        assertToast("原密码错误");
        assertFalse(form.isFinishing());

        // Only the old password is retyped; the new-password field still holds "newpass88" from
        // before.
        type(form, R.id.cet_old_pwd, SAVER_PASSWORD);
        tap(form, R.id.btn_modify_confirm);
        assertToast("登录密码修改成功");
        assertTrue(form.isFinishing());
        // The change is confirmed against the server, not the screen: the new password logs in and
        // the old one is refused.
        assertEquals(0, loginStatus(SAVER_PHONE, "newpass88"));
        assertEquals(1, loginStatus(SAVER_PHONE, SAVER_PASSWORD));
    }

    @Test
    public void phoneIsChangedAfterBothCodesAndLogsInUnderTheNewNumber() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        // The userPhone extra carries the masked number the page shows, supplied the way a caller
        // would supply it.
        UserPhoneActivity current = open(UserPhoneActivity.class,
                new Intent(app(), UserPhoneActivity.class).putExtra("userPhone", "138****0001"));
        tap(current, R.id.btn_modify_cellphone);
        Intent verifyIntent = nextStarted(current);
        assertStarted(OriginalPhoneVerificationActivity.class, verifyIntent);

        // Each step of the chain is opened from the exact intent the previous screen started, so
        // extras pass along as in the app.
        OriginalPhoneVerificationActivity verify = open(OriginalPhoneVerificationActivity.class, verifyIntent);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.toolbar).getVisibility());
        assertEquals("原手机号验证", ((TextView) verify.findViewById(R.id.tv_title)).getText().toString());
        tap(verify, R.id.btn_infor_obtain_code);
        assertToast("获取验证码成功");
        // A wrong code is refused with a toast and no next screen is started. Only the SMS_CODE
        // that the backend accepts moves on to ModifyPhoneActivity.
        type(verify, R.id.cet_verification_code, "000000");
        tap(verify, R.id.btn_original_phone_next);
        assertToast("验证码错误");
        type(verify, R.id.cet_verification_code, SMS_CODE);
        tap(verify, R.id.btn_original_phone_next);
        Intent modifyIntent = nextStarted(verify);
        assertStarted(ModifyPhoneActivity.class, modifyIntent);

        ModifyPhoneActivity modify = open(ModifyPhoneActivity.class, modifyIntent);
        // Three numbers hit three different checks. A 7-digit number fails the local format check,
        // whose message comes from resources. An already registered number is refused by the
        // server. An unused 11-digit number gets a code.
        type(modify, R.id.cet_new_phone, "1390000");
        tap(modify, R.id.btn_infor_obtain_code);
        assertToast(app().getString(R.string.tips_register_checkformat_number));
        type(modify, R.id.cet_new_phone, NEW_USER_PHONE);
        tap(modify, R.id.btn_infor_obtain_code);
        assertToast("该手机号已注册");
        type(modify, R.id.cet_new_phone, "13900000011");
        tap(modify, R.id.btn_infor_obtain_code);
        assertToast("获取验证码成功");
        assertFalse(modify.isFinishing());
        type(modify, R.id.cet_verification_code, SMS_CODE);
        tap(modify, R.id.btn_modify_phone_confirm);
        // On success the form starts AccountSecurityActivity with the boolean extra
        // "ModifyPhoneActivity" set to true, and it finishes itself.
        Intent back = nextStarted(modify);
        assertStarted(AccountSecurityActivity.class, back);
        assertTrue(back.getBooleanExtra("ModifyPhoneActivity", false));
        assertTrue(modify.isFinishing());

        // After the change the new number logs in with the same password, and the old number is
        // refused.
        assertEquals(0, loginStatus("13900000011", SAVER_PASSWORD));
        assertEquals(1, loginStatus(SAVER_PHONE, SAVER_PASSWORD));
        AccountSecurityActivity page = open(AccountSecurityActivity.class, back);
        // The row masks the middle digits, keeping the first three and last four: 13900000011
        // shows as 139****0011.
        waitFor(() -> rowValue(page, R.id.item_user_cellphone).equals("139****0011"));
    }

    @Test
    public void userNameIsSetAndReturned() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        Intent intent = new Intent(app(), SetUserNameActivity.class)
                .putExtra("userName", "saver01").putExtra("pageSource", "normalSource");
        SetUserNameActivity form = open(SetUserNameActivity.class, intent);
        // The field is cleared first because the intent's userName extra may prefill it, and an
        // empty name must be refused before any server call.
        type(form, R.id.cet_set_username, "");
        tap(form, R.id.btn_modify_user_name);
        assertToast("请输入用户名");
        type(form, R.id.cet_set_username, "saver02");
        tap(form, R.id.btn_modify_user_name);
        // An existing name is refused by the server, and the form stays open.
        assertToast("该用户名已存在");
        type(form, R.id.cet_set_username, "richsaver");
        tap(form, R.id.btn_modify_user_name);
        // Success finishes the form with RESULT_OK. The server then accepts the new name as a
        // login name with the old password.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals(0, loginStatus("richsaver", SAVER_PASSWORD));
    }

    @Test
    public void mailboxIsBoundWithItsCodeAndReturned() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        BindMailBoxActivity form = open(BindMailBoxActivity.class);
        tap(form, R.id.btn_bind_mailbox_obtain_code);
        assertToast("请输入邮箱");
        // The address is checked locally before any code is requested. An empty address gets one
        // toast, and a domain without a dot gets another.
        type(form, R.id.et_bind_mailbox_email, "saver01@example");
        tap(form, R.id.btn_bind_mailbox_obtain_code);
        assertToast("邮箱格式不正确");
        type(form, R.id.et_bind_mailbox_email, "saver01@example.com");
        tap(form, R.id.btn_bind_mailbox_obtain_code);
        assertToast("获取验证码成功");
        type(form, R.id.et_bind_mailbox_code, SMS_CODE);
        tap(form, R.id.btn_bind_mailbox_confirm);
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The result intent hands the bound address back under "email".
        assertEquals("saver01@example.com", shadowOf(form).getResultIntent().getStringExtra("email"));

        // A fresh AccountSecurityActivity shows the bound address loaded from the server, and the
        // row is disabled.
        AccountSecurityActivity page = open(AccountSecurityActivity.class);
        waitFor(() -> rowValue(page, R.id.item_bind_mailbox).equals("saver01@example.com"));
        assertFalse(page.findViewById(R.id.item_bind_mailbox).isEnabled());
    }

    @Test
    public void contactAddressIsLoadedCheckedAndSaved() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        ContactAddressActivity form = open(ContactAddressActivity.class);
        // The stored province and city load asynchronously and are shown joined by one space, so
        // the test waits before reading.
        waitFor(() -> text(form, R.id.tv_contact_address_location).equals("广东省 深圳市"));
        assertEquals("南山区科技园1号", text(form, R.id.cet_contact_address_details));
        // A detail made only of a space is refused as empty, so the form checks trimmed text.
        type(form, R.id.cet_contact_address_details, " ");
        tap(form, R.id.btn_contact_address_confirm);
        assertToast("请填写详细信息");

        // Touching the location shows a CityPickerDialogFragment under the tag
        // "LocationCityFragment". The first wheel inside mCityPicker is set to index 0, and
        // tv_dialogComplete writes the chosen province and city back to the form.
        touch(form.findViewById(R.id.tv_contact_address_location));
        Fragment dialog = form.getSupportFragmentManager().findFragmentByTag("LocationCityFragment");
        assertTrue(dialog instanceof CityPickerDialogFragment);
        ViewGroup cities = (ViewGroup) dialog.getView().findViewById(R.id.mCityPicker);
        ((NumberPicker) cities.getChildAt(0)).setValue(0);
        tap(dialog.getView().findViewById(R.id.tv_dialogComplete));
        assertEquals("北京市 北京市", text(form, R.id.tv_contact_address_location));
        type(form, R.id.cet_contact_address_details, "朝阳区建国路88号");
        tap(form, R.id.btn_contact_address_confirm);
        assertToast("联系地址保存成功");
        assertTrue(form.isFinishing());

        // Reopening reads from the server, so the new location and detail prove the save reached
        // the backend.
        ContactAddressActivity again = open(ContactAddressActivity.class);
        waitFor(() -> text(again, R.id.tv_contact_address_location).equals("北京市 北京市"));
        assertEquals("朝阳区建国路88号", text(again, R.id.cet_contact_address_details));
    }

    @Test
    public void emergencyContactNeedsNameRelationAndPhone() throws Exception {
        // A different account is used here; its emergency contact is left empty before the form is
        // filled.
        loginAs(NO_CARD_PHONE, NO_CARD_PASSWORD);
        EmergencyContactActivity form = open(EmergencyContactActivity.class);
        // The confirm button gets its click listener some time after the layout appears, so the
        // test waits for it before the first tap.
        waitFor(() -> form.findViewById(R.id.btn_emergency_contact_confirm).hasOnClickListeners());
        tap(form, R.id.btn_emergency_contact_confirm);
        assertToast("请输入联系人姓名");
        type(form, R.id.cet_emergency_contact_username, "王六");
        tap(form, R.id.btn_emergency_contact_confirm);
        assertToast("请选择亲属关系");

        // The relationship row opens an OptionPickerDialog. In its view, child 1 of the root is
        // the wheel, set here to value 1. Child 1 of the root's first child is the button that
        // confirms the choice into tv_emergency_contact_relationship.
        tap(form, R.id.rl_emergency_contact_relationship);
        OptionPickerDialog picker = picker(form);
        ViewGroup root = (ViewGroup) picker.getView();
        ((NumberPicker) root.getChildAt(1)).setValue(1);
        tap(((ViewGroup) root.getChildAt(0)).getChildAt(1));
        assertEquals("配偶", text(form, R.id.tv_emergency_contact_relationship));
        // With a name and a relation, the phone is the last field checked before saving.
        tap(form, R.id.btn_emergency_contact_confirm);
        assertToast("请输入紧急联系人电话");
        type(form, R.id.cet_emergency_contact_cellphone, "13700000007");
        tap(form, R.id.btn_emergency_contact_confirm);
        assertToast("紧急联系人保存成功");
        assertTrue(form.isFinishing());

        // A new instance reloads all three fields from the server.
        EmergencyContactActivity again = open(EmergencyContactActivity.class);
        waitFor(() -> text(again, R.id.cet_emergency_contact_username).equals("王六"));
        assertEquals("配偶", text(again, R.id.tv_emergency_contact_relationship));
        assertEquals("13700000007", text(again, R.id.cet_emergency_contact_cellphone));
    }

    /**
     * Returns the first OptionPickerDialog among the activity's fragments. If none is shown it
     * fails the test with an AssertionError, so callers never get null.
     */
    static OptionPickerDialog picker(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OptionPickerDialog) {
                return (OptionPickerDialog) f;
            }
        }
        throw new AssertionError("no picker shown");
    }
}
