/*
 * Presenter contract for ReserveAbortRecordsView: request abort records for an investment, or
 * abort a reserve with a deadline.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.ReserveAbortRecordsView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface ReserveAbortContract extends BasePresenter<ReserveAbortRecordsView> {

	void requestReserveAbortRecords(String type, String investId);
	void abortReserve(String deadline, String investId);

}
