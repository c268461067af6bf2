/*
 * Callbacks for delivering a YzzListResult, toggling loading state, and reporting a network error
 * or load failure.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.YzzListResult;

public interface YzzListView extends AppView {

    void onYzzListLoaded(YzzListResult yzzListResult);

    void showLoading(boolean show);

    void showNetError();

    void onLoadFailure();

}
