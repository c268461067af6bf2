package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.YzzListView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * @描述 优转券列表对应的Presenter接口
 */
public interface YzzListContract extends BasePresenter<YzzListView> {
    //优转券列表加载
    void loadYzzList(int pageNumber, String plusTemplateId, String proTemplateId,String investId);
}
