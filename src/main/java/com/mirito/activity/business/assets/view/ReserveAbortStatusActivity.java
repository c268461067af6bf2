/*
 * Confirms that a request to exit a reservation was submitted: it shows the description passed in
 * the intent and a single button that opens the project list for the given project type and title.
 * The screen closes if any of the three extras is missing.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.utils.ClickGuard;

/**
 * 预约退出提交后展示
 */

public class ReserveAbortStatusActivity extends BaseAppActivity implements View.OnClickListener {

    private Button determineButton;
    private TextView statusTipsView;

    private String projectType, projectTitle, abortDesc;

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        // The screen makes no requests, so it uses the generic presenter.
        return new SimplePresenter<>();
    }

    @Override
    protected void initView() {
        projectType = getIntent().getStringExtra("projectType");
        projectTitle = getIntent().getStringExtra("projectTitle");
        abortDesc = getIntent().getStringExtra("abortDesc");

        // All three extras are required: abortDesc fills the message, and the other two are needed
        // for the project list.
        if (TextUtils.isEmpty(projectType) || TextUtils.isEmpty(projectTitle) || TextUtils.isEmpty(abortDesc)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper()
                .setTitle("预约退出")
                .setBackVisible(true);
        setContentView(R.layout.act_assets_reserve_full);
        findViews();
        bindViews();
    }

    private void findViews() {
        statusTipsView = (TextView) findViewById(R.id.tv_status_tips);
        determineButton = (Button) findViewById(R.id.btn_reserve_full_determine);
    }

    private void bindViews() {
        determineButton.setOnClickListener(this);
        statusTipsView.setText(abortDesc);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick())
            return;

        switch (v.getId()) {
            case R.id.btn_reserve_full_determine:
                // Checked again here, so the button does nothing if the extras are empty.
                if (!TextUtils.isEmpty(projectType) && !TextUtils.isEmpty(projectTitle))
                    IntentNavigator.startProjectList(this, projectType, projectTitle);
                break;
        }
    }
}
