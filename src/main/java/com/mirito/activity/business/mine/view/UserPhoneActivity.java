/*
 * Shows the phone number passed in the "userPhone" intent extra and offers a modify button that
 * starts verification of that original number through IntentNavigator. The screen closes itself
 * when the extra is missing or empty, and it uses a SimplePresenter because it makes no calls of
 * its own.
 */
package com.mirito.activity.business.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.StringUtils;

/**
 * 手机号
 */

public class UserPhoneActivity extends BaseAppActivity implements View.OnClickListener {

    private TextView phoneText;
    private Button modifyButton;

    /**
     * Starts as an empty string, then takes the intent extra, which the text view displays and the
     * modify action passes on.
     */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new SimplePresenter<>();
    }

    @Override
    protected void initView() {
        phone = this.getIntent().getStringExtra("userPhone");
        // Without a number there is nothing to show or verify, so the screen finishes at once.
        if (StringUtils.isEmpty(phone)) {
            UserPhoneActivity.this.finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("手机号").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_mine_user_phone);
        initViews();
    }

    @Override
    protected void initEvent() {

    }


    private void initViews() {
        phoneText = (TextView) findViewById(R.id.tv_cellphone);
        modifyButton = (Button) findViewById(R.id.btn_modify_cellphone);
        phoneText.setText(phone);
        modifyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are dropped, so the verification screen cannot be
        // opened twice.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_modify_cellphone:
                // The modify action runs only when phone is non-empty.
                if (!StringUtils.isEmpty(phone)) {
                    IntentNavigator.startOriginalPhoneVerification(this, phone);
                }
                break;
        }
    }
}
