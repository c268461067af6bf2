/*
 * Callbacks for showing one InvestmentEntity and toggling a loading indicator.
 */
package com.mirito.activity.business.financial.dtb.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.InvestmentEntity;

public interface InvestmentView extends AppView {
    void showInvestment(InvestmentEntity entity);


    void showLoading(boolean showLoading);
}
