/*
 * Loads the assets distribution for AssetsDistributionView. The constructor builds an HttpClient
 * with a SignInterceptor and creates AssetsService from it. loadDistribution turns on loading and
 * enqueues getPieDetail. The success, failure and error callbacks each turn loading off and either
 * hand over the result or show a message. Each callback returns early once the view is detached.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.AssetsDistributionView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.AssetsDistributionResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class AssetsDistributionPresenter extends SimplePresenter<AssetsDistributionView> implements AssetsPresenterContract {

	private AssetsService service;
	private HttpClient httpClient;
	public AssetsDistributionPresenter(){
		// Each presenter builds its own client, and every request made through it passes the
		// SignInterceptor.
		httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
		service = httpClient.create(AssetsService.class);
	}

	@Override
	public void loadDistribution() {
		// With no view attached nothing is requested, so no loading state is left on.
		if (getView() == null)
			return;
		getView().showLoading(true);
		service.getPieDetail().enqueue(new HttpCallback<HttpResponse<AssetsDistributionResult>>() {
			@Override
			public void onSuccess(HttpResponse<AssetsDistributionResult> httpResponse) {
				if (getView() == null)
					return;
                getView().showLoading(false);
				LogUtils.info("------AssetsDistributionResult----onRequestSuccess---------- " + httpResponse);
				// A success with a null result hides loading but calls neither
				// onDistributionLoaded nor showMessage.
				if (getView() != null  && httpResponse.getResult() != null) {
					AssetsDistributionResult assetsDistributionResult = httpResponse.getResult();
					getView().onDistributionLoaded(assetsDistributionResult);
				}
			}

			@Override
			public void onFailure(Response response) {
				if (getView() == null)
					return;
                if (getView() != null && response != null) {
                    getView().showLoading(false);
                    LogUtils.error("------AssetsDistributionResult----------onRequestFailure------" + response.body());
                    // The failure body is read as a raw HttpResponse; only its msg reaches the
                    // view, and a null body shows no message.
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if(httpResponse!=null) {
                        LogUtils.error("----AssetsDistributionResult-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.error("----AssetsDistributionResult-httpResponse-----" + httpResponse.getResult());
                        LogUtils.error("----AssetsDistributionResult-httpResponse-----" + httpResponse.getMsg());
                        getView().showMessage(httpResponse.getMsg());
                    }
                }

			}

			@Override
			public void onError(int httpCode, String sysCode) {
				if (getView() == null)
					return;
                getView().showLoading(false);
				// Concatenation puts sysCode first, so sysCode "x" with httpCode 404 shows "x404".
				getView().showMessage(sysCode+httpCode);
			}
		});
	}
}
