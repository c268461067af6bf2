package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.DtbPlanContentView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for DtbPlanContentView. It offers a plain asset load and one bounded by phone, start
 * time and end time.
 */
public interface AssetDtbContract extends BasePresenter<DtbPlanContentView> {

    void loadAssets();
    void loadAssetsByRange(String phone,String startTime,String endTime);

}
