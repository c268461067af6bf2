/*
 * Settings screen that shows the official account number passed in the launching intent, the app
 * version, cache cleanup, a privacy page, feedback and sign-out, and drives an in-app update.
 * Clicks arrive in onClick, which hands the version check, the download and sign-out to a
 * presenter cast to MineInfoContract. Results come back through the view callbacks showVersion,
 * showProgress, onDownloadComplete and onComplete, and these post their UI work to the main thread
 * with runOnUiThread. An update runs in a fixed order: update dialog, download dialog plus the
 * download request, progress updates, then installApk. From Android O on, if the app may not
 * install packages, the user is sent to the system settings page, and the file kept in apkFile is
 * installed again when they come back.
 */
package com.mirito.activity.business.mine.view;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.mine.presenter.MineInfoContract;
import com.mirito.activity.business.mine.presenter.SettingPresenter;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.event.EventBusHelper;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.custom.widgets.DownloadProgressDialog;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.custom.widgets.OptionPickerDialog;
import com.mirito.activity.custom.widgets.PreferenceNoIconItem;
import com.mirito.activity.custom.widgets.VersionUpdateDialog;
import com.mirito.activity.entity.LoginEntity;
import com.mirito.activity.entity.VersionEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.CacheCleaner;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ApkInstaller;
import com.mirito.androidlib.utils.AppUtils;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.ResUtils;
import com.mirito.androidlib.utils.StringUtils;
import com.mirito.androidlib.utils.cache.LocalCache;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 设置页
 *
 */
public class SettingActivity extends BaseAppActivity implements View.OnClickListener, UpdateView {

    /**
     * Shows wechatNo as its text; clicking it opens the copy dialog from showCopyWechatDialog.
     */
    private PreferenceNoIconItem officialWechatItem;
    private PreferenceNoIconItem feedbackItem;
    private PreferenceNoIconItem cleanupCacheItem;
    private PreferenceNoIconItem versionItem;
    private PreferenceNoIconItem personSecretItem;
    private Button signOutButton;
    /**
     * The dialog fields are kept so their listeners can dismiss them and onDestroy can close any
     * that are still visible.
     */
    private OperationDialogFragment wechatDialog;
    /**
     * Set in showDownloadDialog and read by showProgress; while it is null, progress reports are
     * ignored.
     */
    private DownloadProgressDialog downloadDialog;
    private OptionPickerDialog serverAddressDialog;
    /**
     * Path of the last downloaded package, kept so that onActivityResult and
     * onRequestPermissionsResult can retry the install after the user grants permission.
     */
    private File apkFile;
    /**
     * The server-address test views are assigned only when initServerAddressViews gets true;
     * otherwise they stay null, and their buttons never get a click listener.
     */
    private LinearLayout serverAddressLayout;
    private Button switchServerButton, determineButton;
    private ClearEditText serverAddressEdit;
    /**
     * Filled from the intent extra "wechatNo" in initView; the screen finishes when that extra is
     * missing or empty.
     */
    private String wechatNo = "";

    /**
     * Only compared in onRequestPermissionsResult, where a matching result either retries the
     * install or falls back to the unknown-sources settings page.
     */
    private static final int REQUEST_INSTALL_PERMISSION = 0x141;//安装未知来源应用权限的请求码
    /**
     * Used both to start the unknown-sources settings page and to recognise its return in
     * onActivityResult.
     */
    private static final int REQUEST_UNKNOWN_APP_SOURCES = 123;//未知来源应用设置页的请求码

    /**
     * Delegates to newPresenter, so the presenter field holds a SettingPresenter; the casts to
     * MineInfoContract throughout this class depend on that.
     */
    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public MineInfoContract newPresenter() {
        return new SettingPresenter();
    }


    @Override
    protected void initView() {
        // A null extra is treated like an empty one, and in both cases the activity finishes.
        wechatNo = getIntent().getStringExtra("wechatNo");
        if (StringUtils.isEmpty(wechatNo)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("设置").setBackVisible(true).setToolbarVisible(true);
        // The layout must be set before initViews runs, because initViews looks up all the item
        // views with findViewById.
        setContentView(R.layout.act_mine_setting);
        initViews();
        // 重建出的更新框没有监听：重新检查版本，换上带监听的更新框
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentByTag("dialog_update_version") != null) {
            ((MineInfoContract) presenter).showAvatar(AppUtils.getVersionName(this));
        }
    }

    @Override
    protected void initEvent() {

    }

