/*
 * Drives the password login screen. It reads the launch extras, builds the form with the last used
 * user name filled in, and on the login button strips every space from both fields, stores the
 * name and hands both values to the presenter. The presenter answers through showLoading and
 * onLoginSuccess. There the session and analytics are updated and the next screen is chosen:
 * gesture-lock setup when the account differs from the one saved for gestures or the page came
 * from the forgotten-gesture flow, otherwise the main or a push target page, or just finishing
 * when MainActivity is already in the stack. Back presses use a similar stack check, and
 * onStart/onStop time each visit for a Countly event.
 */
package com.mirito.activity.business.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.view.MineOffersActivity;
import com.mirito.activity.business.main.view.ForgetPasswordActivity;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.business.mine.view.SettingGestureLockActivity;
import com.mirito.activity.business.user.presenter.PasswordLoginContract;
import com.mirito.activity.business.user.presenter.PasswordLoginPresenter;
import com.mirito.activity.custom.event.EventBusHelper;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.permission.ActivityStack;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.entity.LoginEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.StatusBarUtils;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 密码登录页面
 */
public class LoginActivity extends BaseAppActivity implements LoginView {

    //登录成功后是否回传登录结果
    public static final String EXTRA_NEED_CALLBACK = "NeedCallback";

    private ClearEditText userNameEdit;
    private ClearEditText passwordEdit;
    private Button loginButton;
    private TextView forgetPasswordText;
    private TextView tipText;
    private TextView registerText;

