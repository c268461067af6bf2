/*
 * Lets the user change their user name. The current name and a pageSource marker arrive as extras,
 * the name is prefilled with the cursor at its end, and confirm sends the space-stripped name to
 * the presenter cast to NicknameContract. When the presenter reports success through showPhone,
 * the returned value is stored under "user" in the gestrue_pwd preferences. From MineHome the
 * screen then opens Constants.REDIRECT_URL in the H5 page when it is set; from any other source it
 * returns RESULT_OK.
 */
package com.mirito.activity.business.mine.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.mine.presenter.NicknameContract;
import com.mirito.activity.business.mine.presenter.SetUserNamePresenter;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.Constants;
import com.mirito.androidlib.utils.StringUtils;

/**
 * SetUserNameActivity:更改用户名
 */
public class SetUserNameActivity extends BaseAppActivity implements View.OnClickListener, PhoneView {

    private TextView titleText;
    private Button confirmButton;
    private ClearEditText nameEdit;
    private String pageSource;
    private String userName = "";
    private SharedPreferences prefs = null;

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return createNicknamePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the preferences file that showPhone writes the result into.
        prefs = getSharedPreferences("gestrue_pwd", MODE_PRIVATE);
    }

    /**
     * 创建 Presenter 实例
     *
     * @return 更改用户名Presenter
     */
    @NonNull
    public NicknameContract createNicknamePresenter() {
        return new SetUserNamePresenter();
    }

    @Override
    protected void initView() {
        pageSource = getIntent().getStringExtra("pageSource");
        userName = getIntent().getStringExtra("userName");

        // Both extras are required. Without either one the screen closes, because showPhone needs
        // pageSource to decide where to go.
        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(pageSource)) {
            finish();
            return;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("更改用户名")
                .setBackVisible(true);
        setContentView(R.layout.act_mine_set_username);
        bindViews();
    }

    @Override
    protected void initEvent() {

    }

    /**
     * 查找子View
     */
    private void bindViews() {

        titleText = findViewById(R.id.tv_common_des);
        confirmButton = findViewById(R.id.btn_modify_user_name);
        nameEdit = findViewById(R.id.cet_set_username);

        titleText.setText(getString(R.string.account_security_user_name_tips));
        confirmButton.setOnClickListener(this);
        nameEdit.setText(userName);
        // Places the cursor after the prefilled name. The Spannable check guards the cast that
        // Selection.setSelection needs.
        CharSequence text = nameEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_modify_user_name:
                // Trims the name and removes inner spaces, so "a b" is sent as "ab". An empty
                // result shows 请输入用户名 instead.
                String numStr = nameEdit.getText().toString().trim().replaceAll(" ", "");
                if (com.mirito.androidlib.utils.StringUtils.isEmpty(numStr)) {
                    showToast("请输入用户名");
                } else {
                    ((NicknameContract) presenter).changeNickname(numStr);
                }
                break;
        }
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showPhone(String data) {
        // commit writes the value synchronously, so it is saved before the screen finishes.
        prefs.edit().putString("user", data).commit();
        // The comparison ignores case, so "minehome" also takes this branch. The redirect page
        // opens only when REDIRECT_URL is non-empty, and the screen closes either way.
        if ("MineHome".equalsIgnoreCase(pageSource)) {
            if (!com.mirito.androidlib.utils.StringUtils.isEmpty(Constants.REDIRECT_URL)) {
                IntentNavigator.startH5Web(SetUserNameActivity.this, Constants.REDIRECT_URL);
            }
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
}
