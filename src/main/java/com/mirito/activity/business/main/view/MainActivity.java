/*
 * Hosts four tab fragments in a ViewPager, picks the starting tab from the launch intent, and asks
 * the presenter for the push group, home notice and switch. Through EventBus it receives the
 * sticky version info and help-dialog requests. The version info goes to the presenter, which
 * calls back showVersion. Accepting the update opens a download dialog that showDownloadProgress
 * updates and showMessage closes before installing the package. The version still on screen is
 * kept in a field so it can be reposted across a configuration change.
 */
package com.mirito.activity.business.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.main.adapter.TabPagerAdapter;
import com.mirito.activity.business.main.presenter.MainPresenter;
import com.mirito.activity.business.main.presenter.VersionContract;
import com.mirito.activity.custom.widgets.DownloadProgressDialog;
import com.mirito.activity.custom.widgets.NoticeDialog;
import com.mirito.activity.custom.widgets.SingleButtonDialog;
import com.mirito.activity.custom.widgets.VersionUpdateDialog;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.HomeNoticeEntity;
import com.mirito.activity.entity.PushUserGroup;
import com.mirito.activity.entity.VersionEntity;
import com.mirito.androidlib.utils.ApkInstaller;
import com.mirito.androidlib.utils.DateUtils;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.SpUtils;
import com.mirito.androidlib.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：理财、发现、资产、我的四个标签页，以及版本更新、公告和推送分组
 */
public class MainActivity extends BaseAppActivity<HomeView, VersionContract> implements HomeView {

    /**
     * Tab indexes. They must match the order of the addFragment calls in initView and of the
     * main_tab_titles array, which needs at least four entries.
     */
    public static final int TAB_FINANCIAL = 0;
    public static final int TAB_DISCOVERY = 1;
    public static final int TAB_ASSETS = 2;
    public static final int TAB_MINE = 3;

    private ViewPager viewPager;
    private DownloadProgressDialog downloadDialog;
    private SingleButtonDialog helpDialog;
    /** 未点“以后再说”的版本信息：页面因配置变化重建时重新发布，更新框带着监听再次弹出 */
    private VersionEntity versionEntity;

