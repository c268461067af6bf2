/*
 * Prompt screen shown before binding a bank card: its only action is the confirm button, which
 * records analytics event "6043", opens BindBankCardActivity and closes this screen. The layout
 * and button wiring happen in initData; initView and initEvent are left empty.
 */
package com.mirito.activity.business.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.mine.presenter.ContactAddressContract;
import com.mirito.activity.business.mine.presenter.ContactAddressPresenter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;

/**
 * 解绑提示
 */

public class UnBindBankCardActivity extends BaseAppActivity implements View.OnClickListener {

    private Button confirmButton;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // The base class gets its presenter through this method, which here yields a
        // ContactAddressPresenter; this screen never calls it.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public ContactAddressContract newPresenter() {
        return new ContactAddressPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before initViews runs, because findViewById finds nothing until the
        // content view exists.
        getActionBarHelper().setTitle("绑定银行卡").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_mine_unbind_bankcard);
        initViews();
    }

    @Override
    protected void initEvent() {

    }

    private void initViews() {
        confirmButton = (Button) findViewById(R.id.btn_bind_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are dropped, so a double tap cannot open the bind
        // screen twice.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_bind_confirm:
                // The payload uses the current time for both of its timestamp arguments, so the
                // event is logged as an instant one with a count of 1.
                Countly.sharedInstance().recordEvent("6043", ReportPayload.buildReportParams("MENBERS", "6043", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                startActivity(new Intent(this, BindBankCardActivity.class));
                // Finishing here takes the prompt off the back stack, so pressing back on the bind
                // screen skips over it.
                this.finish();
                break;
        }
    }
}
