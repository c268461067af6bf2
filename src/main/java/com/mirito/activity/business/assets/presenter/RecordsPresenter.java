package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.TransactionRecordsView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Paged transaction records filtered by time and status, all passed as strings.
 */
public interface RecordsPresenter extends BasePresenter<TransactionRecordsView> {
	/**
	 * @param pageNum  页码
	 * @param timeType 交易时间
	 * @param type     交易类型
	 * @param userId   用户名
	 */
	void loadTransactionRecords(String pageNum, String timeType, String type, String userId);
}
