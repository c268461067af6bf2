package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.LoadingView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for submitting the user's feedback text.
 */
public interface FeedbackContract extends BasePresenter<LoadingView> {

    void submitFeedback(String content);
}
