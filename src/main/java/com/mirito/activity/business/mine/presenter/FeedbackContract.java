package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.LoadingView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * The single argument is the feedback text, despite its name.
 */
public interface FeedbackContract extends BasePresenter<LoadingView> {

    void submitFeedback(String code);
}
