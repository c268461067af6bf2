/*
 * Screen callbacks that deliver a CgtDataEntity and a loading flag.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.CgtDataEntity;

public interface CgtDataView extends AppView {

    void showCgtData(CgtDataEntity data);

    void setLoading(boolean loading);
}
