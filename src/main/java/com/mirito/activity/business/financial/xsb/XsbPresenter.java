/*
 * Requests the Xsb list and project share data through an HttpClient that adds a SignInterceptor,
 * and passes the results to the attached XsbListView. Both loaders return at once without a view.
 * Every callback checks getView() again, because the view can detach while a request is in flight.
 */
package com.mirito.activity.business.financial.xsb;

import com.mirito.activity.business.financial.dtb.api.PlanApi;
import com.mirito.activity.business.financial.index.FinancialApi;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.entity.XsbListResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;

import retrofit2.Response;

public class XsbPresenter extends SimplePresenter<XsbListView> implements XsbListPresenter {
    private static final String TAG = "DtbPresenter";

    // may be replaced through setHttpClient
    private HttpClient httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();

    /**
     * The new client is used by later loadData and loadDetail calls.
     */
    public void setHttpClient(HttpClient client) {
        this.httpClient = client;
    }

    @Override
    public void loadData() {
        if (getView() == null) {
            return;
        }

        httpClient.create(PlanApi.class).getXsbList().enqueue(new HttpAppCallback<HttpResponse<ArrayList<XsbListResult>>>() {
            @Override
            public void onSuccess(HttpResponse<ArrayList<XsbListResult>> response) {
                if (getView() == null) {
                    return;
                }
                // A null result shows nothing and reports no error.
                if (response.getResult() != null) {
                    ArrayList<XsbListResult> diList = response.getResult();
                    LogUtils.d("Log", diList.toString());
                    getView().showList(diList);
                }
            }

            @Override
            public void onRequestFailure(Response t) {
                if (getView() == null) {
                    return;
                }
                // A transport failure passes false to showNetError, while a server error passes
                // true. The message is shown only when both t and t.message() are non-null.
                getView().showNetError(false);
                if (t != null && t.message() != null) {
                    getView().showToast(t.message());
                }


            }

            @Override
            public void onError(int errorCode, String msg) {
                if (getView() == null) {
                    return;
                }
                //显示错误码msg
                getView().showNetError(true);
                getView().showToast(msg + errorCode);
            }
        });
    }

    @Override
    public void loadDetail(String bid, String planType, String url) {
        if (getView() == null) {
            return;
        }
        FinancialApi api = httpClient.create(FinancialApi.class);
        api.getProjectShare(bid, planType, url)
                .enqueue(new HttpCallback<HttpResponse<ShareEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ShareEntity> shareHttpResponse) {
                        if (getView() == null) {
                            return;
                        }
                        // showShare runs only for a non-null result.
                        if (shareHttpResponse.getResult() != null) {
                            ShareEntity shareEntity = shareHttpResponse.getResult();
                            getView().showShare(shareEntity);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response t) {
                        if (getView() == null) {
                            return;
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        // Unlike loadData, an error here only toasts; showNetError is not called.
                        getView().showToast(msg + errorCode);

                    }

                });
    }
}
