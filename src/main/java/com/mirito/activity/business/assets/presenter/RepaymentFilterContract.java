/*
 * Contract for filtering repayments, by plan and repayment id or by a start and end date.
 */
package com.mirito.activity.business.assets.presenter;

public interface RepaymentFilterContract {
	void requestFilterByMonth(String planId, String repaymentId);
	void requestRepaymentFilterDetail(String startDate, String endDate);
}
