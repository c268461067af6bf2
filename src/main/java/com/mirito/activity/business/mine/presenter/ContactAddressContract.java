/*
 * Declares an AddressView presenter that loads the saved address and saves a new one with province
 * and city.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.AddressView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface ContactAddressContract extends BasePresenter<AddressView> {

    void loadAddress();
    void saveAddress(String address, String province, String city);
}
