/*
 * Shows a static under-review page titled with the projectTitle intent extra, and closes at once
 * if that extra is missing or empty.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;

/**
 * 审核中的项目页面
 */
public class UnderReviewActivity extends BaseAppActivity {


    private String projectTitle;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // This page issues no requests, so it uses a generic SimplePresenter.
        return new SimplePresenter<>();
    }

    @Override
    protected void initView() {
        projectTitle = getIntent().getStringExtra("projectTitle");
        // Without a title the page finishes and the toolbar is never set up.
        if (TextUtils.isEmpty(projectTitle)) {
            finish();
        } else {
            getActionBarHelper().setToolbarVisible(true).setTitle(projectTitle).setBackVisible(true);
        }
    }

    @Override
    protected void initData(Bundle state) {
        setContentView(R.layout.act_assets_under_review);
    }

    @Override
    protected void initEvent() {
    }
}
