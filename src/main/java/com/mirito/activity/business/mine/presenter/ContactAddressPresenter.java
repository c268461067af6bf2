/*
 * Loads the user's contact address and saves a new one after checking the input locally. Loading
 * uses HttpAppCallback and handles only success and a message-plus-code error. Saving uses
 * HttpCallback, whose request-failure path only hides loading. Both sets of callbacks check the
 * view again before using it, since it may detach while the request runs. Each request builds
 * MineApi from the current httpClient.
 */
package com.mirito.activity.business.mine.presenter;

import android.text.TextUtils;

import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.AddressView;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.ViewAddressResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class ContactAddressPresenter extends SimplePresenter<AddressView> implements
        ContactAddressContract {

    private static final String TAG = "ContactAddressPresenter";
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor()).build();

    /**
     * Takes effect on the next call, since each call creates MineApi from this field.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void loadAddress() {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);

        httpClient.create(MineApi.class)
                .getAddress()
                .enqueue(new HttpAppCallback<HttpResponse<ViewAddressResult>>() {

                    @Override
                    public void onSuccess(HttpResponse<ViewAddressResult> response) {
                        if (getView() == null) {
                            return;
                        }
                        // A null result hides loading but leaves the shown address unchanged.
                        getView().showLoading(false);
                        LogUtils.debug("----------onRequestSuccess---------- " + response);
                        if (getView() != null && response.getResult() != null) {
                            ViewAddressResult addressResult = response.getResult();
                            getView().showAddress(addressResult);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // The error text is the message followed directly by the code, so "fail"
                        // and 500 give "fail500".
                        getView().showError(errorMsg + errorCode);
                    }
                });
    }

    @Override
    public void saveAddress(String address, String province, String city) {
        if (getView() == null) {
            return;
        }

        // The region is rejected only when province and city are both empty; either one alone
        // passes, for example a province with a blank city.
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
            getView().showError("请选择所在地区");
            return;
        }

        // The region is checked before the address, so with every field blank only the region
        // prompt appears.
        if (TextUtils.isEmpty(address)) {
            getView().showError("请填写详细地址");
            return;
        }

        // Loading starts only after validation, so rejected input never shows the spinner.
        getView().showLoading(true);
        // The API receives address, city, province, so city comes before province, unlike this
        // method's parameter order.
        httpClient.create(MineApi.class)
                .bindAddress(address, city, province)
                .enqueue(new HttpCallback<HttpResponse>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // The server message is shown through showError even on success, and onAddressSaved
                        // follows it.
                        getView().showError(response.getMsg());
                        getView().onAddressSaved();
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if (getView() == null) {
                            return;
                        }
                        // A request failure only hides loading; no message reaches the view.
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        getView().showError(errorMsg + errorCode);
                    }
                });
    }
}
