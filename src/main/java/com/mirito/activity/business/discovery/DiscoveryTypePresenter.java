/*
 * Loads discovery data for a type and passes it to a DiscoveryEntityCallback view. loadType
 * enqueues the same find/index request as the other discovery presenters, built from a
 * per-presenter DiscoveryApi proxy. A non-null result goes to handleEntity, and a request failure
 * shows the server's message. onFailure ignores the error. Each callback does nothing when no view
 * is attached.
 */
package com.mirito.activity.business.discovery;

import com.mirito.activity.business.discovery.api.DiscoveryApi;
import com.mirito.activity.business.discovery2.DiscoveryEntityCallback;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.DiscoveryEntity;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Call;

public class DiscoveryTypePresenter extends SimplePresenter<DiscoveryEntityCallback>
        implements DiscoveryTypeContract {

	/**
	 * api depends on client being initialized first, so these two fields must keep their order.
	 */
	private HttpClient client = new HttpClient.Builder()
			.addInterceptor(new SignInterceptor())
			.build();
	private DiscoveryApi api = client.create(DiscoveryApi.class);

	@Override
	public void loadType(int type) {
		Call<HttpResponse<DiscoveryEntity>> call = api.fetchIndex(type);

		call.enqueue(new HttpAppCallback<HttpResponse<DiscoveryEntity>>() {
			@Override
			public void onSuccess(HttpResponse<DiscoveryEntity> response) {
				LogUtils.info("-----" + response);
				// A null response or result stops here, and the view is not informed.
				if (response == null || response.getResult() == null) {
					return;
				}
				if (getView() == null) {
					return;
				}
				getView().handleEntity(response.getResult());
			}

			// Failures reported through this hook are dropped without telling the view.
			@Override
			public void onFailure(int errorCode, String message) {
			}

			@Override
			public void onRequestFailure(retrofit2.Response errorResponse) {
				super.onRequestFailure(errorResponse);
				// The raw-cast error body must be non-null and a view must be attached before the
				// message is shown.
				HttpResponse errorEntity = (HttpResponse) errorResponse.body();
				if (errorEntity != null&&getView() != null) {
					getView().showMessage(errorEntity.getMsg());
				}
			}
		});
	}
}
