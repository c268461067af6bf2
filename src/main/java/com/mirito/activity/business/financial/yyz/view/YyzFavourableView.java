/*
 * Callbacks YyzFavourableActivity implements to receive voucher data and to toggle its progress
 * dialog.
 */
package com.mirito.activity.business.financial.yyz.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.YyzFavourableEntity;

public interface YyzFavourableView  extends AppView{
    void showFavourable(YyzFavourableEntity entity);
    void showLoading(boolean show);
}
