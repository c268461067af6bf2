/*
 * Gesture-pattern setup screen: the user draws a pattern of at least 4 points, draws it again to
 * confirm, and the matching pattern is saved to SharedPreferences along with the logged-in user
 * name. onPatternDetected turns the drawn cells into a digit string, and the isConfirming flag
 * switches it between the first drawing and the confirmation, while firstPattern holds the first
 * drawing. dotViews maps each digit 0–8 to a thumbnail dot that lights up after the first drawing,
 * and tapping the reset text clears the flag and the dots. After a save, openNextScreen chooses
 * the next screen from lockType in the launching intent; the back key is ignored.
 */
package com.mirito.activity.business.mine.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.business.user.view.RegisterSuccessActivity;
import com.mirito.activity.custom.permission.ActivityStack;
import com.mirito.activity.custom.views.LockPatternView;
import com.mirito.activity.entity.RegisterEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.StatusBarUtils;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手势密码设置
 *
 */
public class SettingGestureLockActivity extends BaseAppActivity implements LockPatternView.OnPatternListener, View.OnClickListener {
    private static final String TAG = "GestureLockActivity";

    /**
     * Read as an int extra; when it is absent, lockType stays 0.
     */
    public static final String EXTRA_LOCK_TYPE = "gesture_lock_type";
    public static final String EXTRA_REGISTER_ENTITY = "gesture_lock_register_entity";
    /**
     * Used both as the name of the preferences file and as the key under which the pattern is
     * stored.
     */
    public static final String GESTURE_PWD_KEY = "gestrue_pwd";

    /**
     * 手势类型
     * 0：设置完成后进入主页
     * 1：注册完成后跳转注册成功页
     */
    private int lockType;


    /**
     * 手势密码控件
     */
    private LockPatternView lockPatternView;

    /**
     * 提示信息
     */
    private TextView tipText;

    /**
     * 重置手势密码
     */
    private TextView resetText;

    /**
     * 手势缩略图
     */
    private ImageView dotImage0, dotImage1, dotImage2, dotImage3, dotImage4, dotImage5, dotImage6, dotImage7, dotImage8;

    /**
     * Keys "0" to "8", filled in initEvent; each key must equal one character produced by
     * cell2String, since the thumbnails are looked up by character.
     */
    private Map<String, ImageView> dotViews = new HashMap<>();
    private SharedPreferences prefs = null;
    private String firstPattern = "";
    /**
     * false while the first drawing is expected, true while the confirmation is expected.
     */
    private boolean isConfirming = false;
    /**
     * Used only to clear a wrong pattern 1000 ms after it is shown.
     */
    private Handler handler = new Handler();


