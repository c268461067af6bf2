/*
 * Shows the account and security page: avatar, user name, phone, email, bank card and links to the
 * password, address and agreement screens. The page is driven by an AccountSecurityResult that the
 * presenter loads and returns through showAccountSecurity, which calls bindSecurityInfo. Several
 * paths reload it: onStart when the intent has the ModifyPhoneActivity flag, onResume after the
 * bank card screen was opened, and onActivityResult after the mailbox or user name screens. Most
 * item click listeners are attached only in bindSecurityInfo, so those taps reach onClick only
 * once a result exists. Avatar changes run through the permission request, the image picker, the
 * upload and showAvatarUrl, which saves the new URL in the preferences.
 */
package com.mirito.activity.business.mine.view;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.mine.presenter.AccountSecurityPresenter;
import com.mirito.activity.business.mine.presenter.ProfileContract;
import com.mirito.activity.custom.event.EventBusHelper;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.permission.PermissionCallback;
import com.mirito.activity.custom.upload.GlideLoader;
import com.mirito.activity.custom.upload.ImageConfig;
import com.mirito.activity.custom.upload.ImageSelectorLauncher;
import com.mirito.activity.custom.views.CircleImageView;
import com.mirito.activity.custom.widgets.PreferenceNoIconItem;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.AccountSecurityResult;
import com.mirito.activity.entity.AvatarUrlResult;
import com.mirito.activity.entity.CgtBeanResult;
import com.mirito.activity.entity.LoginEntity;
import com.mirito.activity.entity.MineBankCardResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息/账号与安全.
 */

public class AccountSecurityActivity extends BaseAppActivity implements View.OnClickListener, MineInfoView {

