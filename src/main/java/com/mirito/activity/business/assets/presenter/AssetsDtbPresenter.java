package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.InvestAdView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * @描述 定投宝tab对应的Presenter接口
 */
public interface AssetsDtbPresenter extends BasePresenter<InvestAdView> {
    //广告页数据加载根据原型查找广告
    void loadRechargeCallback(Integer type);
    //转让状态列表/持续收益列表加载
    void loadInvestInfo(String investId);
    //转让状态列表/持续收益列表状态改变
    void changePlanStatus(String tdprId, String templeId, int status);
    //转让状态列表/持续收益列表点击查看详情数据
    void fetchInvestPlanDetails(String investId, String status, String type);
    //定存宝转让状态列表页面 转让交易成功-转让成功(外链)
    void loadContinueDiff(String orderId);
    //定存宝转让状态列表页面 购买转让交易成功-投资成功(外链)
    void loadEarlyExitResult(String investId);
}