    //注册成功所需的参数
    private RegisterEntity registerEntity;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new SimplePresenter<>();
    }

    @Override
    protected void initView() {
        // With no extras, lockType stays 0 and registerEntity stays null, so a confirmed pattern
        // leads to the main screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        lockType = bundle.getInt(EXTRA_LOCK_TYPE);
        registerEntity = (RegisterEntity) bundle.getSerializable(EXTRA_REGISTER_ENTITY);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_gestrue_lock);
        // Toolbar and status bar are set to white with dark status icons, and the back arrow is
        // hidden, matching the blocked back key.
        getActionBarHelper().setToolbarBackgroundColor(Color.parseColor("#FFFFFF")).setBackVisible(false).setToolbarVisible(true);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"), 0);//状态栏颜色修改为白色
        StatusBarUtils.setLightStatusBar(getWindow(), true);
        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        tipText = (TextView) findViewById(R.id.tv_hint);
        resetText = (TextView) findViewById(R.id.tv_reset_gestrue_pwd);

        dotImage0 = (ImageView) findViewById(R.id.img0);
        dotImage1 = (ImageView) findViewById(R.id.img1);
        dotImage2 = (ImageView) findViewById(R.id.img2);
        dotImage3 = (ImageView) findViewById(R.id.img3);
        dotImage4 = (ImageView) findViewById(R.id.img4);
        dotImage5 = (ImageView) findViewById(R.id.img5);
        dotImage6 = (ImageView) findViewById(R.id.img6);
        dotImage7 = (ImageView) findViewById(R.id.img7);
        dotImage8 = (ImageView) findViewById(R.id.img8);

        lockPatternView.setOnPatternListener(this);
        resetText.setOnClickListener(this);

    }

    @Override
    protected void initEvent() {
        //此处dotImage对应的Key要与Cell2String方法对应上
        dotViews.clear();
        dotViews.put("0", dotImage0);
        dotViews.put("1", dotImage1);
        dotViews.put("2", dotImage2);
        dotViews.put("3", dotImage3);
        dotViews.put("4", dotImage4);
        dotViews.put("5", dotImage5);
        dotViews.put("6", dotImage6);
        dotViews.put("7", dotImage7);
        dotViews.put("8", dotImage8);
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        Log.e(TAG, "onPatternDetected: ");
        String gesturePassword = "";
        // The cells are concatenated in drawing order; for example, cells giving "0", "4" and "8"
        // produce "048".
        for (LockPatternView.Cell c : pattern) {
            gesturePassword += c.cell2String();
            Log.e(TAG, "onPatternDetected: cell added");
        }
        Log.e(TAG, "onPatternDetected: pattern complete");
        if (!isConfirming) {
            // For example, "012" has length 3: the tip turns to the warning colour, the pattern is
            // shown as wrong and cleared after 1 s, and the screen still waits for a first
            // drawing.
            if (gesturePassword.length() < 4) {
                tipText.setText("至少连接4个点");
                tipText.setTextColor(getResources().getColor(R.color.color_standard_5));
                List<LockPatternView.Cell> passCell = lockPatternView.string2Cell(gesturePassword);
                lockPatternView.setPattern(LockPatternView.DisplayMode.Wrong, passCell);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lockPatternView.clearPattern();
                    }
                }, 1000);
                return;
            }
            // The first drawing is kept, the view is cleared and the screen switches to
            // confirmation mode.
            firstPattern = gesturePassword;
            tipText.setText("再次绘图案进行确认");
            tipText.setTextColor(getResources().getColor(R.color.color_standard_1));
            lockPatternView.clearPattern();
            isConfirming = true;
            //缩略图
            for (int i = 0; i < gesturePassword.length(); i++) {
                // Lights the thumbnail dot for each digit in the first drawing.
                dotViews.get(gesturePassword.charAt(i) + "").setSelected(true);
            }
        } else {
            if (gesturePassword.equals(firstPattern)) {
                // Mode 0 is private access to the preferences file.
                prefs = getSharedPreferences(GESTURE_PWD_KEY, 0);
                try {
                    // The two values are written in separate edits, each committed synchronously.
                    // An exception is only printed, and openNextScreen still runs.
                    prefs.edit().putString(GESTURE_PWD_KEY, gesturePassword).commit();
                    prefs.edit().putString("user", LoginCache.getInstance().getLoginUserName()).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openNextScreen();
            } else {
                // On a mismatch the screen stays in confirmation mode with firstPattern unchanged,
                // so the next drawing is checked against the same first drawing.
                List<LockPatternView.Cell> passCell = lockPatternView.string2Cell(gesturePassword);
                lockPatternView.setPattern(LockPatternView.DisplayMode.Wrong, passCell);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lockPatternView.clearPattern();
                    }
                }, 1000);
            }
        }
    }

    private void openNextScreen() {

        // lockType 0 returns to the main screen, starting MainActivity only if ActivityStack holds
        // none. lockType 1 opens RegisterSuccessActivity with the entity under "RegisterEntity",
        // and stays put if registerEntity is null. Any other value does nothing.
        switch (lockType) {
            case 0:
                Boolean isOpen = false;
                for (Activity activity : ActivityStack.getActivities()) {
                    if (MainActivity.class.getName().equals(activity.getClass().getName())) {
                        isOpen = true;
                        finish();
                    }
                }
                if (!isOpen) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
            case 1:
                //注册成功，跳转注册成功页面
                if (registerEntity != null) {
                    Intent intent = new Intent(context, RegisterSuccessActivity.class);
                    intent.putExtra("RegisterEntity", registerEntity);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onPatternStart() {

    }

    /**
     * 重置手势密码
     */
    @Override
    public void onClick(View v) {
        // Returns to the first-drawing state: default tip, empty firstPattern and all 9 thumbnail
        // dots cleared.
        isConfirming = false;
        tipText.setText(getString(R.string.init_gespwd_tip));
        tipText.setTextColor(getResources().getColor(R.color.color_standard_1));
        firstPattern = "";
        for (int i = 0; i < 9; i++) {
            dotViews.get(i + "").setSelected(false);
        }
    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

    }

    /**
     * Left empty so the back key cannot leave the screen before a pattern is saved.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is dropped after the base teardown.
        dotViews = null;
    }
}
