/*
 * Screen for a bank card that failed review, with one button that opens MineBankCardActivity. The
 * "status" extra received here is passed on unchanged, together with a "from" extra that names
 * this page, and then this screen closes.
 */
package com.mirito.activity.business.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.BasePresenterImpl;
import com.mirito.androidlib.utils.ClickGuard;

/**
 * 银行卡审核未通过：可查看当前银行卡（MineBankCardActivity 以 from 标识本页，查询时带 source 1）
 */
public class BindingBackCardFailActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * Read in initView from the launching Intent. It is null when the caller set no such extra and
     * is forwarded as it is.
     */
    private String status;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new BasePresenterImpl();
    }

    @Override
    protected void initView() {
        status = getIntent().getStringExtra("status");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("我的银行卡").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_mine_binding_fail);
    }

    @Override
    protected void initEvent() {
        Button viewCardButton = (Button) findViewById(R.id.btn_binding_fail_view_card);
        viewCardButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        if (v.getId() == R.id.btn_binding_fail_view_card) {
            Intent intent = new Intent(this, MineBankCardActivity.class);
            intent.putExtra("status", status);
            // This is a fixed string, not the class name looked up at runtime, so renaming this
            // class leaves the value unchanged.
            intent.putExtra("from", "BindingBackCardFailActivity");
            startActivity(intent);
            // Finishing after startActivity removes this page from the back stack, so going back
            // from the card screen skips it.
            finish();
        }
    }
}
