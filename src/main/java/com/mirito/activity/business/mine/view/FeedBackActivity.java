/*
 * Collects free-text feedback and submits it. initData sets the layout and wires the submit
 * button, and onClick checks the trimmed text and passes it to the presenter. While that runs,
 * showLoading shows or hides progress, showError shows a toast, and onFeedbackSent closes the
 * screen.
 */
package com.mirito.activity.business.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.mine.presenter.FeedbackContract;
import com.mirito.activity.business.mine.presenter.FeedbackPresenter;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.StringUtils;

/**
 * <意见反馈>
 * <意见反馈Activity>
 *
 */
public class FeedBackActivity extends BaseAppActivity implements View.OnClickListener, LoadingView {
    /**
     * 反馈内容
     */
    private EditText contentEdit;
    /**
     * 提交
     */
    private Button submitButton;

    @NonNull
    @Override
    public BasePresenter createPresenter() {

        // Returns the FeedbackPresenter that onClick reaches by casting the presenter field to
        // FeedbackContract.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @NonNull
    public FeedbackContract newPresenter() {

        return new FeedbackPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        getActionBarHelper().setTitle("意见反馈").setBackVisible(true).setToolbarVisible(true);
        // The layout is set before initViews, so findViewById can find et_content and
        // btn_feedback_submit.
        setContentView(R.layout.act_mine_feedback);
        initViews();
    }

    private void initViews() {

        contentEdit = (EditText) findViewById(R.id.et_content);
        submitButton = (Button) findViewById(R.id.btn_feedback_submit);
        // This is the only click listener in the class, so onClick sees just the submit button;
        // initEvent stays empty because the wiring happens here.
        submitButton.setOnClickListener(this);

    }

    @Override
    public void showLoading(boolean show) {

        if (show) {
            loadingHelper.showProgress("数据加载中.....", false);
        } else {
            loadingHelper.dismissProgress();
        }

    }

    @Override
    public void onFeedbackSent() {
        // Closes the screen; the class does not keep the text that was sent.
        finish();
    }

    @Override
    public void onClick(View v) {

        // 屏蔽多次点击事件
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }

        if (v.getId() == R.id.btn_feedback_submit) {
            // Only spaces at the ends are removed, so "a b c" is submitted as "a b c".
            // Content made only of spaces counts as empty and shows the toast instead.
            String content = contentEdit.getText().toString().trim();
            if (StringUtils.isEmpty(content)) {
                showToast("请输入反馈内容");
            } else {
                ((FeedbackContract) presenter).submitFeedback(content);
            }
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }
}
