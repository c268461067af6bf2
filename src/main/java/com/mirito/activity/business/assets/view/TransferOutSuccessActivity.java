/*
 * Confirms a finished transfer-out and shows the amount passed in the `"transferAmount"` extra;
 * `initView` finishes the screen when it is empty. Every exit goes through `returnToAssets`:
 * toolbar back, close, the balance button and the hardware Back key. That method opens
 * `MainActivity` with `"assets"` true and finishes this screen, so leaving never goes back to the
 * transfer form.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.StringUtils;

public class TransferOutSuccessActivity extends BaseAppActivity implements View.OnClickListener {
    private TextView amountTextView, balanceButton;
    private String transferAmount;


    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new SimplePresenter<>();
    }


    @Override
    protected void onBackClick(View v) {
        // Unlike close, toolbar back is not filtered by `ClickGuard`.
        returnToAssets();
    }

    @Override
    protected void onCloseClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) return;
        returnToAssets();
    }

    @Override
    protected void initView() {
        transferAmount = getIntent().getStringExtra("transferAmount");
        if (StringUtils.isEmpty(transferAmount)) {
            finish();
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("转出成功").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_assets_transfer_success);
        initViews();
    }

    private void initViews() {
        amountTextView = (TextView) findViewById(R.id.tv_transfer_amount);
        balanceButton = (TextView) findViewById(R.id.btn_view_account_balance);

        amountTextView.setText(transferAmount);

        balanceButton.setOnClickListener(this);
    }

    private void returnToAssets() {
        // `finish()` removes this screen, so Back from the main screen does not show the success
        // page again.
        startActivity(new Intent(TransferOutSuccessActivity.this, MainActivity.class).putExtra("assets", true));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) return;
        switch (v.getId()) {
            case R.id.btn_view_account_balance:
                returnToAssets();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key down and consumed by returning true, so the default Back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            returnToAssets();
            return true;
        }

        // All other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initEvent() {

    }

}
