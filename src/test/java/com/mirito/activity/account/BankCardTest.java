/*
 * Drives the bank card flows end to end against the Backend, logged in as one of three accounts
 * that differ in depository account and card. The flows are: opening a depository account with a
 * bank chosen from the list, the form's validation order, binding a card to an account without
 * one, the need for an open depository account, unbinding after an ID check, the photo review
 * chain, confirming a scanned card number, the failed-review screen, and real-name identification.
 * Each test follows started intents by opening the next activity with them, and passes results
 * between screens with receiveResult.
 */
package com.mirito.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.mirito.activity.R;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.mine.view.AccountInfoActivity;
import com.mirito.activity.business.mine.view.AuthenticationActivity;
import com.mirito.activity.business.mine.view.BindBankCardActivity;
import com.mirito.activity.business.mine.view.BindingBackCardFailActivity;
import com.mirito.activity.business.mine.view.ConfirmCardActivity;
import com.mirito.activity.business.mine.view.BindingSuccessActivity;
import com.mirito.activity.business.mine.view.InforVerificationActivity;
import com.mirito.activity.business.mine.view.MineBankCardActivity;
import com.mirito.activity.business.mine.view.SelectBankActivity;
import com.mirito.activity.business.mine.view.SubmitReviewActivity;
import com.mirito.activity.business.mine.view.UnBindBankCardActivity;
import com.mirito.activity.business.mine.view.UploadVerifyActivity;
import com.mirito.activity.custom.refresh.RrjcRecyclerView;
import com.mirito.activity.custom.widgets.OptionPickerDialog;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.IdentityVerifyResult;
import com.mirito.activity.entity.MineBankCardResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Depository account, binding a card, my bank card and its unbinding (direct and by photo review),
 * real-name identification.
 */
public class BankCardTest extends AccountCase {

    @Test
    public void newUserOpensADepositoryAccountWithABankFromTheList() throws Exception {
        loginAs(NEW_USER_PHONE, NEW_USER_PASSWORD);
        AccountInfoActivity form = open(AccountInfoActivity.class);
        tap(form, R.id.rl_cgt_belongs_bank);
        // The intent that starts SelectBankActivity is kept, so the bank chosen there can be
        // delivered back to the form with a matching request.
        Intent pick = nextStarted(form);
        assertStarted(SelectBankActivity.class, pick);

        // The bank list is opened with the very intent the form started, so its extras are the
        // ones the form set.
        SelectBankActivity banks = open(SelectBankActivity.class, pick);
        RecyclerView list = ((RrjcRecyclerView) banks.findViewById(R.id.rv_bank_list)).getRecyclerView();
        // The adapter is waited for because it appears only after the bank list reply arrives.
        waitFor(() -> list.getAdapter() != null);
        // The list is measured and laid out at 1080x1920 by hand, because RecyclerView creates its
        // row views during layout; without this step getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The second row, index 1, is tapped, and its bank name is checked on the form below. The
        // selection finishes the bank screen.
        tap(list.getChildAt(1));
        assertTrue(banks.isFinishing());
        // The bank screen's result intent is handed back to the form as if SelectBankActivity had
        // returned RESULT_OK.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals("建设银行", text(form, R.id.tv_cgt_belongs_bank));

        type(form, R.id.cet_cgt_real_name, "王五");
        type(form, R.id.cet_cgt_id_card, "440301198805056783");
        // The card number is typed with spaces. The card screen later shows it as its first and
        // last four digits with the middle masked: "6217 0000 1111 2222" becomes "6217 **** ****
        // 2222".
        type(form, R.id.cet_cgt_card_no, "6217 0000 1111 2222");
        type(form, R.id.cet_cgt_cellphone, "13800000002");
        tap(form, R.id.btn_cgt_account_next);
        // On success the form starts H5WebActivity and finishes itself.
        Intent page = nextStarted(form);
        assertStarted(H5WebActivity.class, page);
        assertTrue(form.isFinishing());

        // Reopening MineBankCardActivity with status "1" shows the card as read back from the
        // Backend, which proves the account opening stored it.
        MineBankCardActivity card = open(MineBankCardActivity.class,
                new Intent(app(), MineBankCardActivity.class).putExtra("status", "1"));
        waitFor(() -> text(card, R.id.tv_bank_name).equals("建设银行"));
        assertEquals("6217 **** **** 2222", text(card, R.id.tv_bank_card_no));
    }