    /**
     * The avatar row; it only becomes clickable after bindSecurityInfo runs.
     */
    private RelativeLayout avatarLayout;
    private ImageConfig imageConfig;
    private CircleImageView avatarImage;
    private PreferenceNoIconItem userNameItem, userInfoItem,
            bankCardsItem, cellphoneItem,
            mailboxItem, contactAddressItem,
            emergencyContactItem, loginPwdItem, transactionPwdItem, updateBankPhoneItem, resetGesturePwdItem, userAgreementItem;
    private static final int REQUEST_CODE_ALBUM = 100;
    private static final int REQUEST_CODE_USER_PHONE = 0;//修改手机号
    private static final int REQUEST_CODE_MAILBOX = 1;//绑定邮箱
    private static final int REQUEST_CODE_USER_NAME = 2;//设置用户名
    private static final int REQUEST_CODE_PERMISSION_CROP = 300;
    /**
     * The picker gets this list as its preselection and overwrites it with the returned paths;
     * only the first path is uploaded.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private AccountSecurityResult mSecurityResult;
    /**
     * Copied from the intent on each onStart; a value of true forces one reload of the security
     * data.
     */
    private boolean modifyPhoneFlag;
    /**
     * Opened in onCreate; showAvatarUrl writes the uploaded avatar URL into it under "avatarUrl".
     */
    private SharedPreferences preferences = null;
    /**
     * Set when the bank card screen is opened and cleared by onResume after one reload, so
     * returning from that screen refreshes the bank card text once.
     */
    private boolean needRefreshBankCard = false;//如果有变更银行卡信息，再次进来，强刷一次

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "gestrue_pwd" file name is used exactly as spelled; other code reading the same file
        // must use the same string.
        preferences = getSharedPreferences("gestrue_pwd", MODE_PRIVATE);
    }

    @NonNull
    public ProfileContract buildPresenter() {
        return new AccountSecurityPresenter();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        //账号与安全
        // Callers may pass the result they hold; without it the items are bound once user/info
        // answers (initEvent loads it either way).
        mSecurityResult = (AccountSecurityResult) intent.getSerializableExtra("AccountSecurityResult");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set in initData, so bindViews and every view field are only usable after
        // this point, including in initEvent.
        getActionBarHelper().setTitle("账号与安全").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_mine_account_security);
        bindViews();

    }

    private void bindViews() {
        avatarLayout = (RelativeLayout) findViewById(R.id.rl_avatar);
        avatarImage = (CircleImageView) findViewById(R.id.mciv_person);
        userNameItem = (PreferenceNoIconItem) findViewById(R.id.item_user_name);
        userInfoItem = (PreferenceNoIconItem) findViewById(R.id.item_user_infors);
        bankCardsItem = (PreferenceNoIconItem) findViewById(R.id.item_user_bank_cards);
        cellphoneItem = (PreferenceNoIconItem) findViewById(R.id.item_user_cellphone);
        mailboxItem = (PreferenceNoIconItem) findViewById(R.id.item_bind_mailbox);
        contactAddressItem = (PreferenceNoIconItem) findViewById(R.id.item_contact_address);
        emergencyContactItem = (PreferenceNoIconItem) findViewById(R.id.item_emergency_contact);
        loginPwdItem = (PreferenceNoIconItem) findViewById(R.id.item_modify_login_pwd);
        transactionPwdItem = (PreferenceNoIconItem) findViewById(R.id.item_modify_transaction_pwd);
        updateBankPhoneItem = (PreferenceNoIconItem) findViewById(R.id.item_update_bank_cellphone);
        resetGesturePwdItem = (PreferenceNoIconItem) findViewById(R.id.item_reset_gesture_pwd);
        userAgreementItem = (PreferenceNoIconItem) findViewById(R.id.item_user_agreement);
    }

    @Override
    protected void initEvent() {
        ((ProfileContract) presenter).loadAccountSecurity();
        // Only the gesture password item gets its listener before data arrives, because it does
        // not read mSecurityResult.
        resetGesturePwdItem.setOnClickListener(this);
        // A result passed in by the caller fills the page at once, and the reload started above
        // overwrites it when it returns.
        if (mSecurityResult != null) {
            bindSecurityInfo(mSecurityResult);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        //页面source
        modifyPhoneFlag = intent.getBooleanExtra("ModifyPhoneActivity", false);
        // The flag is cleared in the intent after one reload, so coming back from a child screen
        // does not trigger another load.
        if (modifyPhoneFlag) {
            ((ProfileContract) presenter).loadAccountSecurity();
            // Writing into the intent only lasts while it is the current intent; onNewIntent
            // replaces it with setIntent.
            intent.putExtra("ModifyPhoneActivity", false);
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showAccountSecurity(AccountSecurityResult securityResult) {
        // A null response keeps the previously bound data, so the page does not lose its contents
        // on a failed load.
        if (securityResult != null) {
            mSecurityResult = securityResult;
            if (mSecurityResult != null) {
                bindSecurityInfo(mSecurityResult);
            }
        }
    }

    @Override
    public void showBankCard(MineBankCardResult t) {
        if (t != null) {
            LogUtils.log("--MineBankCardResult--" + t.toString());
            // The bank card screen opens only when the card status is present. Setting the flag
            // first makes onResume reload once the user comes back.
            if (t.getCardStatus() != null) {
                needRefreshBankCard = true;
                IntentNavigator.startMineBankCard(this, t);
            }
        }
    }

    @Override
    public void showCgtBean(CgtBeanResult t) {
        if (t != null) {
            LogUtils.log("--clickModifyPassword--" + t.toString());
            // showCgtBean and showCgtBeanDetail differ only in their log tag; both open the
            // returned HTML in the H5 page and do nothing when it is null.
            if (t.getHtmlData() != null) {
                IntentNavigator.startH5WebWithField(this, 1, t.getHtmlData());
            }
        }
    }

    @Override
    public void showCgtBeanDetail(CgtBeanResult t) {
        if (t != null) {
            LogUtils.log("--clickModifyBankPhone--" + t.toString());
            if (t.getHtmlData() != null) {
                IntentNavigator.startH5WebWithField(this, 1, t.getHtmlData());
            }
        }
    }

    private void bindSecurityInfo(AccountSecurityResult mSecurityResult) {
        // Glide loads the avatar only when a head image URL exists; otherwise the image view keeps
        // what it had.
        if (mSecurityResult != null && mSecurityResult.getHeadImg() != null) {
            Glide.with(this).load(mSecurityResult.getHeadImg()).dontAnimate().into(avatarImage);
        }
        // Unlike the avatar line, this reads mSecurityResult without a null check; every caller
        // shown passes a non-null result.
        userNameItem.setItemText(mSecurityResult.getUserName());
        userNameItem.setItemTextColor(getResources().getColor(R.color.color_standard_4));
        //用户名
        if ("1".equals(mSecurityResult.getNameStatus())) {
            // With status "1" the user name row is tappable and shows an arrow. Any other value,
            // including null, makes it disabled with no listener.
            userNameItem.setArrowVisible(true);
            userNameItem.setEnabled(true);
            userNameItem.setOnClickListener(this);
        } else {
            userNameItem.setArrowVisible(false);
            userNameItem.setEnabled(false);
        }
        //手机号
        cellphoneItem.setItemTextColor(getResources().getColor(R.color.color_standard_4));
        // The phone row uses the same rule as the user name: only "1" makes it tappable.
        cellphoneItem.setItemText(mSecurityResult.getCellphoneText());
        if ("1".equals(mSecurityResult.getPhoneStatus())) {
            cellphoneItem.setArrowVisible(true);
            cellphoneItem.setEnabled(true);
            cellphoneItem.setOnClickListener(this);
        } else {
            cellphoneItem.setArrowVisible(false);
            cellphoneItem.setEnabled(false);
        }
        // 设置绑定邮箱
        mailboxItem.setItemTextColor(getResources().getColor(R.color.color_standard_4));
        mailboxItem.setItemText(mSecurityResult.getEmail());
        // The email row is the reverse case: only status "0" makes it tappable, so any other value
        // leaves it read-only.
        if ("0".equals(mSecurityResult.getEmailStatus())) {
            mailboxItem.setArrowVisible(true);
            mailboxItem.setEnabled(true);
            mailboxItem.setOnClickListener(this);
        } else {
            mailboxItem.setArrowVisible(false);
            mailboxItem.setEnabled(false);
        }
        mailboxItem.setItemText(mSecurityResult.getEmail());
        //我的银行卡
        bankCardsItem.setOnClickListener(this);
        // Only status "1" shows the card text; any other value blanks the row, but it stays
        // tappable.
        if ("1".equals(mSecurityResult.getBankCardStatus())) {
            bankCardsItem.setItemTextColor(getResources().getColor(R.color.color_standard_4));
            bankCardsItem.setItemText(mSecurityResult.getBankCard());
        } else {
            bankCardsItem.setItemText("");
        }
        //个人信息资料
        userInfoItem.setOnClickListener(this);
        //联系地址、紧急联系人
        contactAddressItem.setOnClickListener(this);
        emergencyContactItem.setOnClickListener(this);
        //头像
        avatarLayout.setOnClickListener(this);
        loginPwdItem.setOnClickListener(this);
        transactionPwdItem.setOnClickListener(this);
        updateBankPhoneItem.setOnClickListener(this);
        userAgreementItem.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This reload runs on each return after the bank card screen, and the flag is cleared so
        // later resumes do not fetch again.
        if (needRefreshBankCard) {
            ((ProfileContract) presenter).loadAccountSecurity();
            needRefreshBankCard = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any event is reported or screen started.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        // Both the avatar upload and the bank card entry ask for camera and storage access before
        // they continue.
        final String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        switch (v.getId()) {
            case R.id.rl_avatar://上传头像
                // Only when the permissions are granted does the picker open, with request code
                // 1000, which onActivityResult checks for the upload.
                requestAppPermissions(permissions, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openImagePicker(1000);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        // Only the first denied permission is named in the toast, even when
                        // several were denied.
                        Toast.makeText(context, "权限被拒绝,请允许相应的权限：" + StringUtils.getPermissionName(deniedPermissions.get(0)), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.item_user_name://设置用户名
                // Every mSecurityResult read in this switch relies on the listener having been set
                // by bindSecurityInfo, so the result is non-null here.
                if (!StringUtils.isEmpty(mSecurityResult.getUserName())) {
                    Intent intent = new Intent();
                    intent.putExtra("userName", mSecurityResult.getUserName());
                    intent.putExtra("pageSource", "normalSource");
                    intent.setClass(context, SetUserNameActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_USER_NAME);
                }
                break;
            case R.id.item_user_infors://个人信息资料
                if (!StringUtils.isEmpty(mSecurityResult.getUserInfoLink())) {
                    // Start and end times are both the current time, so this event is reported
                    // with no duration.
                    Countly.sharedInstance().recordEvent("6041", ReportPayload.buildReportParams("MENBERS", "6041", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                    IntentNavigator.startH5WebWithField(this, 0, mSecurityResult.getUserInfoLink());
                }
                break;
            case R.id.item_modify_login_pwd://修改登录密码
                Countly.sharedInstance().recordEvent("6050", ReportPayload.buildReportParams("MENBERS", "6050", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                startActivity(new Intent(this, ModifyLoginPwdActivity.class));
                break;
            case R.id.item_modify_transaction_pwd://设置交易密码
                ((ProfileContract) presenter).modifyTransactionPwd();
                // The presenter call is made before the event is reported; the page to open comes
                // back later through showCgtBean.
                Countly.sharedInstance().recordEvent("6051", ReportPayload.buildReportParams("MENBERS", "6051", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                break;
            case R.id.item_update_bank_cellphone://托管账户 变更银行卡绑定的手机
                ((ProfileContract) presenter).modifyBankPhone();
                Countly.sharedInstance().recordEvent("6052", ReportPayload.buildReportParams("MENBERS", "6052", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                break;
            case R.id.item_reset_gesture_pwd://重置手势密码
                Countly.sharedInstance().recordEvent("6053", ReportPayload.buildReportParams("MENBERS", "6053", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                startActivity(new Intent(this, ResetGestureLockActivity.class));
                break;
            case R.id.item_user_bank_cards://我的银行卡
                Countly.sharedInstance().recordEvent("6042", ReportPayload.buildReportParams("MENBERS", "6042", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                // With permissions granted, the bank card load runs with an empty argument; its
                // result arrives in showBankCard.
                requestAppPermissions(permissions, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ((ProfileContract) AccountSecurityActivity.this.presenter).loadBankCard("");
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        Toast.makeText(context, "权限被拒绝,请允许相应的权限：" + StringUtils.getPermissionName(deniedPermissions.get(0)), Toast.LENGTH_SHORT).show();
                    }
                });

                break;

            case R.id.item_user_cellphone://修改手机号
                // When the phone text is empty, nothing is opened and no event is reported.
                if (!StringUtils.isEmpty(mSecurityResult.getCellphoneText())) {
                    Countly.sharedInstance().recordEvent("6047", ReportPayload.buildReportParams("MENBERS", "6047", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                    Intent intent = new Intent();
                    intent.putExtra("userPhone", mSecurityResult.getCellphoneText());
                    intent.setClass(context, UserPhoneActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_USER_PHONE);
                }
                break;
            case R.id.item_bind_mailbox://绑定邮箱
                Countly.sharedInstance().recordEvent("6048", ReportPayload.buildReportParams("MENBERS", "6048", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                Intent intent = new Intent();
                intent.setClass(this, BindMailBoxActivity.class);
                startActivityForResult(intent, REQUEST_CODE_MAILBOX);
                break;
            case R.id.item_contact_address://联系地址
                Countly.sharedInstance().recordEvent("6049", ReportPayload.buildReportParams("MENBERS", "6049", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                startActivity(new Intent(this, ContactAddressActivity.class));
                break;
            case R.id.item_emergency_contact://紧急联系人
                startActivity(new Intent(this, EmergencyContactActivity.class));
                break;
            case R.id.item_user_agreement://用户协议
                // An empty or null agreement URL makes the tap do nothing.
                if (!TextUtils.isEmpty(mSecurityResult.getUseClauseUrl())) {
                    IntentNavigator.startH5WebPlain(this, mSecurityResult.getUseClauseUrl());
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent replaces the old one, so the next onStart reads its ModifyPhoneActivity
        // flag instead of the stale one.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * 单选图片
     *
     * @param requestCode
     */
    private void openImagePicker(int requestCode) {

        // Clearing the list means the picker opens with no previous selection preselected.
        if (selectedPaths != null && selectedPaths.size() > 0) {
            selectedPaths.clear();
        }
        // The picker allows one image only: single select, at most one, with cropping and a camera
        // option. Its request code is the one passed in, 1000 from the avatar tap.
        imageConfig
                = new ImageConfig.Builder(new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.color_standard_9))
                .titleBgColor(getResources().getColor(R.color.color_standard_9))
                .titleSubmitTextColor(getResources().getColor(R.color.color_standard_9))
                .titleTextColor(getResources().getColor(R.color.color_standard_8))
                .singleSelect()
                .crop()
                .mutiSelectMaxSize(1)
                .pathList(selectedPaths)
                .filePath("/rrjc/pictures")
                .showCamera()
                .requestCode(requestCode)
                .build();
        // The picker's result comes back to onActivityResult under "select_result".
        ImageSelectorLauncher.start(this, imageConfig);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first returned path is uploaded, and a LoginEntity event is posted right away,
        // before the upload result arrives in showAvatarUrl.
        if (resultCode == RESULT_OK && data != null && requestCode == 1000) {
            //获取返回的图片列表
            selectedPaths = data.getStringArrayListExtra("select_result");
            ((ProfileContract) getPresenter()).uploadAvatar(selectedPaths.get(0));
            EventBusHelper.getInstance().post(new LoginEntity());
        }
        // Results from the mailbox and user name screens reload the page. A phone change is picked
        // up through the ModifyPhoneActivity intent flag instead.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_CODE_MAILBOX || requestCode == REQUEST_CODE_USER_NAME)) {
            ((ProfileContract) presenter).loadAccountSecurity();
        }
    }

    @Override
    public void showAvatarUrl(AvatarUrlResult t) {
        // After a successful upload, the new URL is shown in the avatar view, posted on the
        // default EventBus as a String, and saved to preferences with a synchronous commit.
        showToast("头像设置成功");
        Glide.with(this).load(t.avatarUrl).into(avatarImage);
        EventBus.getDefault().post(t.avatarUrl);
        preferences.edit().putString("avatarUrl", t.avatarUrl).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
