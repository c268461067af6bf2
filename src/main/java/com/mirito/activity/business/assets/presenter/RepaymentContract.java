/*
 * Declares loading an index and a detail for one yearMonth; it does not extend BasePresenter.
 */
package com.mirito.activity.business.assets.presenter;

/**
 * @描述 回款日历对应的Presenter接口
 */
public interface RepaymentContract {
    void loadRepaymentIndex();

    //回款详情
    void loadRepaymentDetail(String yearMonth);
}
