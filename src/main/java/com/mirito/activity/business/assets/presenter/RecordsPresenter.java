package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.TransactionRecordsView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Paged transaction records filtered by time and status, all passed as strings.
 */
public interface RecordsPresenter extends BasePresenter<TransactionRecordsView> {
	/**
	 * @param txTime   交易时间
	 * @param approveStatus 交易状态
	 * @param pageNo   页码
	 * @param pageSize 页面大小
	 */
	void loadTransactionRecords(String pageNum, String timeType, String type, String userId);
}