    @Test
    public void depositoryFormNamesTheFirstMissingFieldAndTheServerChecksTheIdNumber() throws Exception {
        loginAs(NEW_USER_PHONE, NEW_USER_PASSWORD);
        AccountInfoActivity form = open(AccountInfoActivity.class);
        // Submitting an empty form names the real name first. Each later tap, after one more field
        // is filled, names the next missing field in the order bank, card number, reserved phone.
        tap(form, R.id.btn_cgt_account_next);
        assertToast("请输入真实姓名");
        type(form, R.id.cet_cgt_real_name, "王五");
        type(form, R.id.cet_cgt_id_card, "440301198805056789");
        tap(form, R.id.btn_cgt_account_next);
        assertToast("请选择所属银行");
        ((android.widget.TextView) form.findViewById(R.id.tv_cgt_belongs_bank)).setText("工商银行");
        tap(form, R.id.btn_cgt_account_next);
        assertToast("请输入银行卡号");
        type(form, R.id.cet_cgt_card_no, "6222020000000009");
        tap(form, R.id.btn_cgt_account_next);
        assertToast("请输入银行预存手机号");
        type(form, R.id.cet_cgt_cellphone, "13800000002");
        tap(form, R.id.btn_cgt_account_next);
        // The ID format error is expected only once every local check has passed, and the form
        // stays open.
        assertToast("身份证号格式不正确");
        assertTrue(!form.isFinishing());
    }

    @Test
    public void accountWithoutCardBindsOneAndSeesItNextTime() throws Exception {
        loginAs(NO_CARD_PHONE, NO_CARD_PASSWORD);
        UnBindBankCardActivity prompt = open(UnBindBankCardActivity.class);
        tap(prompt, R.id.btn_bind_confirm);
        // The prompt's confirm button is expected to start BindBankCardActivity, and that intent
        // is then used to open the form.
        Intent bind = nextStarted(prompt);
        assertStarted(BindBankCardActivity.class, bind);

        BindBankCardActivity form = open(BindBankCardActivity.class, bind);
        // One idle lets work the form posted during startup run before the bank field is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The tap repeats inside waitFor until picker() finds an OptionPickerDialog whose view has
        // been created; a single tap may not yet show it.
        waitFor(() -> {
            tap(form, R.id.tv_bind_card_bank);
            return picker(form) != null;
        });
        OptionPickerDialog dialog = picker(form);
        // In the dialog's view, child 1 is the NumberPicker and child 0 is a bar whose child 1
        // confirms the choice. Setting the value to 3 selects the entry checked in the bank field
        // below.
        ViewGroup root = (ViewGroup) dialog.getView();
        ((NumberPicker) root.getChildAt(1)).setValue(3);
        tap(((ViewGroup) root.getChildAt(0)).getChildAt(1));
        assertEquals("招商银行", text(form, R.id.tv_bind_card_bank));

        tap(form, R.id.btn_bind_card_confirm);
        // With a bank chosen but no card number, the card number is the first field named.
        assertToast("请输入银行卡号");
        type(form, R.id.et_bind_card_no, "6225880000003333");
        type(form, R.id.et_bind_card_cellphone, "13800000003");
        tap(form, R.id.btn_bind_card_confirm);
        // A successful bind is expected to lead to BindingSuccessActivity.
        assertStarted(BindingSuccessActivity.class, nextStarted(form));

        // Reopening the card screen is expected to show the new card masked as "6225 **** ****
        // 3333".
        MineBankCardActivity card = open(MineBankCardActivity.class,
                new Intent(app(), MineBankCardActivity.class).putExtra("status", "1"));
        waitFor(() -> text(card, R.id.tv_bank_name).equals("招商银行"));
        assertEquals("6225 **** **** 3333", text(card, R.id.tv_bank_card_no));
    }

