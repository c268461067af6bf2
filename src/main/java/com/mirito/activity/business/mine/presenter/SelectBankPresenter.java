/*
 * Loads the list of banks the user picks from when binding a bank card and hands it to a
 * BankListView. loadBankList sends one signed request through mineApi and turns loading on before
 * it. Whichever callback answers turns loading off again, and on success the parsed BankListResult
 * is passed to showBankList.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.BankListView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.BankListResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * 绑定银行卡-选择银行
 */

public class SelectBankPresenter extends SimplePresenter<BankListView> implements SelectBankContract {

    private static final String TAG = "SelectBankPresenter";

    /**
     * Default client; requests go through SignInterceptor unless setHttpClient swaps the client.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();
    private MineApi mineApi = httpClient.create(MineApi.class);

    /**
     * Rebuilds mineApi from the new client in the same step so the two fields never point at
     * different clients.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        this.mineApi = httpClient.create(MineApi.class);
    }

    @Override
    public void loadBankList() {
        // Without a view the list is not requested at all.
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        // The reply is parsed as HttpResponse<BankListResult>, so getResult returns the bank list
        // directly with no cast.
        mineApi.getBankList().enqueue(new HttpCallback<HttpResponse<BankListResult>>() {
            @Override
            public void onSuccess(HttpResponse<BankListResult> response) {
                if (getView() == null) {
                    return;
                }
                getView().showLoading(false);
                LogUtils.debug("----------BankListResult----------" + " " + response);
                // A success with a null result turns loading off but shows neither a list nor a
                // message, so the screen keeps what it showed before.
                if (response.getResult() != null) {
                    BankListResult list = response.getResult();

                    getView().showBankList(list);
                }
            }

            @Override
            public void onFailure(Response<HttpResponse<BankListResult>> response) {
                if (getView() == null) {
                    return;
                }
                LogUtils.info("--BankListResult--" + response.toString());
                getView().showLoading(false);
                LogUtils.info("--BankListResult--" + "onRequestFailure--" + response.toString());

                if (response != null) {
                    LogUtils.info("----------" + response.body().toString());
                    // Only the envelope fields are read here, so the raw HttpResponse type is
                    // enough.
                    HttpResponse httpResponse = response.body();

                    if (httpResponse != null) {
                        LogUtils.info("--BankListResult---httpResponse-----" + httpResponse.getStatus());
                        LogUtils.info("--BankListResult---httpResponse-----" + httpResponse.getResult());
                        LogUtils.info("--BankListResult---httpResponse-----" + httpResponse.getMsg());

                        getView().showMessage(httpResponse.getMsg());

                    }
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                if (getView() == null) {
                    return;
                }
                getView().showLoading(false);
                // Shows the error text with the code appended directly, for example "timeout" and
                // 504 give "timeout504".
                getView().showMessage(errorMessage + code);
            }
        });
    }
}
