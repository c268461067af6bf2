/*
 * Fetches a page of transaction records for a TransactionRecordsView through a signed
 * AssetsService. The request carries the caller's page number, time type and type plus the cached
 * user name. A payload is handed to showRecords. A failed response calls onLoadFailure and a
 * network error calls showNetError, each followed by a message toast. Every callback returns early
 * when getView() is null.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.TransactionRecordsView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.TransactionRecordsResult;
import com.mirito.activity.session.LoginCache;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class TransactionRecordsPresenter extends SimplePresenter<TransactionRecordsView>
                                                       implements RecordsPresenter {
    private static final String TAG = "TransitionRecordsPresenter";
    /**
     * Signed client. api is built from it when the presenter is constructed and whenever the client is replaced.
     */
    private HttpClient       client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api    = client.create(AssetsService.class);

    /**
     * The new api takes effect only for later calls; a request already enqueued finishes on the
     * previous service.
     */
    public void setClient(HttpClient client) {
        this.client = client;
        this.api = client.create(AssetsService.class);
    }
    
    /**
     * Fetches one page of records for timeType and type. userId is not used: the cached user name
     * from LoginCache is read at call time instead. No loading indicator is toggled here.
     */
    @Override
    public void loadTransactionRecords(String pageNum, String timeType, String type, String userId) {

        // With no view, nothing is sent at all.
        if (getView() == null) {
            return;
        }
        // pageNum, timeType and type go through as strings, with no parsing or checks here.
        api.getTransactionList(pageNum, timeType,type,LoginCache.getInstance().getUserName())
                .enqueue(new HttpCallback<HttpResponse<TransactionRecordsResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<TransactionRecordsResult> result) {
                        if (getView() == null) {
                            return;
                        }
                        LogUtils.debug("------TransactionRecordsResult----onRequestSuccess---------- " + result);
                        // A null payload is dropped without telling the view, so neither
                        // showRecords nor onLoadFailure runs.
                        if (getView() != null && result.getResult() != null) {
                            TransactionRecordsResult transactionRecordsResult = result.getResult();
                            getView().showRecords(transactionRecordsResult);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (getView() == null) {
                            return;
                        }

                        // Failures call onLoadFailure and errors call showNetError, so the
                        // view can treat the two paths differently. Both also show a message.
                        if (getView() != null && response != null) {
                            getView().onLoadFailure();
                            LogUtils.error("------TransactionRecordsResult----" + response.body().toString());
                            // The body is cast to HttpResponse to read its status, result and
                            // message. The toast needs that value to be non-null.
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (null != httpResponse) {
                                LogUtils.error("----TransactionRecordsResult-httpResponse-----" + httpResponse.getStatus());
                                LogUtils.error("----TransactionRecordsResult-httpResponse-----" + httpResponse.getResult());
                                LogUtils.error("----TransactionRecordsResult-httpResponse-----" + httpResponse.getMsg());
                                getView().showToast(httpResponse.getMsg());

                            }

                        }

                    }

                    @Override
                    public void onRequestError(int id, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showNetError();
                        // The toast text is msg followed by id with no separator, so "busy" and 3
                        // give "busy3".
                        getView().showToast(msg + id);
                    }
                });
    }
    
    
    
}
