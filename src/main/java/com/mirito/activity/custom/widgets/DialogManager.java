/*
 * Extends the library DialogManager to show and dismiss this app's dialog fragments through the
 * inherited FragmentManager, each under a fixed tag so it can be found again. The two share
 * dialogs are not shown again while a fragment with their tag is visible. The notice, large
 * recharge, update and download dialogs instead remove any fragment under their tag in the same
 * transaction that shows the new one. Show methods keep the instance in a field for the getters
 * and for delayed callbacks, while dismiss methods look the fragment up by tag.
 */
package com.mirito.activity.custom.widgets;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mirito.androidlib.utils.StringUtils;

/**
 * 弹出框管理类
 */
public class DialogManager extends com.mirito.androidlib.widget.dialog.DialogManager {
    /**
     * Each show method and its matching dismiss method must use the same tag, because the tag is
     * the only way the fragment is found later.
     */
    private static final String TAG_SHARE = "dialog_share";
    private static final String TAG_PROJECT_SHARE = "dialog_project_share";
    private static final String TAG_NOTICE = "dialog_notice";
    private static final String TAG_NOTICE_ADVERTISEMENT = "dialog_notice_adviertisement";
    private static final String TAG_UPDATE_VERSION = "dialog_update_version";
    private static final String TAG_DOWNLOAD_VERSION = "dialog_download_version";
    private static final String TAG_LARGE_RECHARGE = "dialog_large_recharge";

    /**
     * Last instance created by each show method. The getters read these fields, so a field may
     * still point to a dialog that was already dismissed.
     */
    private ShareDialog shareDialog;
    private ProjectShareDialog projectShareDialog;
    private VersionUpdateDialog updateVersionDialog;
    private DownloadProgressDialog downloadVersionDialog;
    private NoticeDialog noticeDialog;
    private AdvertisementDialog noticeAdDialog;
    private LargeRechargeDialog largeRechargeDialog;

    public DialogManager(@NonNull FragmentManager fragmentManager, Bundle saveInstance) {
        super(fragmentManager, saveInstance);
    }

    /**
     * 显示分享对话框
     */
    public void showShareDialog() {
        // The transaction is begun before the check, but on the early return it is never
        // committed, so nothing changes.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(TAG_SHARE);
        // Only a visible fragment with this tag blocks a new one; an attached fragment that is not
        // visible does not.
        if (prev != null && prev.isVisible()) {
            return;
        }
        shareDialog = ShareDialog.newInstance();
        shareDialog.show(ft, TAG_SHARE);
    }

