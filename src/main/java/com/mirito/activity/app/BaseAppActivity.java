/*
 * Base activity that wraps every subclass layout in a shared toolbar frame and adds app-wide
 * lifecycle behaviour. onCreate installs activity_base and binds the toolbar widgets. It then runs
 * the subclass hooks initView, initData and initEvent in that order, and finally wires a home-key
 * watcher and a screen on/off receiver. Pressing home starts a three-minute timer that sets a
 * timed-out flag on AppApplication; onRestart reads that flag and opens GestureLockActivity when a
 * login token exists. Permission requests go through a static entry point that targets the top of
 * ActivityStack and keeps one static callback, which onRequestPermissionsResult answers later.
 */
package com.mirito.activity.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.business.mine.view.GestureLockActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.permission.ActivityStack;
import com.mirito.activity.custom.permission.PermissionCallback;
import com.mirito.activity.custom.widgets.DialogManager;
import com.mirito.activity.receiver.LockScreenReceiver;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.HomeWatcher;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.base.BaseActivity;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ApkInstaller;
import com.mirito.androidlib.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目基类Activity
 */

public abstract class BaseAppActivity<V extends AppView, P extends BasePresenter<V>> extends BaseActivity<V, P> implements AppView {

    /**
     * Assigned in onCreate and cleared in onDestroy; the screen-on listener uses it to build its
     * Intent and to check whether the app is in the foreground.
     */
    protected Context                                       context;
    /**
     * Used by requestAppPermissions and checked in onRequestPermissionsResult, so only results
     * carrying this code reach permissionCallback.
     */
    protected static final int                              PERMISSION_REQUEST_CODE = 1;
    protected Toolbar                                       toolbar;
    private ImageView                                       backButton;
    private LinearLayout toolbarContainer;
    private TextView                                        backTextView;
    private LinearLayout rootLayout;
    private TextView                                        closeView;
    private TextView                                        titleView;
    private TextView                                        shareTextView;
    private ImageView                                       shareIconView;
    /**
     * Built in onCreate from the support fragment manager and savedInstanceState, and released in
     * every onStop.
     */
    public DialogManager                                    fragmentHelper;
    protected ImageView                                     filterButton;
    private ActionBarHelper                                 actionBarHelper;
    /**
     * Static, so all instances share one callback: each requestAppPermissions call replaces it,
     * and whichever activity receives the permission result invokes the latest one.
     */
    private static PermissionCallback                       permissionCallback;
    private HomeWatcher                                     homeKeyMonitor;
    private LockScreenReceiver                              screenReceiver;
    private IntentFilter                                    screenFilter;
    /**
     * Static flag shared by all instances. The home listener sets it and onRestart clears it;
     * while it is set, the screen-on listener does not open the gesture lock.
     */
    private static Boolean                                  homePressed             = false;
    /**
     * Counts 180000 ms (3 minutes) in 1000 ms ticks. It is started on a home press and cancelled
     * in onRestart, so only an uninterrupted 3 minutes in the background reaches onFinish.
     */
    private CountDownTimer backgroundTimer  = new CountDownTimer(180000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }
        @Override
        public void onFinish() {
            LogUtils.d("后台运行超过3分钟..");
            AppApplication.setBackgroundTimedOut(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the super version directly because the overridden setContentView adds into
        // root_layout, which exists only after activity_base is installed; initToolbar also needs
        // this layout to find the toolbar.
        super.setContentView(R.layout.activity_base);
        // The pushed entry is what requestAppPermissions and the screen-on check read as the top
        // activity; onDestroy removes it.
        ActivityStack.push(this);
        initToolbar();
        actionBarHelper = new ActionBarHelper();
        context = this;
        fragmentHelper = new DialogManager(getSupportFragmentManager(), savedInstanceState);
        // The subclass hooks run after the toolbar, actionBarHelper and fragmentHelper exist, so
        // they can use them. A setContentView call made from these hooks lands inside root_layout.
        initView();
        initData(savedInstanceState);
        initEvent();
        // The watcher is created here but only watches between onStart and onStop. The receiver
        // registered here is unregistered in onDestroy, so registration matches one activity
        // lifetime.
        initHomeWatcher();
        initScreenReceiver();
        registerReceiver(screenReceiver, screenFilter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The lock screen is shown only after the timer has finished and a token exists. The flag
        // is reset afterwards so one timeout gives one lock.
        if(AppApplication.isBackgroundTimedOut() && LoginCache.getInstance().hasToken()){
            startActivity(new Intent(this, GestureLockActivity.class));
            AppApplication.setBackgroundTimedOut(false);
        }
        // Cancelling here stops a return within three minutes from setting the flag later while
        // the app is in front.
        backgroundTimer.cancel();
        // On the first restart after a home press, clears the shared flag and records one Countly
        // event whose start and end times are both now. Any exception from reporting is swallowed
        // so that restart continues.
        if(homePressed){
            homePressed = false;
            try {
                Countly.sharedInstance().recordEvent( "50001",
                        ReportPayload.buildReportParams("CONTENT_COLLECT", "50001", null,
                                System.currentTimeMillis(), System.currentTimeMillis()), 1);
            } catch (Exception e) {}
        }
    }

    @Override protected void onStart() {
        super.onStart();
        homeKeyMonitor.startWatch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking; the onResume call here is paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onStop() {
        super.onStop();
        homeKeyMonitor.stopWatch();
        // The helper is released on every stop, although it was created only once in onCreate.
        fragmentHelper.release();
    }

    @Override
    protected void onDestroy() {
        // The context is nulled before super.onDestroy. After that, the receiver registered in
        // onCreate is removed and the activity leaves ActivityStack.
        context = null;
        super.onDestroy();
        unregisterReceiver(screenReceiver);
        ActivityStack.remove(this);
    }

    /**
     * Requests permissions from the activity on top of ActivityStack. It returns with no callback
     * at all if the stack is empty, and grants at once below API 23. Otherwise it asks only for
     * permissions not yet granted: for example, with camera and storage requested and camera
     * already granted, only storage is requested. If none are missing, onGranted is called without
     * a dialog.
     */
    public static void requestAppPermissions(String[] permissions, PermissionCallback callback) {
        Activity activity = ActivityStack.top();
        if (activity == null) {
            return;
        }
        permissionCallback = callback;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionCallback.onGranted();
            return;
        }
        List<String> applyList = new ArrayList<>();
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                applyList.add(permission);
            }
        }
        if (!applyList.isEmpty()) {
            // The result comes back to that activity's onRequestPermissionsResult with
            // PERMISSION_REQUEST_CODE.
            ActivityCompat.requestPermissions(activity, applyList.toArray(new String[applyList.size()]), PERMISSION_REQUEST_CODE);
        } else {
            permissionCallback.onGranted();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is interrupted, produces no callback.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            List<String> applyList = new ArrayList<>();
            for (String permission : permissions) {
                // Re-checks each permission against the application context instead of reading
                // grantResults, so the denied list holds exactly those still not granted.
                if (PermissionChecker.checkSelfPermission(AppApplication.getInstance(), permission) != PackageManager.PERMISSION_GRANTED) {
                    applyList.add(permission);
                }
            }
            if (applyList.isEmpty()) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onDenied(applyList);
            }
        }
    }

    private void initScreenReceiver(){
        screenReceiver = new LockScreenReceiver();
        screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenReceiver.setListener( new LockScreenReceiver.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                try {
                    // The lock opens on screen-on only if all of these hold: this activity is on
                    // top of the stack, a token exists, ApkInstaller reports the app as not in the
                    // foreground, and no home press is pending. A pending home press is left to
                    // the timeout check in onRestart.
                    if(ActivityStack.top() == BaseAppActivity.this && LoginCache.getInstance().hasToken() && !ApkInstaller.isAppForeground(context) && !homePressed){
                        Intent intent = new Intent(context, GestureLockActivity.class);
                        // Passes false under the "MainActivity" extra to GestureLockActivity.
                        intent.putExtra("MainActivity", false);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScreenOff() {

            }
        });
    }

    private void initHomeWatcher(){
        homeKeyMonitor = new HomeWatcher(this);
        homeKeyMonitor.setListener(new HomeWatcher.HomeListener() {
            @Override public void onHomePressed() {
                // Sets the shared flag and starts the three-minute background timer;
                // onRecentAppsPressed does neither.
                homePressed = true;
                LogUtils.d("按下了Home键,app进入了后台-----------------");
                backgroundTimer.start();
            }
            @Override public void onRecentAppsPressed() {}
        });
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        // Inflates with no parent, so root layout params come from the LayoutParams added in
        // setContentView(View).
        setContentView(View.inflate(this, layoutResId, null));
    }

    @Override
    public void setContentView(View view) {
        // If root_layout is not found, the view is dropped silently. Otherwise it fills the root
        // with match_parent in both directions.
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        if (rootLayout == null) {
            return;
        }
        rootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initToolbar() {
        // Every view below is bound only when the toolbar exists. Inside that branch, each lookup
        // is dereferenced straight away, so activity_base must contain all of them.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The system title is turned off because titleView inside toolbarContainer shows the
            // title.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            //默认返回按钮
            backButton = (ImageView) findViewById(R.id.iv_back);
            // The back icon and the back text both route to onBackClick; close, share text, share
            // icon and filter each route to their own overridable hook.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick(v);
                }
            });
            //默认返回文本按钮
            backTextView = (TextView) findViewById(R.id.tv_back_text);
            backTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick(v);
                }
            });
            //默认关闭按钮
            closeView = (TextView) findViewById(R.id.tv_webview_closed);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClick(v);
                }
            });
            toolbarContainer = (LinearLayout) findViewById(R.id.ll_toolbar_container);
            //默认标题
            titleView = (TextView) toolbarContainer.findViewById(R.id.tv_title);
            //默认分享文本按钮
            shareTextView = (TextView) findViewById(R.id.tv_share);
            shareTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareTextClick(v);
                }
            });
            //默认分享图标按钮
            shareIconView = (ImageView) findViewById(R.id.iv_share);
            shareIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareClick(v);
                }
            });
            //默认筛选按钮
            filterButton = (ImageView) findViewById(R.id.iv_btn_filter);
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFilterClick(v);
                }
            });
        }
    }

    public ActionBarHelper getActionBarHelper() {
        return actionBarHelper;
    }

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initEvent();

    @Override
    @NonNull
    public abstract P createPresenter();

    /**
     * Scans ActivityStack for MainActivity by class name. If it is found, this activity finishes.
     * Otherwise MainActivity is started first and this activity then finishes, so going back
     * always leaves MainActivity beneath.
     */
    protected void onBackClick(View v) {
        List<Activity> activities = ActivityStack.getActivities();
        Boolean mainInStack = false;
        for (Activity activity : activities) {
            if ("com.mirito.activity.business.main.view.MainActivity".equals(activity.getClass().getName())) {
                mainInStack = true;
                finish();
            }
        }
        if (!mainInStack) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    protected void onCloseClick(View v) {
        finish();
    }

    /**
     * These hooks do nothing here; subclasses override them to react to the toolbar buttons.
     */
    protected void onShareClick(View v) {}
    protected void onShareTextClick(View v) {}
    protected void onFilterClick(View v) {}

    /**
     * Inner class that works directly on the enclosing activity's toolbar views; each setter
     * returns this so calls can be chained. It is only usable after initToolbar, and the views are
     * null if the layout had no toolbar.
     */
    public class ActionBarHelper {

        public ActionBarHelper setToolbarBackgroundColor(@NonNull int color) {
            toolbar.setBackgroundColor(color);
            return this;
        }

        /**
         * Setting an icon also shows the back button and, through setBackVisible, the toolbar.
         */
        public ActionBarHelper setBackIcon(@NonNull int resId) {
            backButton.setImageResource(resId);
            setBackVisible(true);
            return this;
        }

        /**
         * The bar starts hidden (activity_base); showing the back button or a title shows it.
         */
        public ActionBarHelper setBackVisible(@NonNull boolean visible) {
            backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Hiding the back button leaves the toolbar visible.
            if (visible) {
                setToolbarVisible(true);
            }
            return this;
        }

        public ActionBarHelper setCloseVisible(@NonNull boolean visible) {
            // The close button and the back text are shown or hidden together.
            closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
            backTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public ActionBarHelper setTitle(@NonNull String title) {
            // Setting a title shows both the title and the toolbar.
            titleView.setText(title);
            setTitleVisible(true);
            setToolbarVisible(true);
            return this;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public ActionBarHelper setTitleVisible(@NonNull boolean visible) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public ActionBarHelper addTitleView(@NonNull View view) {
            // Appends a wrap_content view to the title container and hides the default title; the
            // toolbar's visibility is not changed.
            toolbarContainer.addView(view, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setTitleVisible(false);
            return this;
        }

        public ActionBarHelper hideTitle(@NonNull boolean visible) {
            // Hides the title whatever the argument is.
            setTitleVisible(false);
            return this;
        }


        public ActionBarHelper setShareIcon(@NonNull int resId) {
            // Shows the icon and hides the share text, so only one share control is visible.
            shareIconView.setImageResource(resId);
            setShareIconVisible(true);
            setShareTextVisible(false);
            return this;
        }

        public ActionBarHelper setShareIconVisible(@NonNull boolean visible) {
            shareIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public ActionBarHelper setShareText(@NonNull String shared) {
            // Changes only the text; call setShareTextVisible to show it.
            shareTextView.setText(shared);
            return this;
        }

        public ActionBarHelper setShareTextVisible(@NonNull boolean visible) {
            shareTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public ActionBarHelper setFilterVisible(@NonNull boolean visible) {
            filterButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public ActionBarHelper setToolbarVisible(boolean visible) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }
    }

    /**
     * Reads a status-bar dark-mode flag constant from a device-specific LayoutParams class loaded
     * by name, then calls setExtraFlags(value, mask) on the window. Dark passes the flag as both
     * value and mask; light passes 0 with the flag as mask, which clears only that bit. Returns
     * true on success, and false for a null window or any reflection failure.
     */
    public static boolean setMiuiStatusBarDarkMode(Window window, boolean darkmode) {
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * Toggles one bit in a hidden int field of WindowManager.LayoutParams found by reflection,
     * then writes the attributes back with setAttributes so the window applies them. Example: with
     * field 0b0100 and bit 0b1000, dark gives 0b1100 and light gives 0b0100. Returns false for a
     * null window or when either field is absent.
     */
    public static boolean setMeizuStatusBarDarkMode(Window window, boolean dark) {
        WindowManager.LayoutParams lp;
        if (window != null) {
            try {
                lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

}
