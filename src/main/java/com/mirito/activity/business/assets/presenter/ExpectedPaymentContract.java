/*
 * Declares one argument-free load call; unlike its neighbours, it does not extend BasePresenter.
 */
package com.mirito.activity.business.assets.presenter;

/**
 * @描述 回款日历对应的Presenter接口
 */
public interface ExpectedPaymentContract {
    void loadExpectedPayment();
}
