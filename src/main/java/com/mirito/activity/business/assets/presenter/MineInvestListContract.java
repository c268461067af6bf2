package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.MineInvestListView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * description:未认领标的、已认领标的、筛选页面
 */
public interface MineInvestListContract extends BasePresenter<MineInvestListView> {
    //u我的投资列表 pt直投
    void loadMineInvestList(String pageNumber, String type);

}
