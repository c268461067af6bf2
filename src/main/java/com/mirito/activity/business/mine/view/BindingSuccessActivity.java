/*
 * Confirmation screen shown after a bank card request has been submitted. Its only action is the
 * done button, which closes it. It has no presenter logic of its own, so it uses the plain
 * BasePresenterImpl.
 */
package com.mirito.activity.business.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.BasePresenterImpl;

/**
 * 银行卡申请提交成功（绑卡成功、解绑申请已提交后打开）
 */
public class BindingSuccessActivity extends BaseAppActivity implements View.OnClickListener {

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new BasePresenterImpl();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("我的银行卡").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_mine_binding_success);
    }

    @Override
    protected void initEvent() {
        Button doneButton = (Button) findViewById(R.id.btn_binding_success_done);
        doneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unlike the other screens here, this tap is not passed through ClickGuard.
        if (v.getId() == R.id.btn_binding_success_done) {
            finish();
        }
    }
}