    @Test
    public void bindingNeedsAnOpenDepositoryAccount() throws Exception {
        // The new user has no depository account, so the same kind of form data is expected to
        // produce the toast asking to open one first.
        loginAs(NEW_USER_PHONE, NEW_USER_PASSWORD);
        BindBankCardActivity form = open(BindBankCardActivity.class);
        ((android.widget.TextView) form.findViewById(R.id.tv_bind_card_bank)).setText("工商银行");
        type(form, R.id.et_bind_card_no, "6222020000000009");
        type(form, R.id.et_bind_card_cellphone, "13800000002");
        tap(form, R.id.btn_bind_card_confirm);
        assertToast("请先开通存管账户");
    }

    @Test
    public void unbindAfterIdCheckPutsTheCardUnderReview() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        MineBankCardActivity card = open(MineBankCardActivity.class,
                new Intent(app(), MineBankCardActivity.class).putExtra("status", "1"));
        // The bank name is waited for because it fills only after the card reply arrives.
        waitFor(() -> text(card, R.id.tv_bank_name).equals("工商银行"));
        assertEquals("6222 **** **** 0001", text(card, R.id.tv_bank_card_no));

        // The unbind button opens a dialog, and ShadowDialog.getLatestDialog returns the newest
        // one.
        tap(card, R.id.btn_apply_unbundling);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with the field empty asks for the last six ID digits; six wrong digits give
        // the mismatch toast.
        tap(dialog.findViewById(R.id.tv_identity_verify_confirm));
        assertToast("请输入身份证后六位");
        ((EditText) dialog.findViewById(R.id.cet_identity_verify_number)).setText("011234");
        tap(dialog.findViewById(R.id.tv_identity_verify_confirm));
        assertToast("身份证后六位不正确");

