package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.MatchTargetView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Paged exited records between a start time and an end time, all passed as strings.
 */
public interface ExitedRecordsContract extends BasePresenter<MatchTargetView> {
	/**
	 * @param queryStime 开始时间
	 * @param queryEtime 结束时间
	 * @param pageNo     页码
	 * @param pageSize   页面大小
	 */
	void load(String queryStime,String queryEtime,String pageNo,String pageSize);

}
