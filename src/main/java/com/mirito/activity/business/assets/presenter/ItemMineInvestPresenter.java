/*
 * Drives an InvestAdView through six asynchronous AssetsService requests: plan details,
 * unmatched-money return, plan status change, early-exit page, continue difference and page
 * advertisement. Each public method returns at once when no view is attached. Otherwise it
 * enqueues its call, switching loading on first in four of the six, and the anonymous callback
 * renders the outcome. Callbacks re-check getView() because the view can detach while the request
 * is in flight. The client and assetsApi fields are shared by all six methods, and each method
 * reads them when it enqueues, so a setClient call affects only later requests.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.InvestAdView;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.ContinueDiffResult;
import com.mirito.activity.entity.EarlyExitResult;
import com.mirito.activity.entity.InvestAdEntity;
import com.mirito.activity.entity.NewInvestPlanDetails;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;
import retrofit2.Response;

/**
 * In every callback, onRequestFailure receives a raw retrofit Response whose body is cast to
 * HttpResponse, while onRequestError receives only an int code and a message string.
 */
public class ItemMineInvestPresenter extends SimplePresenter<InvestAdView> implements AssetsDtbPresenter {
    private static final String tag = "ItemMineInvestPresenter";
    /**
     * Each presenter instance builds its own client, with SignInterceptor added to its chain.
     */
    private HttpClient client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    /**
     * The service is created from the client that the field initializer above builds, and again
     * from any client passed to setClient.
     */
    private AssetsService assetsApi = client.create(AssetsService.class);

    /**
     * Both fields are replaced together so assetsApi always comes from the current client; calls
     * already enqueued were created from the previous service.
     */
    public void setClient(HttpClient newClient) {
        client = newClient;
        assetsApi = client.create(AssetsService.class);
    }

