/*
 * Loads one page of invest records for a borrow into BorrowInvestRecordsView. The constructor
 * builds a signed HttpClient and creates BorrowApi from it, and setHttpClient can swap in another
 * client. loadRecords turns loading on, enqueues listBorrowInvestRecords, and each callback turns
 * loading off. It then shows the records and an empty-state hint, or a failure state and a
 * message. Each callback returns early once the view is detached.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.BorrowInvestRecordsView;
import com.mirito.activity.business.financial.yyz.api.BorrowApi;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.BorrowInvestRecordsEntity;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class InvestRecordsPresenter extends SimplePresenter<BorrowInvestRecordsView> implements InvestRecordsContract {

	private static final String TAG = "ItemInvestRecordsPresenter";
	private BorrowApi service;
	private HttpClient httpClient;

	public InvestRecordsPresenter() {
		httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
		service = httpClient.create(BorrowApi.class);

	}

	/**
	 * The service is rebuilt from the new client, so later loadRecords calls use it, while a call
	 * already enqueued finishes on the old one.
	 */
	public void setHttpClient(HttpClient httpClient){
		this.httpClient = httpClient;
		service = httpClient.create(BorrowApi.class);
	}

	@Override
	public void loadRecords(String borrowId,String page) {
		// With no view attached no request is sent.
		if (getView() == null)
			return;
		getView().setLoading(true);
		// borrowId and page go to the API as strings unchanged; this method neither checks nor
		// counts pages.
		service.listBorrowInvestRecords(borrowId,page).enqueue(new HttpCallback<HttpResponse<BorrowInvestRecordsEntity>>() {
			@Override
			public void onSuccess(HttpResponse<BorrowInvestRecordsEntity> httpResponse) {
				if (getView() == null)
					return;
                getView().setLoading(false);
				LogUtils.info("------BorrowInvestRecordsEntity----onRequestSuccess---------- " + httpResponse);
				if (getView() != null  && httpResponse.getResult() != null) {
					BorrowInvestRecordsEntity result = httpResponse.getResult();
					// The records are shown first, even an empty list; showNoData follows only
					// when the list is non-null with size 0, so a null list shows no empty hint.
					getView().showInvestRecords(result);
					//无数据 显示无数据提示
					if (result.getBorrowInvestList()!=null&&result.getBorrowInvestList().size() == 0)
						getView().showNoData();
				}
			}

			@Override
			public void onFailure(Response response) {
				if (getView() == null)
					return;
                getView().setLoading(false);
                if (response != null && getView() != null) {
                    // Any failure that carries a response shows the load-failure state before the message
                    // is read.
                    getView().onLoadFailure();
                    LogUtils.error("------BorrowInvestRecordsEntity----" + response.body());
                    // The body is read as a raw HttpResponse, and its msg is shown as a toast only
                    // when the body is non-null.
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if(httpResponse!=null) {
                        LogUtils.error("----BorrowInvestRecordsEntity-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.error("----BorrowInvestRecordsEntity-httpResponse-----" + httpResponse.getResult());
                        LogUtils.error("----BorrowInvestRecordsEntity-httpResponse-----" + httpResponse.getMsg());
                        getView().showToast(httpResponse.getMsg());
                    }
                }
			}

			@Override
			public void onError(int httpCode, String sysCode) {
				if (getView() == null)
					return;
                getView().setLoading(false);
				// The error path shows the network-error state; the message is sysCode followed by
				// httpCode.
				getView().showNetError();
				getView().showToast(sysCode+httpCode);
			}
		});
	}
}