        // The button is tapped again, and the newest dialog receives the correct six digits.
        tap(card, R.id.btn_apply_unbundling);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cet_identity_verify_number)).setText("011237");
        tap(dialog.findViewById(R.id.tv_identity_verify_confirm));
        // Correct digits are expected to lead to BindingSuccessActivity.
        assertStarted(BindingSuccessActivity.class, nextStarted(card));

        // With status "2" the screen shows the in-review button and hides the apply button.
        MineBankCardActivity again = open(MineBankCardActivity.class,
                new Intent(app(), MineBankCardActivity.class).putExtra("status", "2"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_apply_unbunding_in).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btn_apply_unbundling).getVisibility());
    }

    @Test
    public void reviewChainChecksTheCardThenTakesFourPhotos() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        // Gson builds an IdentityVerifyResult with only hideCellphone set, the one value the info
        // screen is checked to show.
        IdentityVerifyResult checked = new com.google.gson.Gson().fromJson("{\"hideCellphone\":\"138****0001\"}",
                IdentityVerifyResult.class);
        // A bare Activity acts as the caller, so the intent IntentNavigator starts can be captured
        // with getNextStartedActivity.
        Activity caller = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.startInforVerification(caller, checked);
        Intent infoIntent = shadowOf(caller).getNextStartedActivity();
        InforVerificationActivity info = open(InforVerificationActivity.class, infoIntent);
        assertEquals("138****0001", text(info, R.id.tv_infor_cellphone));
        tap(info, R.id.btn_infor_obtain_code);
        // Requesting a code shows a toast whose text is not checked; toast() consumes it, so the
        // next assertToast sees only the later toast.
        toast();
        type(info, R.id.cet_verification_code, SMS_CODE);
        type(info, R.id.cet_infor_card_no, "6222020000000002");
        tap(info, R.id.btn_verify_submit);
        // A card number that does not match the account's card is expected to be rejected. The
        // matching number then leads to UploadVerifyActivity with bankId "9001".
        assertToast("银行卡号不正确");
        type(info, R.id.cet_infor_card_no, "6222020000000001");
        tap(info, R.id.btn_verify_submit);
        Intent uploadIntent = nextStarted(info);
        assertStarted(UploadVerifyActivity.class, uploadIntent);
        assertEquals("9001", uploadIntent.getStringExtra("bankId"));

        UploadVerifyActivity upload = open(UploadVerifyActivity.class, uploadIntent);
        tap(upload, R.id.btn_upload_submit);
        // Submitting with no photos names the first photo still missing.
        assertToast("请上传手持身份证正面图片");
        File photo = new File(app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // onActivityResult is called directly with request codes 1000 to 1003, four photo results
        // that all carry the same file.
        for (int slot = 1000; slot <= 1003; slot++) {
            upload.onActivityResult(slot, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        }
        // uploadedImages is read by reflection because the uploads finish asynchronously, and
        // submitting is expected to work only once the list holds all four.
        java.lang.reflect.Field uploaded = UploadVerifyActivity.class.getDeclaredField("uploadedImages");
        uploaded.setAccessible(true);
        waitFor(() -> ((java.util.List<?>) uploaded.get(upload)).size() == 4);
        tap(upload, R.id.btn_upload_submit);
        Intent review = nextStarted(upload);
        assertStarted(SubmitReviewActivity.class, review);
        SubmitReviewActivity submitted = open(SubmitReviewActivity.class, review);
        // The review screen is expected to show the submission message with its review period.
        assertEquals("解绑申请已提交，我们将在1-3个工作日内完成审核", text(submitted, R.id.tv_state_des));
    }

    @Test
    public void scannedCardNumberIsConfirmedAndReturned() throws Exception {
        // An EXBankCardInfo is built by hand with only numbers set, as a scan result.
        exocr.bankcard.EXBankCardInfo scanned = new exocr.bankcard.EXBankCardInfo();
        scanned.numbers = "6222020000000009";
        Activity caller = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.startConfirmCard(caller, scanned);
        ConfirmCardActivity confirm = open(ConfirmCardActivity.class, shadowOf(caller).getNextStartedActivity());
        assertEquals("6222020000000009", text(confirm, R.id.et_confirm_card_no));
        // The user's edit contains spaces. The result extra "mBankNumbers" is expected without
        // them: "6222 0200 0000 0019" becomes "6222020000000019", with RESULT_OK and the screen
        // finishing.
        type(confirm, R.id.et_confirm_card_no, "6222 0200 0000 0019");
        tap(confirm, R.id.btn_confirm_card);
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals("6222020000000019", shadowOf(confirm).getResultIntent().getStringExtra("mBankNumbers"));
    }

    @Test
    public void failedReviewScreenLeadsBackToMyCard() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        // With cardStatus "3", startMineBankCard is expected to open BindingBackCardFailActivity
        // instead of the card screen.
        MineBankCardResult failed = new com.google.gson.Gson().fromJson("{\"cardStatus\":\"3\"}", MineBankCardResult.class);
        Activity caller = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.startMineBankCard(caller, failed);
        Intent failIntent = shadowOf(caller).getNextStartedActivity();
        assertStarted(BindingBackCardFailActivity.class, failIntent);

        BindingBackCardFailActivity fail = open(BindingBackCardFailActivity.class, failIntent);
        tap(fail, R.id.btn_binding_fail_view_card);
        Intent cardIntent = shadowOf(fail).getNextStartedActivity();
        assertStarted(MineBankCardActivity.class, cardIntent);
        // The fail screen marks its intent with "from" set to its own class's simple name, and the
        // card screen still loads the card when opened with it.
        assertEquals("BindingBackCardFailActivity", cardIntent.getStringExtra("from"));
        MineBankCardActivity card = open(MineBankCardActivity.class, cardIntent);
        waitFor(() -> text(card, R.id.tv_bank_name).equals("工商银行"));
    }

    @Test
    public void identificationChecksNameAndIdNumber() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        AuthenticationActivity form = open(AuthenticationActivity.class);
        // An empty submit names the real name first. An ID number differing from the accepted one
        // only in its last digit is expected to be rejected together with the name. The accepted
        // number then leads to H5WebActivity.
        tap(form, R.id.btn_authentication_submit);
        assertToast("请输入真实姓名");
        type(form, R.id.et_authentication_name, "张三");
        type(form, R.id.et_authentication_id_card, "110101199001011238");
        tap(form, R.id.btn_authentication_submit);
        assertToast("姓名或身份证号不正确");
        type(form, R.id.et_authentication_id_card, "110101199001011237");
        tap(form, R.id.btn_authentication_submit);
        assertStarted(H5WebActivity.class, nextStarted(form));
    }

    /**
     * Returns the first OptionPickerDialog among the activity's support fragments whose view
     * exists, or null until then; waitFor polls this in the bind test.
     */
    private static OptionPickerDialog picker(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OptionPickerDialog && f.getView() != null) {
                return (OptionPickerDialog) f;
            }
        }
        return null;
    }
}