    @NonNull
    @Override
    public VersionContract createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        getActionBarHelper().setToolbarVisible(false);
        viewPager = (ViewPager) findViewById(R.id.vp_main);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_main_tabs);
        String[] titles = getResources().getStringArray(R.array.main_tab_titles);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FinancialFragment(), titles[TAB_FINANCIAL]);
        adapter.addFragment(new DiscoveryFragment(), titles[TAB_DISCOVERY]);
        adapter.addFragment(new AssetsHomeFragment(), titles[TAB_ASSETS]);
        adapter.addFragment(MineFragment.newInstance(), titles[TAB_MINE]);
        // Keeps all four pages alive when off screen, so switching tabs does not recreate a
        // fragment.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses viewPager, so initView must have run before this method.
        selectTab(getIntent());
        presenter.loadPushGroup();
        presenter.loadHomeNotice();
        presenter.loadSwitch();
    }

    @Override
    protected void initEvent() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one instead of the first
        // launch intent.
        setIntent(intent);
        selectTab(intent);
    }

    /**
     * "jump" 为 "ItemMineOffersFragment" 时打开理财页，"assets" 为 true 时打开资产页
     */
    private void selectTab(Intent intent) {
        // The jump extra wins when both extras are present. With neither, the current tab is left
        // as it is.
        if ("ItemMineOffersFragment".equals(intent.getStringExtra("jump"))) {
            viewPager.setCurrentItem(TAB_FINANCIAL);
        } else if (intent.getBooleanExtra("assets", false)) {
            viewPager.setCurrentItem(TAB_ASSETS);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // On a rotation the dying instance reposts the version info that is still open as a sticky
        // event. It is posted after unregister so this instance does not receive it, and the new
        // instance gets it when it registers in initEvent.
        if (isChangingConfigurations() && versionEntity != null) {
            EventBus.getDefault().postSticky(versionEntity);
        }
        // Runs on every destroy, including a configuration change, so a download in progress is
        // cancelled then too.
        presenter.cancelDownload();
        super.onDestroy();
    }

    /**
     * 启动页发布的版本信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onVersionLoaded(VersionEntity versionEntity) {
        // Removing the sticky event means it is handled once: a later registration, such as after
        // recreation, receives only what onDestroy reposts.
        EventBus.getDefault().removeStickyEvent(versionEntity);
        presenter.showVersion(versionEntity);
    }

    /**
     * 理财与发现列表中的说明图标：code 为 1 时弹出说明
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSingleBottomDialog(DialogResult dialogResult) {
        if (dialogResult.getCode() != 1) {
            return;
        }
        // A help dialog that is still visible is closed before the field is replaced, so the older
        // one is not left open behind the new one.
        if (helpDialog != null && helpDialog.isVisible()) {
            helpDialog.dismiss();
        }
        helpDialog = SingleButtonDialog.newInstance(true, true, "", dialogResult.getContent(), "我知道了");
        helpDialog.setListener(new SingleButtonDialog.ConfirmListener() {
            @Override
            public void doClick() {
                helpDialog.dismiss();
            }
        });
        helpDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 公告每条只弹一次；广告每天只弹一次
     */
    @Override
    public void showHomeNotice(HomeNoticeEntity noticeEntity) {
        String messageId = noticeEntity.getMessageId();
        // A notice shows only when it has both a url and a message id, and that id differs from
        // the one stored under noticeID. The id is stored before the dialog shows, so the same
        // notice does not come back even if it is closed at once.
        if (!StringUtils.isEmpty(noticeEntity.getNoticeUrl()) && !StringUtils.isEmpty(messageId)
                && !messageId.equals(SpUtils.get("noticeID", ""))) {
            SpUtils.put("noticeID", messageId);
            final NoticeDialog noticeDialog = fragmentHelper.showNoticeDialog(noticeEntity.getNoticeUrl(), messageId);
            noticeDialog.setListener(new NoticeDialog.NoticeListener() {
                @Override
                public void onCloseClick() {
                    noticeDialog.dismiss();
                }
            });
        } else if (!StringUtils.isEmpty(noticeEntity.getImgPath()) && !StringUtils.isEmpty(noticeEntity.getLink())) {
            // The ad branch also runs when the notice was skipped because it was already seen. The
            // date string stored under now_time limits the ad to the first such call of each day.
            String today = DateUtils.formatDate(System.currentTimeMillis());
            if (!today.equals(SpUtils.get("now_time", ""))) {
                SpUtils.put("now_time", today);
                fragmentHelper.showNoticeAdDialog(noticeEntity.getImgPath(), noticeEntity.getLink(), true);
            }
        }
    }

    @Override
    public void showPushGroup(PushUserGroup pushUserGroup) {
        LogUtils.d("push group: " + pushUserGroup.getGroupName());
    }

    /**
     * 安装包下载完成：参数为安装包路径（在下载线程回调，转到主线程）
     */
    @Override
    public void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (downloadDialog != null) {
                    // Uses dismissAllowingStateLoss because completion can arrive after the
                    // activity has saved its state. The field is then nulled so
                    // showDownloadProgress stops updating a closed dialog.
                    downloadDialog.dismissAllowingStateLoss();
                    downloadDialog = null;
                }
                ApkInstaller.installApk(MainActivity.this, message);
            }
        });
    }

    @Override
    public void showVersion(VersionEntity versionEntity, boolean forceUpdate) {
        // Both version callbacks share one dialog path, and forceUpdate is passed through
        // unchanged.
        showForcedVersion(versionEntity, forceUpdate);
    }

    @Override
    public void showForcedVersion(final VersionEntity versionEntity, final boolean forceUpdate) {
        // Held until the user closes the dialog, so onDestroy can repost it. Accepting the update
        // leaves it set.
        this.versionEntity = versionEntity;
        fragmentHelper.showUpdateVersionDialog(getString(R.string.tips_new_version), versionEntity.getUpdateContent(), forceUpdate)
                .setListener(new VersionUpdateDialog.VersionUpdateListener() {
                    @Override
                    public void onUpdate() {
                        fragmentHelper.dismissUpdateVersionDialog();
                        downloadDialog = fragmentHelper.showDownloadVersionDialog(getString(R.string.tips_download_new),
                                versionEntity.getUpdateContent(), forceUpdate);
                        downloadDialog.setListener(new DownloadProgressDialog.DownloadDialogListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {
                                presenter.cancelDownload();
                            }
                        });
                        // Starts the download with the force flag and link only after
                        // downloadDialog is assigned, so the first progress report finds the
                        // dialog.
                        presenter.setLoading(forceUpdate, versionEntity.getDownloadLink());
                    }

                    @Override
                    public void onClose() {
                        // Clearing the field means a later rotation does not bring the dialog
                        // back.
                        MainActivity.this.versionEntity = null;
                        fragmentHelper.dismissUpdateVersionDialog();
                    }
                });
    }

    /**
     * 下载进度：cur 为已下载字节数，max 为总字节数
     */
    @Override
    public void showDownloadProgress(boolean progress, final long cur, final long max) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The max > 0 check avoids a division by zero when the total size is not known.
                // The product is computed in long. For example, cur 512000 of max 2048000 gives
                // 51200000 / 2048000 = 25 percent.
                if (downloadDialog != null && max > 0) {
                    int percent = (int) (cur * 100 / max);
                    downloadDialog.setProgress(percent);
                    downloadDialog.setPercent(percent);
                }
            }
        });
    }
}