    /**
     * Preferences file "gestrue_pwd". onLoginSuccess reads its "user" entry to detect an account
     * change and writes "avatarUrl" into it.
     */
    private SharedPreferences gesturePrefs = null;
    private String userName;
    private String password;
    /**
     * Filled from the EXTRA_NEED_CALLBACK extra in initView. When true, a successful login sets
     * RESULT_OK before the activity finishes.
     */
    private boolean needCallback = false;
    private boolean goBackOnLogin = true;
    /**
     * Only the value "forget_gestrue_pwd" changes behaviour: it sends a successful login to
     * gesture-lock setup.
     */
    private String whereFrom; //标识具体的来源页面，用以判断页面业务
    /**
     * Set to true by the stack scans in onLoginSuccess and onBackClick when a MainActivity
     * instance is found. Only onBackClick resets it to false before scanning.
     */
    private Boolean mainActivityOpen = false;//主页面是否打开
    /**
     * Set in onStart and onStop. The pair becomes the time span of the "201" event sent on every
     * stop.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Intent extra "pushType", read in onCreate. A non-empty value replaces the MainActivity jump
     * after login, and only "2" leads to another page (MineOffersActivity).
     */
    private String pushType;

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        // onLoginClick casts the presenter to PasswordLoginContract, the type built by
        // createLoginPresenter, so the two must stay in step.
        return createLoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MODE_PRIVATE limits the file to this app; the same file is read and written again in
        // onLoginSuccess.
        gesturePrefs = getSharedPreferences("gestrue_pwd", Context.MODE_PRIVATE);
        pushType = getIntent().getStringExtra("pushType");
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            loadingHelper.showProgress(getString(R.string.tips_dialog_login), false);
        } else {
            loadingHelper.dismissProgress();
        }
    }

    /**
     * Called once login succeeds. The returned entity is posted to EventBus, then an empty
     * LoginEntity is posted on both EventBus and EventBusHelper, so subscribers see both the
     * filled and the empty form. The order of steps matters: the session is saved before Umeng
     * reads the login user name, and RESULT_OK is set before any branch below calls finish.
     */
    @Override
    public void onLoginSuccess(LoginEntity entity) {
        EventBus.getDefault().post(entity);
        // commit() writes synchronously, so the avatar URL is stored before the activity may
        // finish below.
        gesturePrefs.edit().putString("avatarUrl", entity.getHeadImg()).commit();
        EventBus.getDefault().post(new LoginEntity());
        EventBusHelper.getInstance().post(new LoginEntity());
        // These three stored keys are removed on every successful login, whichever branch follows.
        SpUtils.remove("noticeID");
        SpUtils.remove("adviertisement_one");
        SpUtils.remove("now_time");
        if (needCallback) {
            setResult(RESULT_OK);
        }
        // This must come before the next line, which reads the user name back from LoginCache for
        // Umeng's sign-in profile.
        LoginCache.getInstance().saveEntity(entity);

        MobclickAgent.onProfileSignIn(LoginCache.getInstance().getLoginUserName());

        // Defaults to "". With no stored gesture user, any login name counts as an account change:
        // stored "" against "user01" leads to gesture setup.
        String user = gesturePrefs.getString("user", "");
        // Start and end are both the current time, which gives the "231" event a zero-length span.
        Map<String, String> segmentation3 = ReportPayload.buildReportParams("LOGIN", "231", null,
            System.currentTimeMillis(), System.currentTimeMillis());
        Countly.sharedInstance().recordEvent("231", segmentation3, 1);

        if (!user.equals(entity.getUserName())) {//登录用户变更时进入手势设置

            // Each early return finishes this page after starting gesture setup and skips the
            // stack check below.
            startActivity(new Intent(this, SettingGestureLockActivity.class));
            finish();
            return;
        }

        if ("forget_gestrue_pwd".equals(whereFrom)) {
            startActivity(new Intent(this, SettingGestureLockActivity.class));
            finish();
            return;
        }

        //栈内存在主页面则直接返回，否则跳转
        List<Activity> activityStack1 = ActivityStack.getActivities();
        for (Activity activity : activityStack1) {
            String name = activity.getClass().getName();
            // The match is by fully qualified class name, so this string must follow MainActivity
            // if that class changes package.
            if ("com.mirito.activity.business.main.view.MainActivity".equals(name)) {
                mainActivityOpen = true;
            }
        }

        // Example with no MainActivity in the stack: pushType "2" opens MineOffersActivity;
        // pushType "5" starts nothing and only finishes; a null or empty pushType opens
        // MainActivity.
        if (!mainActivityOpen) {

            if (!TextUtils.isEmpty(pushType)) {
                switch (pushType) {
                    case "2":
                        startActivity(new Intent(this, MineOffersActivity.class));
                        break;

                    default:
                        break;
                }
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        } else {
            finish();
        }
    }

    @NonNull
    public PasswordLoginContract createLoginPresenter() {
        return new PasswordLoginPresenter();
    }

    @Override
    protected void initView() {
        // With no extras, needCallback stays false, goBackOnLogin stays true and whereFrom stays
        // null. With extras, a missing boolean key reads as false.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        needCallback = extras.getBoolean(EXTRA_NEED_CALLBACK);
        goBackOnLogin = extras.getBoolean("is_login_activity_go_cback");
        whereFrom = extras.getString("where_from");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Builds the form and wires the listeners. The register link finishes this page before
        // starting RegisterActivity. The last stored user name, if any, is filled in.
        setContentView(R.layout.activity_login);
        getActionBarHelper()
            .setToolbarBackgroundColor(Color.parseColor("#FFFFFF"))
            .setBackIcon(R.drawable.ic_back_black)
            .setBackVisible(true)
            .setToolbarVisible(true);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"), 0);
        StatusBarUtils.setLightStatusBar(getWindow(), true);
        userNameEdit = (ClearEditText) findViewById(R.id.et_login_user_name);
        passwordEdit = (ClearEditText) findViewById(R.id.et_login_pwd);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records event "230" with a zero-length span before the credentials are read.
                Map<String, String> segmentation3 = ReportPayload
                    .buildReportParams("LOGIN", "230", null, System.currentTimeMillis(),
                        System.currentTimeMillis());
                Countly.sharedInstance().recordEvent("230", segmentation3, 1);
                onLoginClick(v);
            }
        });
        ((ToggleButton) findViewById(R.id.tb_login_show_pwd))
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    togglePasswordVisible(isChecked);
                }
            });

        forgetPasswordText = (TextView) findViewById(R.id.tv_login_forget_pwd);
        forgetPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgetPasswordClick(v);
            }
        });

        registerText = (TextView) findViewById(R.id.tv_login);
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                onRegisterClick(v);
            }
        });

        //记住最后登录的用户名
        String savedUserName = (String) SpUtils.get("user_name", "");

        if (!TextUtils.isEmpty(savedUserName)) {
            userNameEdit.setText(savedUserName);
            Editable text = userNameEdit.getText();
            // Editable implements Spannable, so the cast holds. Setting the selection to the text
            // length puts the cursor after the prefilled name.
            if (text != null) {
                Selection.setSelection((Spannable) text, text.length());
            }
        }
    }

    @Override
    protected void initEvent() {

    }

    private void onLoginClick(View view) {
        // Example: " ab c " becomes "abc", because trim is followed by removing every remaining
        // space.
        userName = userNameEdit.getText().toString().trim().replaceAll(" ", "");
        password = passwordEdit.getText().toString().trim().replaceAll(" ", "");

        //存储最后登录用户名
        SpUtils.put("user_name", userName);

        // An empty name is reported first, and the password is checked only when a name is
        // present. Each failure returns without calling the presenter.
        if (TextUtils.isEmpty(userName)) {
            showToast("请输入用户名或手机号或邮箱");
            return;
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入登录密码");
            return;
        }

        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            ((PasswordLoginContract) presenter).login(userName, password);
        }
    }

    private void onForgetPasswordClick(View view) {
        Map<String, String> segmentation = ReportPayload
            .buildReportParams("LOGIN", "210", null, System.currentTimeMillis(),
                System.currentTimeMillis());
        Countly.sharedInstance().recordEvent("210", segmentation, 1);
        startActivity(new Intent(context, ForgetPasswordActivity.class));
    }

    private void onRegisterClick(View view) {
        Map<String, String> segmentation1 = ReportPayload
            .buildReportParams("LOGIN", "220", null, System.currentTimeMillis(),
                System.currentTimeMillis());
        Countly.sharedInstance().recordEvent("220", segmentation1, 1);
        startActivity(new Intent(context, RegisterActivity.class));
    }

    /**
     * 切换密码显示
     *
     * @param visible 是否显示
     */
    private void togglePasswordVisible(boolean visible) {
        // HideReturnsTransformationMethod shows the characters as typed;
        // PasswordTransformationMethod masks them.
        if (visible) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through onBackClick, so both back paths share the same stack
        // check.
        onBackClick(null);
    }

    @Override
    protected void onBackClick(View view) {
        // Scans the stack afresh. If any other activity is present, the page only finishes. If
        // this is the only entry and no MainActivity was found, MainActivity is started before
        // finishing, so the main page takes this page's place.
        mainActivityOpen = false;

        List<Activity> activityStack = ActivityStack.getActivities();
        for (Activity activity : activityStack) {
            String name = activity.getClass().getName();
            if ("com.mirito.activity.business.main.view.MainActivity".equals(name)) {
                mainActivityOpen = true;
            }
        }

        if (ActivityStack.getActivities().size() > 1) {//栈内存在其他页面，直接返回
            finish();
        } else {
            if (!mainActivityOpen) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        // Runs on every stop, including when another page covers this one. One visit may therefore
        // record several "201" events, each spanning from the latest onStart.
        super.onStop();
        endTime = System.currentTimeMillis();

        Map<String, String> segmentation = ReportPayload
            .buildReportParams("LOGIN", "201", null, startTime, endTime);
        Countly.sharedInstance().recordEvent("201", segmentation, 1);
    }
}