    private void initViews() {
        officialWechatItem = (PreferenceNoIconItem) findViewById(R.id.item_official_wechat);
        feedbackItem = (PreferenceNoIconItem) findViewById(R.id.item_feedback);
        cleanupCacheItem = (PreferenceNoIconItem) findViewById(R.id.item_cleanup_cache);
        versionItem = (PreferenceNoIconItem) findViewById(R.id.item_version_number);
        personSecretItem = (PreferenceNoIconItem) findViewById(R.id.item_person_secret);
        signOutButton = (Button) findViewById(R.id.btn_sign_out);


        //配置Item
        officialWechatItem.setItemTextColor(getResources().getColor(R.color.color_standard_4));
        officialWechatItem.setItemText(wechatNo);

        versionItem.setItemTextColor(getResources().getColor(R.color.color_standard_4));
        versionItem.setItemText("当前版本:" + AppUtils.getVersionName(this));

        officialWechatItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        cleanupCacheItem.setOnClickListener(this);
        versionItem.setOnClickListener(this);
        personSecretItem.setOnClickListener(this);

        // The sign-out button gets its listener only when a login token exists, so a btn_sign_out
        // click can only come from a logged-in user.
        if (LoginCache.getInstance().hasToken()) {
            signOutButton.setVisibility(View.VISIBLE);
            signOutButton.setOnClickListener(this);
        } else {
            signOutButton.setVisibility(View.GONE);
        }
        // Passing false leaves the test views unbound and hidden.
        initServerAddressViews(false);//true时显示切换服务器地址的测试入口
    }

