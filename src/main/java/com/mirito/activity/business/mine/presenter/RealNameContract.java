package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.RefreshView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract that checks the ID card number and the name separately.
 */
public interface RealNameContract extends BasePresenter<RefreshView> {
    void verifyIdCard(String id);

    void verifyName(String name);
}
