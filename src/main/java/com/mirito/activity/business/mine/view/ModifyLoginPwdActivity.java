/*
 * A form for changing the login password with an old-password field and a new-password field, each
 * with a checkbox that toggles plain or masked display. On confirm, spaces are stripped from both
 * values and each is checked for emptiness, old first. Both are then encrypted with DesCipher and
 * passed to the presenter as changePassword(new, old). The presenter reports through the
 * ProgressView callbacks, and onComplete closes the screen.
 */
package com.mirito.activity.business.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.mine.presenter.ChangePasswordContract;
import com.mirito.activity.business.mine.presenter.ModifyLoginPwdPresenter;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.utils.DesCipher;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.StringUtils;

/**
 * 修改登录密码
 */
public class ModifyLoginPwdActivity extends BaseAppActivity implements View.OnClickListener, ProgressView {
    private TextView tipText;
    private ClearEditText oldPwdEdit;
    private ClearEditText newPwdEdit;
    private Button confirmButton;
    private CheckBox oldPwdSwitch;
    private CheckBox newPwdSwitch;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public ChangePasswordContract newPresenter() {
        return new ModifyLoginPwdPresenter();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("修改登录密码").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_mine_modify_login_pwd);
        findViews();
        bindViews();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    // 初始化控件
    private void findViews() {
        tipText = (TextView) findViewById(R.id.tv_common_des);
        oldPwdEdit = (ClearEditText) findViewById(R.id.cet_old_pwd);
        newPwdEdit = (ClearEditText) findViewById(R.id.cet_new_pwd);
        confirmButton = (Button) findViewById(R.id.btn_modify_confirm);
        oldPwdSwitch = (CheckBox) findViewById(R.id.mcb_old_pwd_switch);
        newPwdSwitch = (CheckBox) findViewById(R.id.mcb_new_pwd_switch);
    }

    // 监听按键
    private void bindViews() {
        tipText.setText(getString(R.string.account_security_modify_login_pwd_tips));
        confirmButton.setOnClickListener(this);
        // One shared listener serves both checkboxes and picks the field by the checkbox id.
        oldPwdSwitch.setOnCheckedChangeListener(switchListener);
        newPwdSwitch.setOnCheckedChangeListener(switchListener);
    }

    // 密码显示与否
    private CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            switch (compoundButton.getId()) {
                case R.id.mcb_old_pwd_switch: // 原始密码
                    togglePasswordVisible(isChecked, oldPwdEdit);
                    break;
                case R.id.mcb_new_pwd_switch: // 新密码
                    togglePasswordVisible(isChecked, newPwdEdit);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 密码显示密码与否转换
     *
     * @param showPassword 是否显示
     * @param editText     密码框
     */
    private void togglePasswordVisible(boolean showPassword, ClearEditText editText) {
        // HideReturnsTransformationMethod shows the characters as typed, while
        // PasswordTransformationMethod masks them.
        if (showPassword) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Requests a redraw so the new display takes effect at once.
        editText.postInvalidate();
        CharSequence text = editText.getText();
        // Puts the cursor back at the end of the text after the switch; the Spannable check guards
        // the cast, since Selection works on Spannable text.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (show)
            loadingHelper.showProgress("数据加载中.....", false);
        else
            loadingHelper.dismissProgress();
    }

    @Override
    public void onComplete() {
        // Closes the screen once the presenter reports the change finished.
        finish();
    }

    @Override
    public void onClick(View v) {
        // 排除重复按键
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_modify_confirm:// 确定修改
                // Spaces are removed everywhere in the entry, not just at the ends.
                String oldPwd = oldPwdEdit.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(oldPwd)) {
                    showMessage("请输入您的原密码");
                } else {
                    String newPwd = newPwdEdit.getText().toString().trim().replaceAll(" ", "");
                    if (StringUtils.isEmpty(newPwd)) {
                        showMessage("请输入您的新密码");
                        // This break leaves the switch, skipping encryption and the request.
                        break;
                    }
                    try {
                        // Both values are encrypted before the request is made. If either call
                        // throws, the user sees 修改失败 and no request is sent.
                        newPwd = DesCipher.encrypt(newPwd);
                        oldPwd = DesCipher.encrypt(oldPwd);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage("修改失败");
                        break;
                    }
                    ((ChangePasswordContract) presenter).changePassword(newPwd, oldPwd);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
}
