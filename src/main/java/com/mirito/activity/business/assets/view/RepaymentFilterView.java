/*
 * Callbacks for filtering repayment records by month: loading state, the month choices, and the
 * detail result for the selected month.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.FilterByMonthEntity;
import com.mirito.activity.entity.RepaymentFilterDetailResult;

/**
 * 还款记录按月份筛选
 */
public interface RepaymentFilterView extends AppView {

    void showLoading(boolean pullToRefresh);

    void showMonthFilter(FilterByMonthEntity entity);
    void showFilterDetail(RepaymentFilterDetailResult result);
}
