/*
 * Display callbacks that InvestDetailsPresenterImpl drives. Each successful request goes to one
 * show method, and a failed detail load calls onCloseRequested.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.AssignmentDebtResult;
import com.mirito.activity.entity.EarlyExitResult;
import com.mirito.activity.entity.InvestDetailsResult;

/**
 * [出借详情]：详情、提前退出、债权转让，以及页面无法继续时的关闭
 */
public interface InvestDetailsView extends AppView {

    void showDetails(InvestDetailsResult result);

    void showAssignmentDebt(AssignmentDebtResult result);

    void showEarlyExit(EarlyExitResult result);

    void onCloseRequested();
}
