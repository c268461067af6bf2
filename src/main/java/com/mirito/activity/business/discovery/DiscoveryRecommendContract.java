/*
 * Presenter contract for a RecommendCompleteListener view, with one call, loadRecommend, that
 * takes an int type.
 */
package com.mirito.activity.business.discovery;

import com.mirito.activity.business.discovery2.RecommendCompleteListener;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface DiscoveryRecommendContract extends BasePresenter<RecommendCompleteListener> {

    void loadRecommend(int type);

}
