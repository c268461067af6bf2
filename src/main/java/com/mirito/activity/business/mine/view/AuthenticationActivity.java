/*
 * Collects a real name and an ID card number and passes them to the presenter's identifyRealName
 * once both are non-empty. The presenter answers through the CgtBeanView callbacks: showLoading
 * toggles a progress dialog, showError shows a toast, and showCgtBean hands the returned HTML to
 * IntentNavigator.startH5WebWithField and closes this screen. The layout is set in initData and
 * its views are looked up in initEvent, so initEvent has to run after initData.
 */
package com.mirito.activity.business.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.mine.presenter.AuthenticationPresenter;
import com.mirito.activity.business.mine.presenter.AuthenticationContract;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.CgtBeanResult;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.StringUtils;

/**
 * 实名认证（原手机号不可用时）：姓名、身份证号 -> user/identify -> 返回的页面
 */
public class AuthenticationActivity extends BaseAppActivity implements View.OnClickListener, CgtBeanView {

    private EditText realNameEdit;
    private EditText idCardEdit;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // The cast to AuthenticationContract in onClick relies on this presenter class
        // implementing that contract.
        return new AuthenticationPresenter();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("身份认证").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_mine_authentication);
    }

    @Override
    protected void initEvent() {
        realNameEdit = (EditText) findViewById(R.id.et_authentication_name);
        idCardEdit = (EditText) findViewById(R.id.et_authentication_id_card);
        Button submitButton = (Button) findViewById(R.id.btn_authentication_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any tap that ClickGuard.isFastClick() flags is dropped before a check or request runs.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        if (v.getId() == R.id.btn_authentication_submit) {
            // trim drops the outer whitespace and replaceAll removes every inner ASCII space as
            // well, so " Li Lei " becomes "LiLei". Input made only of spaces ends up empty and is
            // rejected with a toast.
            String realName = realNameEdit.getText().toString().trim().replaceAll(" ", "");
            if (StringUtils.isEmpty(realName)) {
                showToast("请输入真实姓名");
                return;
            }
            String idCard = idCardEdit.getText().toString().trim().replaceAll(" ", "");
            if (StringUtils.isEmpty(idCard)) {
                showToast("请输入身份证号");
                return;
            }
            ((AuthenticationContract) presenter).identifyRealName(realName, idCard);
        }
    }

    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showCgtBean(CgtBeanResult result) {
        // Without HTML in the result, nothing opens and this screen stays open.
        if (!StringUtils.isEmpty(result.getHtmlData())) {
            IntentNavigator.startH5WebWithField(this, 1, result.getHtmlData());
            finish();
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }
}
