package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.ManualTransferView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Presenter contract for the manual transfer screen, bound to ManualTransferView.
 */
public interface DtbQueueTransferContract extends BasePresenter<ManualTransferView> {
    //首页加载
    void loadManualTransfer(String assetType);
    void changeTransferStatus(String planId,String assetType,int state);

    void submitManualTransfer(String planId, String loanNo, String type);


}