    /**
     * 显示项目分享对话框
     */
    public void showProjectShareDialog() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(TAG_PROJECT_SHARE);
        if (prev != null && prev.isVisible()) {
            return;
        }
        projectShareDialog = ProjectShareDialog.newInstance();
        projectShareDialog.show(ft, TAG_PROJECT_SHARE);
    }

    /**
     * 显示公告广告对话框
     */
    public void showNoticeAdDialog(String img, String url, boolean isShow) {
        // A new dialog is built only when both the image and the page address are non-empty.
        // Otherwise the instance stored by an earlier call is shown again.
        if (!StringUtils.isEmpty(img) && !StringUtils.isEmpty(url)) {
            noticeAdDialog = AdvertisementDialog.newInstance(img, url, isShow);
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(TAG_NOTICE_ADVERTISEMENT);
        if (prev != null && prev.isVisible()) {
            return;
        }
        noticeAdDialog.show(ft, TAG_NOTICE_ADVERTISEMENT);
    }


    /**
     * 显示公告对话框
     */
    public NoticeDialog showNoticeDialog(String noticeUrl, String messageId) {
        // As with the advertisement, empty arguments reuse the instance from an earlier call
        // instead of building a new one.
        if (!StringUtils.isEmpty(noticeUrl) && !StringUtils.isEmpty(messageId)) {
            noticeDialog = NoticeDialog.newInstance(noticeUrl, messageId);
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // An earlier notice dialog is removed whether or not it is visible, so only the newest
        // stays attached under the tag; the removal is committed with the show below.
        Fragment prev = fragmentManager.findFragmentByTag(TAG_NOTICE);
        if (prev != null) {
            ft.remove(prev);
        }
        noticeDialog.show(ft, TAG_NOTICE);
        return noticeDialog;
    }

    /**
     * 显示大额充值对话框
     */
    public LargeRechargeDialog showLargeRechargeDialog(int layoutId, final ContentViewCallback callback) {
        // When layoutId is 0, no new dialog is built and no callback is scheduled, and the earlier
        // instance is shown again.
        if (layoutId != 0) {
            largeRechargeDialog = LargeRechargeDialog.newInstance(layoutId);
            // 延迟回调，等待对话框视图创建
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onContentView(largeRechargeDialog.getContentView());
                }
            }, 300);
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(TAG_LARGE_RECHARGE);
        if (prev != null) {
            ft.remove(prev);
        }
        largeRechargeDialog.show(ft, TAG_LARGE_RECHARGE);
        return largeRechargeDialog;
    }


    /**
     * 显示版本更新对话框
     */
    public VersionUpdateDialog showUpdateVersionDialog(String updateUrl, String updateContent, boolean isShow) {
        // Unlike the notice dialogs, this always builds a new instance from the given arguments.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(TAG_UPDATE_VERSION);
        if (prev != null) {
            ft.remove(prev);
        }
        updateVersionDialog = VersionUpdateDialog.newInstance(updateUrl, updateContent, isShow);
        updateVersionDialog.show(ft, TAG_UPDATE_VERSION);
        return updateVersionDialog;
    }

    public ShareDialog getShareDialog() {
        return shareDialog;
    }

    public ProjectShareDialog getProjectShareDialog() {
        return projectShareDialog;
    }

    /**
     * 显示下载版本进度对话框
     */
    public DownloadProgressDialog showDownloadVersionDialog(String appName, String distUrl, boolean isShow) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(TAG_DOWNLOAD_VERSION);
        if (prev != null) {
            ft.remove(prev);
        }
        // A new instance is made on each call, so the progress shown restarts with the new dialog.
        downloadVersionDialog = DownloadProgressDialog.newInstance(appName, distUrl, isShow);
        downloadVersionDialog.show(ft, TAG_DOWNLOAD_VERSION);
        return downloadVersionDialog;
    }


    /**
     * The cast requires the tagged fragment to be a ShareDialog, otherwise a ClassCastException is
     * thrown. dismiss is followed by an explicit remove commit, and nothing happens when no
     * fragment has the tag.
     */
    public void dismissShareDialog() {
        Fragment prev = fragmentManager.findFragmentByTag(TAG_SHARE);
        if (prev != null) {
            ShareDialog dialog = (ShareDialog) prev;
            dialog.dismiss();
            fragmentManager.beginTransaction().remove(prev).commit();
        }
    }

    public void dismissProjectShareDialog() {
        Fragment prev = fragmentManager.findFragmentByTag(TAG_PROJECT_SHARE);
        if (prev != null) {
            ProjectShareDialog dialog = (ProjectShareDialog) prev;
            dialog.dismiss();
            fragmentManager.beginTransaction().remove(prev).commit();
        }
    }

    public void dismissUpdateVersionDialog() {
        Fragment prev = fragmentManager.findFragmentByTag(TAG_UPDATE_VERSION);
        if (prev != null) {
            VersionUpdateDialog dialog = (VersionUpdateDialog) prev;
            dialog.dismiss();
            fragmentManager.beginTransaction().remove(prev).commit();
        }
    }

    /**
     * This dismisses the fragment found by tag, which must be a LargeRechargeDialog. Nothing
     * happens when no fragment carries the tag.
     */
    public void dismissLargeRechargeDialog() {
        Fragment prev = fragmentManager.findFragmentByTag(TAG_LARGE_RECHARGE);
        if (prev != null) {
            ((LargeRechargeDialog) prev).dismiss();
            fragmentManager.beginTransaction().remove(prev).commit();
        }
    }

    /**
     * This callback receives the content view of the large recharge dialog 300 ms after
     * showLargeRechargeDialog schedules it.
     */
    public interface ContentViewCallback{
        void onContentView(View view);
    }
}
