package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.CgtBeanView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for the real-name identification: the name, then the ID card number.
 */
public interface AuthenticationContract extends BasePresenter<CgtBeanView> {

    void identifyRealName(String name, String idCard);
}