    @Override
    public void fetchInvestPlanDetails(String investId, String status, String type) {
        // Without a view nothing could be shown, so no request is sent and loading is never
        // switched on.
        if (getView() == null) {//判断View为null采取的方式，其实也属于空安全的一种采取的方式
            return;
        }
        // Loading is switched off first thing in each of the three callbacks, so any outcome that
        // reaches a live view clears it.
        getView().setLoading(true);
        assetsApi.getNewInvestPlanDetails(investId, status, type).enqueue(new HttpCallback<HttpResponse<NewInvestPlanDetails>>() {
            @Override
            public void onRequestSuccess(HttpResponse<NewInvestPlanDetails> httpResponse) {
                // The view may have been detached while the request ran; returning here leaves the
                // UI untouched.
                if (getView() == null) {
                    return;
                }
                getView().setLoading(false);
                LogUtils.debug("------NewInvestPlanDetails----onRequestSuccess---------- " + httpResponse);
                NewInvestPlanDetails newInvestPlanDetails;
                // A null result means nothing is rendered; loading is already off, but
                // showInvestPlanDetails is skipped.
                if (httpResponse.getResult() != null) {
                    newInvestPlanDetails = httpResponse.getResult();
                    getView().showInvestPlanDetails(newInvestPlanDetails);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null) {
                    return;
                }
                getView().setLoading(false);
                // A null Response stops after hiding loading, without onLoadFailure or a toast.
                if (response == null) return;
                if (getView() == null) return;
                getView().onLoadFailure();
                LogUtils.error("------NewInvestPlanDetails----" + String.valueOf(response.body().toString()));
                // The raw body is cast to HttpResponse to read status, result and msg; of these,
                // only msg reaches the user.
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse != null) {
                    LogUtils.error("----NewInvestPlanDetails-httpResponse-----" + httpResponse.getStatus());
                    LogUtils.error("----NewInvestPlanDetails-httpResponse-----" + httpResponse.getResult());
                    LogUtils.error("----NewInvestPlanDetails-httpResponse-----" + httpResponse.getMsg());
                    getView().showToast(httpResponse.getMsg());
                }
            }

            @Override
            public void onRequestError(int i, String msg) {
                if (getView() == null) {
                    return;
                }
                getView().setLoading(false);
                getView().showNetError();
                // The toast joins message and code with no separator: msg "timeout" and i 500 give
                // "timeout500".
                getView().showToast(msg + i);
            }
        });
    }

    @Override
    public void loadInvestInfo(String investId) {
        if (getView() == null) {//判断View为null采取的方式，其实也属于空安全的一种采取的方式
            return;
        }
        getView().setLoading(true);
        // This endpoint uses a raw HttpResponse, so the view receives the whole envelope through
        // showHttpResponse rather than a typed result.
        assetsApi.backUnmatchMoney(investId).enqueue(new HttpCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(final HttpResponse httpResponse) {
                if (getView() == null) {
                    return;
                }
                getView().setLoading(false);
                // Only a non-null result is passed on; in either case loading has already been
                // cleared.
                if (httpResponse.getResult() == null) return;
                if (getView() == null) return;
                getView().showHttpResponse(httpResponse);
                LogUtils.debug("------HttpResponse----onRequestSuccess---------- " + httpResponse.getResult());
            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null) {
                    return;
                }
                getView().setLoading(false);
                if (response == null) return;
                if (getView() == null) return;
                getView().onLoadFailure();
                LogUtils.error("------NewInvestPlanDetails----" + String.valueOf(response.body().toString()));
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse != null) {
                    LogUtils.error("----NewInvestPlanDetails-httpResponse-----" + httpResponse.getStatus());
                    LogUtils.error("----NewInvestPlanDetails-httpResponse-----" + httpResponse.getResult());
                    LogUtils.error("----NewInvestPlanDetails-httpResponse-----" + httpResponse.getMsg());
                    getView().showToast(httpResponse.getMsg());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                if (getView() == null) {
                    return;
                }
                getView().setLoading(false);
                getView().showNetError();
                getView().showToast(errorMsg + errorCode);
            }
        });
    }

    @Override
    public void changePlanStatus(String tdprId, String templeId, int status) {
        if (getView() == null) {//判断View为null采取的方式，其实也属于空安全的一种采取的方式
            return;
        }
        getView().setLoading(true);
        // status is sent as an int alongside the two string ids.
        assetsApi.changePlanStatus(tdprId, templeId, status).enqueue(new HttpCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                if (getView() == null) {
                    return;
                }
                getView().setLoading(false);
                LogUtils.debug("------changePlanStatus---------- " + httpResponse.getResult());
                if (getView() == null) return;
                // The result's toString() is what the view shows, so whatever type the server
                // returns is displayed as text.
                if (httpResponse.getResult() != null) {
                    getView().showMessage(httpResponse.getResult().toString());
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null) {
                    return;
                }
                getView().setLoading(false);
                if (response == null) return;
                if (getView() == null) return;
                getView().onLoadFailure();
                LogUtils.error("------changePlanStatus----" + String.valueOf(response.body().toString()));
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse != null) {
                    LogUtils.error("----changePlanStatus-----" + httpResponse.getStatus());
                    LogUtils.error("----changePlanStatus-----" + httpResponse.getResult());
                    LogUtils.error("----changePlanStatus-----" + httpResponse.getMsg());
                    getView().showToast(httpResponse.getMsg());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                if (getView() == null) {
                    return;
                }
                getView().setLoading(false);
                getView().showNetError();
                getView().showToast(errorMsg + errorCode);
            }
        });
    }

    @Override
    public void loadEarlyExitResult(String contractId) {
        if (getView() == null) {//判断View为null采取的方式，其实也属于空安全的一种采取的方式
            return;
        }
        getView().setLoading(true);
        assetsApi.getPlanExitPage(contractId).enqueue(new HttpCallback<HttpResponse<EarlyExitResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<EarlyExitResult> httpResponse) {
                if (getView() == null) {
                    return;
                }
                getView().setLoading(false);
                // String.valueOf makes a null result log as "null" instead of throwing.
                LogUtils.debug("------EarlyExitResult---------- " + String.valueOf(httpResponse.getResult()));
                if (getView() == null) return;
                if (httpResponse.getResult() != null) {
                    EarlyExitResult earlyExitResult = httpResponse.getResult();
                    getView().showEarlyExit(earlyExitResult);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null) {
                    return;
                }
                getView().setLoading(false);
                if (response == null) return;
                if (getView() == null) return;
                getView().onLoadFailure();
                LogUtils.error("------EarlyExitResult----" + String.valueOf(response.body().toString()));
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse != null) {
                    LogUtils.error("----EarlyExitResult-----" + httpResponse.getStatus());
                    LogUtils.error("----EarlyExitResult-----" + httpResponse.getResult());
                    LogUtils.error("----EarlyExitResult-----" + httpResponse.getMsg());
                    getView().showToast(httpResponse.getMsg());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                if (getView() == null) {
                    return;
                }
                getView().setLoading(false);
                getView().showNetError();
                getView().showToast(errorMsg + errorCode);
            }
        });
    }

    @Override
    public void loadContinueDiff(String conId) {
        if (getView() == null) {//判断View为null采取的方式，其实也属于空安全的一种采取的方式
            return;
        }
        // Unlike the four calls above, no loading indicator is switched on here; of the three
        // callbacks, only onRequestFailure sets it false.
        assetsApi.getContinueDiff(conId).enqueue(new HttpCallback<HttpResponse<ContinueDiffResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<ContinueDiffResult> httpResponse) {
                if (getView() == null) {
                    return;
                }
                LogUtils.debug("------getContinueDiff---------- " + String.valueOf(httpResponse.getResult()));
                if (getView() == null) return;
                // The check is on the envelope, not on its result, so showContinueDiff can be
                // handed a null ContinueDiffResult.
                if (httpResponse != null) {
                    ContinueDiffResult ContinueDiffResult = httpResponse.getResult();
                    getView().showContinueDiff(ContinueDiffResult);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null) {
                    return;
                }
                getView().setLoading(false);
                if (response == null) return;
                if (getView() == null) return;
                // This failure path does not call onLoadFailure; it only logs and toasts the
                // server message.
                LogUtils.error("------continueDiffResult----" + String.valueOf(response.body().toString()));
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse != null) {
                    LogUtils.error("----continueDiffResult-----" + httpResponse.getStatus());
                    LogUtils.error("----continueDiffResult-----" + httpResponse.getResult());
                    LogUtils.error("----continueDiffResult-----" + httpResponse.getMsg());
                    getView().showToast(httpResponse.getMsg());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                if (getView() == null) {
                    return;
                }
                // Only a toast is shown here; showNetError is not called for this request.
                getView().showToast(errorMsg + errorCode);
            }
        });
    }

    @Override
    public void loadRechargeCallback(Integer type) {
        if (getView() == null) {//判断View为null采取的方式，其实也属于空安全的一种采取的方式
            return;
        }
        // A fresh AssetsService is built from client rather than taken from assetsApi, and the
        // callback is an HttpAppCallback instead of HttpCallback.
        client.create(AssetsService.class).findPageAdvertise(type)
                .enqueue(new HttpAppCallback<HttpResponse<InvestAdEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<InvestAdEntity> httpResponse) {
                if (getView() == null) {
                    return;
                }
                // A null envelope is skipped, but a null result inside it is still passed to
                // showInvestAd.
                if (httpResponse == null) return;
                InvestAdEntity AdEntity = httpResponse.getResult();
                getView().showInvestAd(AdEntity);
            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null) {
                    return;
                }
                HttpResponse httpResponse;
                // Failures are only logged, and only when both the Response and its body exist;
                // the user sees nothing.
                if (response != null && response.body() != null) {
                    httpResponse = (HttpResponse) response.body();
                    LogUtils.error("----RechargeCallBackResult-httpResponse-----" + httpResponse.getStatus());
                    LogUtils.error("----RechargeCallBackResult-httpResponse-----" + httpResponse.getResult());
                    LogUtils.error("----RechargeCallBackResult-httpResponse-----" + httpResponse.getMsg());

                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                // Transport errors produce no view update for this request.
                if (getView() == null) {
                    return;
                }
            }
        });
    }
}
