/*
 * Asks the user to redraw the saved gesture pattern before it can be reset. Each finished pattern
 * is turned into a string by joining the cells' cell2String values in drawing order. That string
 * is compared with the value saved under gestrue_pwd in the gestrue_pwd preferences. A match opens
 * SettingGestureLockActivity, or just closes when isFromSetting is true. A mismatch shows the
 * pattern as wrong for one second and uses up one try; when the tries run out, the user is sent to
 * LoginActivity. The forget link confirms, clears the login cache and also opens LoginActivity.
 */
package com.mirito.activity.business.mine.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.views.LockPatternView;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.StatusBarUtils;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.widget.dialog.DialogManager;

import java.util.List;

/**
 * ResetGestureLockActivity:重置手势密码
 */
public class ResetGestureLockActivity extends BaseAppActivity implements View.OnClickListener, LockPatternView.OnPatternListener {
    private static final String TAG = "GestureLockActivity";
    private TextView titleText;
    private LockPatternView patternView; // 手势密码View
    private TextView forgetText;
    private TextView cancelText; // 取消
    private SharedPreferences prefs = null;
    /**
     * Extra key telling LoginActivity which flow sent the user. Both exits from this screen pass
     * "forget_gestrue_pwd".
     */
    public static final String EXTRA_WHERE_FROM = "where_from";
    private DialogManager fragmentHelper3;
    private boolean isFromSetting;
    private OperationDialogFragment confirmDialog;
    private Handler clearHandler = new Handler();
    /**
     * Starts at 5 and is decremented before display, so the first wrong pattern reports 4 tries
     * left and the fifth reaches 0.
     */
    private int remainingTries = 5; // 密码剩余输入次数
    private int lockSeconds = 30;   // 锁定时间
    private boolean isPatternMatched = false;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new SimplePresenter<>();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gestrue_reset);
        getActionBarHelper()
                .setToolbarBackgroundColor(Color.parseColor("#FFFFFF"))
                .setBackVisible(false);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"), 0);
        StatusBarUtils.setLightStatusBar(getWindow(), true);
        // Builds a dialog manager on the fragment manager with the saved state. It is separate
        // from the inherited fragmentHelper.
        fragmentHelper3 = new DialogManager(getSupportFragmentManager(), savedInstanceState);

        titleText = findViewById(R.id.tv_hint);
        patternView = findViewById(R.id.lock_pattern_view);
        forgetText = findViewById(R.id.tv_forget_gestrue_pwd);
        cancelText = findViewById(R.id.tv_modify_cancel);

        patternView.setOnPatternListener(this);
        // Same preferences file and key as the stored gesture password read in onPatternDetected.
        prefs = getSharedPreferences("gestrue_pwd", MODE_PRIVATE);

        forgetText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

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
        // Builds the input in drawing order from each cell's cell2String. The same string is later
        // parsed back by string2Cell to redraw the wrong pattern.
        String inputPassword = "";
        for (LockPatternView.Cell cell : pattern) {
            inputPassword += cell.cell2String();
        }
        // Falls back to an empty string when nothing is saved.
        String savePassword = prefs.getString("gestrue_pwd", "");
        try {
            isPatternMatched = inputPassword.equals(savePassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isPatternMatched) {
            if (isFromSetting) {
                finish();
            } else {
                // A successful check opens SettingGestureLockActivity to draw the new pattern, and
                // this screen is closed so back does not return to it.
                startActivity(new Intent(ResetGestureLockActivity.this, SettingGestureLockActivity.class));
                finish();
            }
        } else {
            titleText.setVisibility(View.VISIBLE);
            // Example: remainingTries 5 becomes 4, and the text reads 输入错误,你还可以输入4次.
            titleText.setText("输入错误,你还可以输入" + (--remainingTries) + "次");
            // Redraws the user's own input in Wrong mode so they can see the rejected pattern.
            List<LockPatternView.Cell> patternList = patternView.string2Cell(inputPassword);
            patternView.setPattern(LockPatternView.DisplayMode.Wrong, patternList);
            // After 1000 ms the pattern is cleared and the view is ready for another attempt.
            clearHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    patternView.clearPattern();
                }
            }, 1000);
            // When no tries remain, LoginActivity opens with is_login_activity_go_cback false and
            // the where_from marker, and this screen finishes. The login cache is not cleared on
            // this path.
            if (remainingTries <= 0) {
                // 需要重新登录
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("is_login_activity_go_cback", false);
                intent.putExtra(EXTRA_WHERE_FROM, "forget_gestrue_pwd");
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
        switch (v.getId()) {
            case R.id.tv_forget_gestrue_pwd:
                showForgetDialog();
                break;
            case R.id.tv_modify_cancel:
                finish();
                break;
        }
    }

    /**
     * 忘记手势密码对话框
     */
    private void showForgetDialog() {
        // Only the message and the 取消/确定 button labels are set; the title-like arguments are
        // empty.
        confirmDialog = OperationDialogFragment.newInstance("",
                "", "", "请重新登录并重置手势密码", true, true, "取消", "确定");
        confirmDialog.setCallback(new OperationDialogFragment.OperationCallback() {

            @Override
            public void onConfirm() {
                // Confirm logs out and navigates first, then dismisses the dialog. Cancel and
                // detail clicks only dismiss it.
                logoutToLogin();
                confirmDialog.dismiss();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 退出登录跳转到登录界面
     */
    private void logoutToLogin() {
        // Clears the cached login before opening LoginActivity with the forget_gestrue_pwd marker,
        // then finishes this screen.
        LoginCache.getInstance().clearLogin();
        Intent intent = new Intent(ResetGestureLockActivity.this, LoginActivity.class);
        intent.putExtra(EXTRA_WHERE_FROM, "forget_gestrue_pwd");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The confirmation dialog is dismissed only while visible, and the reference is dropped so
        // it is not kept past destruction.
        if (confirmDialog != null && confirmDialog.isVisible()) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
    }
}