    /**
     * 切换BUG版本服务器地址
     *
     * @param isBug
     */
    private void initServerAddressViews(boolean isBug) {
        // When isBug is true, the edit is filled from the LocalCache key "server" if it holds a
        // value, or from the built-in default address otherwise. The test layout is then shown and
        // both buttons are wired to onClick.
        if (isBug) {
            serverAddressLayout = (LinearLayout) findViewById(R.id.test_ll_server_address);
            switchServerButton = (Button) findViewById(R.id.test_btn_switch_server_address);
            serverAddressEdit = (ClearEditText) findViewById(R.id.test_cet_server_address);
            determineButton = (Button) findViewById(R.id.test_btn_switch_server_address_determine);
            if (!LocalCache.getInstance().get("server").isEmpty()) {
                serverAddressEdit.setText(LocalCache.getInstance().get("server"));
            } else {
                serverAddressEdit.setText("https://wap.savings.example/api/");
            }
            serverAddressLayout.setVisibility(View.VISIBLE);
            switchServerButton.setOnClickListener(this);
            determineButton.setOnClickListener(this);
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // A true argument shows the progress dialog with a loading message; false dismisses it.
        if (pullToRefresh) {
            fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void onComplete() {
        // Ends the analytics profile session and posts an empty LoginEntity on both the default
        // greenrobot bus and EventBusHelper, so subscribers on either bus are notified.
        MobclickAgent.onProfileSignOff();
        EventBus.getDefault().post(new LoginEntity());
        EventBusHelper.getInstance().post(new LoginEntity());

        // finish is posted to the main thread so it is safe when this callback runs elsewhere; the
        // preference write below still runs at once, without waiting for it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
        // Resets the "time" value in the default SharedPreferences to 0; commit writes it
        // synchronously.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("time", 0);
        edit.commit();
    }

    /**
     * 版本管理信息
     *
     * @param entity
     */
    @Override
    public void showVersion(final VersionEntity entity) {
        LogUtils.debug("onGetVersionInfo---" + entity);
        // Posted sticky, so subscribers that register later still receive the latest version info.
        EventBus.getDefault().postSticky(entity);

        // Only the status "0" counts as up to date. Any other value, including null, opens the
        // update dialog.
        if ("0".equals(entity.getUpdateStatus())) {
            showToast("已是最新版本");
        } else {
            // The flag is fixed at true here, so both the update dialog and the download dialog
            // always get isForce = true.
            boolean isForce = true;

            showUpdateDialog(entity, isForce);
        }
    }

    /**
     * 更新框
     */
    public void showUpdateDialog(final VersionEntity entity, final boolean isForce) {
        // The listener is attached to the dialog returned by the helper. onUpdate closes it and
        // opens the download dialog with the same entity and flag; onClose only closes it.
        fragmentHelper.showUpdateVersionDialog(getString(R.string.tips_new_version), entity.getUpdateContent(), isForce)
                .setListener(new VersionUpdateDialog.VersionUpdateListener() {
                    @Override
                    public void onUpdate() {
                        fragmentHelper.dismissUpdateVersionDialog();
                        showDownloadDialog(entity, isForce);


                    }

                    @Override
                    public void onClose() {
                        fragmentHelper.dismissUpdateVersionDialog();
                    }
                });
    }

    /**
     * 显示下载进度条对话框
     */
    public void showDownloadDialog(final VersionEntity entity, final boolean isForce) {
        // The dialog is stored in downloadDialog so showProgress can update it. The download
        // itself is requested after the listener is set, and only when the entity has a non-empty
        // download link; otherwise no download is started.
        downloadDialog = fragmentHelper.showDownloadVersionDialog(getString(R.string.tips_download_new), entity.getUpdateContent(), isForce);

        downloadDialog.setListener(new DownloadProgressDialog.DownloadDialogListener() {
            @Override
            public void onConfirm() {
                // Confirm does nothing, so the download dialog can only end through the finished
                // state in showProgress or through its cancel action.
                return;
            }

            // Cancelling hands control back to the presenter through loadInfo.
            @Override
            public void onCancel() {
                ((MineInfoContract) presenter).loadInfo();
            }
        });

        //下载更新包
        if (!TextUtils.isEmpty(entity.getDownloadLink())) {
            ((MineInfoContract) presenter).showResult(false, entity.getDownloadLink());
        }
    }

    @Override
    public void showProgress(final boolean finished, final long current, final long total) {
        if (downloadDialog != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the runnable runs later on the main thread.
                    if (downloadDialog != null) {
                        LogUtils.debug("showDownloadProgress2====current：" + current + "||total:" + total);
                        if (!finished) {
                            // Multiplying before dividing keeps integer precision, and long
                            // arithmetic avoids overflow for large files. For example, current
                            // 3,000,000 and total 12,000,000 give 300,000,000 / 12,000,000 = 25.
                            long percent = current * 100 / total;
                            downloadDialog.setProgress((int) percent);
                            downloadDialog.setPercent((int) percent);
                        } else {//若下载完成，则关闭对话框
                            // dismissAllowingStateLoss avoids an exception if the activity state
                            // has already been saved when the download ends.
                            downloadDialog.dismissAllowingStateLoss();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * 下载完成（可在下载线程回调），在主线程安装
     */
    @Override
    public void onDownloadComplete(final String path) {
        // This is also the retry entry point used by onActivityResult and
        // onRequestPermissionsResult once the user has granted permission.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                installApk(path);
            }
        });
    }

    /**
     * 安装APK文件
     */
    private void installApk(String path) {
        LogUtils.debug("installApk----" + path);
        //执行安装apk工作
        apkFile = new File(path);
        // Below Android O the package is installed directly; from O on, canRequestPackageInstalls
        // decides between installing and sending the user to settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先判断是否具有安装未知来源应用的权限
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                ApkInstaller.installApk(context, apkFile.getAbsolutePath());
            } else {
                //提示并请求安装权限
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SettingActivity.this, "请选择安盈App进行安装授权", Toast.LENGTH_LONG).show();
                    }
                });
                // Opens the system page where the user allows unknown sources; its return is
                // handled in onActivityResult.
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                startActivityForResult(intent, REQUEST_UNKNOWN_APP_SOURCES);
            }
        } else {
            ApkInstaller.installApk(context, apkFile.getAbsolutePath());
        }
    }

    @Override
    public void onClick(View v) {
        // ClickGuard drops taps that come too fast, for every view handled in this switch.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.item_cleanup_cache: {
                //清理缓存
                fragmentHelper.showProgress("清理数据中.....", false);
                // Cache deletion runs on a worker thread so the UI does not block. The progress
                // dialog is shown before it starts and dismissed on the main thread when it ends.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CacheCleaner cacheCleaner = new CacheCleaner();
                        String path = "/data/data/com.mirito/cache/";
                        cacheCleaner.clearAll(SettingActivity.this, path);
                        //更新到UI界面
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fragmentHelper.dismissProgress();
                                showToast("亲，干干净净了哦");
                                fragmentHelper.dismissProgress();
                            }
                        });
                    }
                }).start();
            }
            break;
            // Passes the installed version name to the presenter's showAvatar, the same call
            // initData uses to recheck the version after a restore.
            case R.id.item_version_number:
                ((MineInfoContract) presenter).showAvatar(AppUtils.getVersionName(context));//版本管理
                break;
            case R.id.item_person_secret:
                // The privacy page opens in H5WebActivity, with its address under the extra key
                // "heml_url_text".
                startActivity(new Intent(this, H5WebActivity.class).putExtra("heml_url_text", "https://www.savings.example/querytip.do?t=1"));
                break;
            // Sign-out is delegated to the presenter's save method.
            case R.id.btn_sign_out:
                ((MineInfoContract) presenter).save();
                break;
            case R.id.item_feedback:
                // Feedback needs a login token; without one the login screen opens instead.
                if (LoginCache.getInstance().hasToken()) {
                    startActivity(new Intent(this, FeedBackActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.item_official_wechat:
                if (!StringUtils.isEmpty(wechatNo)) {
                    showCopyWechatDialog(wechatNo);
                }
                break;
            // The two test-button cases can only occur when initServerAddressViews was called with
            // true.
            case R.id.test_btn_switch_server_address:
                showServerAddressDialog();
                break;
            case R.id.test_btn_switch_server_address_determine:
                // Saves whatever the edit holds, whether typed by hand or filled from the picker
                // dialog.
                if (serverAddressEdit.getText() != null) {
                    switchServer(serverAddressEdit.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 手动切换服务器
     *
     * @param serverAddress
     */
    private void switchServer(String serverAddress) {
        LogUtils.info("--选择的服务器地址 =" + serverAddress);
        // Writes the same LocalCache key that initServerAddressViews reads to prefill the edit;
        // the read-back on the next line only logs it.
        LocalCache.getInstance().put("server", serverAddress);
        LogUtils.info("--写入的服务器地址 =" + LocalCache.getInstance().get("server"));
        showToast("切换服务器成功，请重启应用");
    }

    /**
     * 弹窗显示微信拷贝信息
     *
     * @param wechatNo 微信号
     */
    protected void showCopyWechatDialog(final String wechatNo) {
        // The account number is placed inside the tip text, so the dialog shows the exact value
        // that will be copied.
        String tips = "已复制到公众号，打开微信-通讯录-粘贴" + wechatNo + "公众号-关注，在微信对话框中输入问题，即可在线进行咨询。";
        wechatDialog = OperationDialogFragment.newInstance("提示", "", "", tips, true, true, "取消", "去关注");
        wechatDialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onConfirm() {
                // Confirm copies the number to the clipboard as plain text before opening the chat
                // app, so the user can paste it there.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", wechatNo));
                openWechat();
                wechatDialog.dismiss();
            }

            @Override
            public void onCancel() {
                wechatDialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                wechatDialog.dismiss();
            }
        });
        // Shown with an empty fragment tag.
        wechatDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * 打开微信
     */
    private void openWechat() {
        try {
            // An explicit launcher component plus FLAG_ACTIVITY_NEW_TASK starts that app's main
            // screen in its own task.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when the named component is not installed and startActivity throws
            // ActivityNotFoundException.
            showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * 弹出服务器地址选择框
     */
    private void showServerAddressDialog() {
        // The options come from the string array test_server_address_list.
        serverAddressDialog = OptionPickerDialog.newInstance(
                ResUtils.getStringArray(R.array.test_server_address_list),
                ResUtils.getString(R.string.cancel),
                ResUtils.getString(R.string.determine),
                true, false, false);
        serverAddressDialog.setListener(new OptionPickerDialog.OptionPickerListener() {
            @Override
            public void onCancel(String data) {
                serverAddressDialog.dismiss();
            }

            @Override
            public void onConfirm(String data) {
                serverAddressDialog.dismiss();
                LogUtils.info("您选的是" + data);
                // Both confirm and a plain selection only fill the edit; nothing is stored until
                // the determine button calls switchServer.
                serverAddressEdit.setText(data.toString());
            }

            @Override
            public void onItemSelected(String data) {
                serverAddressEdit.setText(data.toString());
            }
        });
        serverAddressDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog is dismissed only while visible, then its reference is dropped.
        if (wechatDialog != null && wechatDialog.isVisible()) {
            wechatDialog.dismiss();
        }
        wechatDialog = null;
        if (serverAddressDialog != null && serverAddressDialog.isVisible()) {
            serverAddressDialog.dismiss();
        }
        serverAddressDialog = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries only when a downloaded file is still present at the saved path.
        if (requestCode == REQUEST_UNKNOWN_APP_SOURCES) {
            //从设置页返回后重新尝试安装
            if (apkFile != null && apkFile.exists()) {
                onDownloadComplete(apkFile.getAbsolutePath());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_INSTALL_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // An empty grantResults array, as from a cancelled request, is treated as denied
                // and leads to the settings page.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (apkFile != null && apkFile.exists()) {
                        onDownloadComplete(apkFile.getAbsolutePath());
                    }
                } else {
                    //应用没有允许安装未知应用的权限，请求开启权限
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, REQUEST_UNKNOWN_APP_SOURCES);
                }
            }
        }
    }
}
