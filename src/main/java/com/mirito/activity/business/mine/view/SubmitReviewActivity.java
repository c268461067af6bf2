/*
 * Status screen shown after a submission: it displays the description from the
 * UnbindBankSubmitResult passed in the intent, plus the service contact text. Every way out,
 * whether the toolbar back, the operate button or the hardware back key, goes through
 * backToAccountSecurity, which opens AccountSecurityActivity and finishes this screen instead of
 * returning to the previous one. Tapping the contact text copies it through ApkInstaller.copyText.
 */
package com.mirito.activity.business.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.mine.presenter.UnbindBankSubmitPresenter;
import com.mirito.activity.entity.UnbindBankSubmitResult;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ApkInstaller;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.Constants;
import com.mirito.androidlib.utils.StringUtils;

/**
 * 提交银行卡审核状态
 *
 */
public class SubmitReviewActivity extends BaseAppActivity implements View.OnClickListener {
    private TextView stateDescText;
    private TextView contactServiceText;
    private Button operateButton;
    /**
     * Read from the intent extra "UnbindBankSubmitResult" in initView.
     */
    private UnbindBankSubmitResult submitResult;
    private String submitDesc;

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public UnbindBankSubmitPresenter newPresenter() {
        return new UnbindBankSubmitPresenter();
    }

    @Override
    protected void onBackClick(View view) {
        // ClickGuard drops repeated taps, so quick double taps do not open AccountSecurityActivity
        // twice.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        backToAccountSecurity();
    }

    @Override
    protected void initView() {
        submitResult = (UnbindBankSubmitResult) getIntent().getSerializableExtra("UnbindBankSubmitResult");
        // The screen closes when the result is missing or its description is empty.
        if (submitResult == null || StringUtils.isEmpty(submitResult.getSubmitDesc())) {
            finish();
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("提交审核").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_mine_submit_review);
        initViews();
    }

    @Override
    protected void initEvent() {

    }

    private void initViews() {
        stateDescText = (TextView) findViewById(R.id.tv_state_des);
        contactServiceText = (TextView) findViewById(R.id.tv_contact_service);
        operateButton = (Button) findViewById(R.id.btn_state_operating);

        // finish() only schedules the close, so setup can still reach this point with a null
        // result; the guard keeps that case from failing.
        if (submitResult != null) {
            stateDescText.setText(submitResult.getSubmitDesc());
        }
        contactServiceText.setText(Constants.SERVICE_CONTACT);
        operateButton.setOnClickListener(this);
        contactServiceText.setOnClickListener(this);
    }

    /**
     * Opens AccountSecurityActivity and finishes this screen, so going back never returns here.
     */
    private void backToAccountSecurity() {
        startActivity(new Intent(this, AccountSecurityActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {

        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }

        // Two separate checks; a single view id matches at most one of them.
        if (v.getId() == R.id.btn_state_operating) {
            backToAccountSecurity();
        }
        if (v.getId() == R.id.tv_contact_service) {
            copyText(Constants.SERVICE_CONTACT);
        }
    }

    private void copyText(String text) {
        ApkInstaller.copyText(this, text);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the ACTION_DOWN of the back key and routes it to backToAccountSecurity;
        // all other keys and actions go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    backToAccountSecurity();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
