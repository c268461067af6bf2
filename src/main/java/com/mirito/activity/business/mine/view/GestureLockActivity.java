/*
 * Unlocks the app with a saved gesture pattern. initData closes the screen when there is no login
 * token or no saved pattern, and otherwise binds the pattern view and the two text links.
 * initEvent registers for login events and shows the cached name and avatar. Each finished pattern
 * is compared with the string kept in the gestrue_pwd preferences. A match routes the user onward,
 * using any pending push message type when the screen came from MainActivity. A miss costs one of
 * five attempts, and when none remain the login is cleared and LoginActivity opens. Both links
 * open confirm dialogs that lead to relogin, and the back key is consumed.
 */
package com.mirito.activity.business.mine.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.view.MineOffersActivity;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.views.CircleImageView;
import com.mirito.activity.custom.views.LockPatternView;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.entity.LoginEntity;
import com.mirito.activity.receiver.RRJCMessageReceiver;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.StatusBarUtils;
import com.mirito.androidlib.mvp.presenter.MvpPresenter;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.widget.dialog.DialogManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <手势解锁>
 */

public class GestureLockActivity extends BaseAppActivity implements View.OnClickListener, LockPatternView.OnPatternListener {

    private static final String TAG = "GestureLockActivity";
    /**
     * The gestrue_pwd preferences file holds the pattern under key gestrue_pwd, and the cached
     * display name and avatar URL under user and avatarUrl.
     */
    private SharedPreferences prefs = null;
    private CircleImageView avatarView;
    private TextView nameText;
    private TextView hintText;
    private LockPatternView patternView;
    private TextView forgetPwdText;
    private TextView otherLoginText;
    /**
     * Created with the activity on the main thread and used only to clear a wrong pattern after a
     * delay.
     */
    private Handler handler = new Handler();
    /**
     * 剩余可尝试次数
     */
    private int remainingAttempts = 5;
    /**
     * Taken from the MainActivity boolean extra; after a match it picks push-message routing over
     * splash-path routing.
     */
    private boolean fromMain = false;
    /**
     * Holds the result of the latest comparison and is reassigned for each detected pattern.
     */
    private boolean patternMatched = false;
    /**
     * 闪屏页面跳转地址
     */
    private String splashPath;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new SimplePresenter<>();
    }

    @Override
    protected void initView() {
        fromMain = getIntent().getBooleanExtra("MainActivity", false);
        // Null when the extra is absent. A non-null value is opened as a web page after a match
        // when fromMain is false.
        splashPath = getIntent().getStringExtra("splashPath");
    }

    private DialogManager fragmentHelper2;
    private OperationDialogFragment confirmDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gestrue_lock);
        getActionBarHelper().setToolbarBackgroundColor(Color.parseColor("#FFFFFF")).setBackVisible(false).setToolbarVisible(true);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"), 0);
        StatusBarUtils.setLightStatusBar(getWindow(), true);
        prefs = getSharedPreferences("gestrue_pwd", Context.MODE_PRIVATE);
        //未登录时关闭该页面
        if (!LoginCache.getInstance().hasToken()) finish();

        //登录后没有设置手势密码,直接到设置手势解锁管理
        if (TextUtils.isEmpty(prefs.getString("gestrue_pwd", ""))) {
            // With no saved pattern, the user is sent to create one instead of being asked to draw
            // it.
            startActivity(new Intent(this, SettingGestureLockActivity.class));
            finish();
        }
        // finish only marks the activity to close and the method carries on, so the views below
        // are still bound even after either branch above runs.
        fragmentHelper2 = new DialogManager(getSupportFragmentManager(), savedInstanceState);
        avatarView = (CircleImageView) findViewById(R.id.civ_avatar);
        nameText = (TextView) findViewById(R.id.tv_name);
        hintText = (TextView) findViewById(R.id.tv_hint);
        patternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        forgetPwdText = (TextView) findViewById(R.id.tv_forget_gestrue_pwd);
        otherLoginText = (TextView) findViewById(R.id.tv_other_account_login);
        patternView.setOnPatternListener(this);
        forgetPwdText.setOnClickListener(this);
        otherLoginText.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        // 登录成功（onLogin）时关闭本页
        EventBus.getDefault().register(this);
        // Reads the same preferences file as initData, this time for the cached profile.
        prefs = getSharedPreferences("gestrue_pwd", Context.MODE_PRIVATE);
        if (LoginCache.getInstance().hasToken()) {
            String url = prefs.getString("avatarUrl", "");
            String name = prefs.getString("user", "");
            nameText.setText(name);
            // Glide shows personal_bg as a placeholder while the cached avatar URL loads.
            com.bumptech.glide.Glide.with(this).load(url).placeholder(R.drawable.personal_bg).into(avatarView);
        }
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // Encodes the drawn pattern by joining each cell's cell2String in drawing order, so the
        // same cells drawn in another order give a different string. string2Cell below turns the
        // string back into cells.
        String getPressCircle = "";
        for (LockPatternView.Cell cell : pattern) {
            getPressCircle += cell.cell2String();
        }
        String sta = prefs.getString("gestrue_pwd", "");
        try {
            patternMatched = getPressCircle.equals(sta);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (patternMatched) {
            if (fromMain) {
                // messageType is a static field on RRJCMessageReceiver. Null or empty means no
                // push is pending, and the user goes straight to MainActivity.
                if (RRJCMessageReceiver.messageType == null || "".equals(RRJCMessageReceiver.messageType)) {
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    // "1" opens MainActivity. "2" opens the offers page, or the login page with
                    // pushType if the token is gone. "3" opens MainActivity with the jump extra.
                    // Any other value is used as the address opened in H5WebActivity.
                    switch (RRJCMessageReceiver.messageType) {
                        case "1":
                            startActivity(new Intent(this, MainActivity.class));
                            break;
                        case "2":
                            if (!LoginCache.getInstance().hasToken()) {
                                Intent intent2 = new Intent(this, LoginActivity.class);
                                intent2.putExtra("pushType", RRJCMessageReceiver.messageType);
                                startActivity(intent2);
                            } else {
                                startActivity(new Intent(this, MineOffersActivity.class));
                            }
                            break;
                        case "3":
                            Intent intent3 = new Intent(this, MainActivity.class);
                            intent3.putExtra("jump", "ItemMineOffersFragment");
                            startActivity(intent3);
                            break;
                        default:
                            Intent intent = new Intent(this, H5WebActivity.class);
                            intent.putExtra("heml_url_text", RRJCMessageReceiver.messageType);
                            intent.putExtra("is_from_ad", true);
                            startActivity(intent);
                            break;
                    }
                    // Cleared after routing, so the same push is not acted on again at the next
                    // unlock.
                    RRJCMessageReceiver.messageType = "";
                }
                finish();
            } else {
                // When not opened from MainActivity, a splash path is shown in H5WebActivity; in
                // both branches this screen then closes.
                if (splashPath != null) {
                    Intent intent = new Intent(context, H5WebActivity.class);
                    intent.putExtra("heml_url_text", splashPath);
                    intent.putExtra("is_from_ad", true);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        } else {
            hintText.setVisibility(View.VISIBLE);
            // The counter drops before it is shown. Starting from 5, the first miss reads 4 and
            // the fifth reads 0, which triggers the logout below.
            hintText.setText("输入错误,你还可以输入" + (--remainingAttempts) + "次");
            // The drawn cells are redrawn in Wrong mode and cleared after 1000 ms, so the next
            // attempt starts on an empty grid.
            List<LockPatternView.Cell> errorCells = patternView.string2Cell(getPressCircle);
            patternView.setPattern(LockPatternView.DisplayMode.Wrong, errorCells);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    patternView.clearPattern();
                }
            }, 1000);
            // Does the same as relogin: the login is cleared and LoginActivity opens with
            // where_from set to forget_gestrue_pwd.
            if (remainingAttempts <= 0) {
                LoginCache.getInstance().clearLogin();
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("where_from", "forget_gestrue_pwd");
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        int id = v.getId();
        // Both links only open a confirm dialog. The login is cleared in relogin, and only
        // when the user confirms.
        switch (id) {
            case R.id.tv_forget_gestrue_pwd://忘记手势密码
                // Events 204 and 205 pass the current time as both start and end, marking a single
                // moment rather than a span.
                Countly.sharedInstance().recordEvent("204", ReportPayload.buildReportParams("LOGIN", "204",  null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                showForgetPwdDialog();
                break;
            case R.id.tv_other_account_login://其他账号登录
                Countly.sharedInstance().recordEvent("205", ReportPayload.buildReportParams("LOGIN", "205",  null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                showOtherAccountDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEvent, so the bus drops this instance once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        // A visible dialog is dismissed first; in both branches the field ends up null.
        if (null != confirmDialog && confirmDialog.isVisible()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        } else {
            confirmDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEntity loginEntity) {
        finish();
    }

    /**
     * 弹出框
     * 其他方式登录
     */
    protected void showOtherAccountDialog() {
        // Stored in confirmDialog so onDestroy can dismiss it, and each open replaces the stored
        // reference.
        confirmDialog = OperationDialogFragment.newInstance("", "", "", "是否退出当前用户", true, true, "取消", "确定");
        confirmDialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // relogin finishes the activity first, then the dialog is dismissed.
                relogin();
                confirmDialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), "");
    }

    private void showForgetPwdDialog() {

        // Same flow as the other-account dialog with a different message. Confirm leads to
        // relogin, while cancel and detail click only dismiss.
        confirmDialog = OperationDialogFragment.newInstance("", "", "", "请重新登录并重置手势密码", true, true, "取消", "确定");
        confirmDialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                relogin();
                confirmDialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), "");
    }

    private void relogin() {
        // 清除缓存里的用户信息
        LoginCache.getInstance().clearLogin();

        Intent it = new Intent(this, LoginActivity.class);
        // where_from gets the same value that is sent after the last failed attempt.
        it.putExtra("where_from", "forget_gestrue_pwd");

        startActivity(it);
        finish();
    }

    private long startTime, stopTime;

    @Override
    protected void onStart() {
        super.onStart();
        // Each onStart records a start time. onStop pairs it with the stop time in event 203, so
        // every visible stretch is reported once.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        Countly.sharedInstance().recordEvent("203", ReportPayload.buildReportParams("LOGIN", "203",  null, startTime, stopTime), 1);

    }

    //屏蔽物理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as handled and does nothing, and every other key returns false.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
