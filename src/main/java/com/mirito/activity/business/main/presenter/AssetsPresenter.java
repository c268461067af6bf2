/*
 * Fetches asset-center data through AssetsService and hands each outcome to the attached
 * AssetsHomeView. Each public method returns at once when no view is attached. Otherwise it
 * enqueues one request whose callbacks check the view again before touching it, because the view
 * can detach while the request is in flight. The confirm, withdraw and recharge calls switch the
 * view's showLoadError indicator on before the request and off in every callback. The service
 * instance is built from the signing HttpClient, and setHttpClient swaps both together.
 */
package com.mirito.activity.business.main.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.main.view.AssetsHomeView;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.entity.AssetsHomeResult;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.WithdrawResult;
import com.mirito.activity.callback.HttpAppErrorCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;

public class AssetsPresenter extends SimplePresenter<AssetsHomeView> implements AssetsContract {
    /**
     * Declared before assetsApi on purpose: field initializers run in order and assetsApi is
     * created from this client, so reversing them would call create on null.
     */
    private HttpClient httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService assetsApi = httpClient.create(AssetsService.class);

    /**
     * The service must be rebuilt here because assetsApi was bound to the previous client;
     * swapping only the client would leave requests going through the old one.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        this.assetsApi = httpClient.create(AssetsService.class);
    }

    @Override
    public void loadAssetsHome() {
        if (null == getView()) {
            return;
        }
        assetsApi.getAssetsIndex()
                .enqueue(new HttpAppErrorCallback<HttpResponse<AssetsHomeResult>,HttpResponse<AssetsHomeResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<AssetsHomeResult> result) {
                        if (null == getView()) {
                            return;
                        }
                        LogUtils.info("----------AssetsHomeResult---------- " + result);
                        // Only a non-null result records the status "0" in LoginCache and renders
                        // the view; a response with a null result leaves both untouched.
                        if (null != getView() && null != result.getResult()) {
                            LoginCache.getInstance().saveCgtStatus("0");
                            AssetsHomeResult homeResult = result.getResult();
                            //展示主页数据
                            getView().showAssetsHome(homeResult);
                            LogUtils.debug("---genxin---" + LoginCache.getInstance().getCgtStatus());
                        }

                    }


                    @Override
                    public void onRequestCodeError(int code, String message) {
                        if (null == getView()) {
                            return;
                        }
                        // Message and code are joined with no separator, so message "busy" with
                        // code 7 shows "busy7"; onRefreshAssets is called afterwards.
                        getView().showMessage(message + code);
                        getView().onRefreshAssets();
                    }

                    @Override
                    public void onRequestError(HttpResponse<AssetsHomeResult> error) {
                        if (null == getView()) {
                            return;
                        }
                        // onRechargeClick is called before the null check on error, so it runs for
                        // every error while a view is attached, whatever the status.
                        getView().onRechargeClick();
                        LogUtils.info("----------AssetsHomeResult---------- " + error);
                        if (null != getView() && null != error) {
                            int code = error.getStatus();
                            AssetsHomeResult result = error.getResult();
                            // Status 30 and 31 each render only with a non-null result; for
                            // example, status 31 with a null result shows nothing more. Any other
                            // status shows the error's message.
                            if (code == 30) {//展示缓存
                                if (null != result) {
                                    getView().showAssetsHomeCache(result);
                                }
                            } else if (code == 31) {//需要app 升级
                                if (null != result) {
                                    getView().showAssetsHomeUpdate(result);
                                }
                            } else {
                                getView().showMessage(error.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * 查询用户设置的密码
     */
    @Override
    public void checkPayPassword(String moneyAmount) {
        if (null == getView()) {
            return;
        }
        // showLoadError(true) serves as the in-progress signal here; every callback below switches
        // it back to false before doing anything else.
        getView().showLoadError(true);
        assetsApi.confirm(moneyAmount).enqueue(new HttpAppErrorCallback<HttpResponse,HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse result) {
                if (null == getView()) {
                    return;
                }
                getView().showLoadError(false);
                if (null != getView() && null != result.getResult()) {
                    // The result is cast to Boolean, so the response result for this call must be
                    // a Boolean; any other type throws ClassCastException.
                    getView().showRefreshState((Boolean) result.getResult());
                }
            }

            @Override
            public void onRequestError(HttpResponse error) {
                if (null == getView()) {
                    return;
                }
                getView().showLoadError(false);
                // Any error reaches the view as false, the same as a negative answer in a
                // successful response.
                getView().showRefreshState(false);
            }

            @Override
            public void onRequestCodeError(int code, String message) {
                if (null == getView()) {
                    return;
                }
                getView().showLoadError(false);
                // Code errors show the joined message and code but never call showRefreshState.
                getView().showMessage(message + code);
            }
        });
    }

    /**
     * 获取提现返回数据
     */
    @Override
    public void loadWithdraw() {
        if (null == getView()) {
            return;
        }
        getView().showLoadError(true);
        assetsApi.clickWithdraw().enqueue(new HttpAppErrorCallback<HttpResponse<WithdrawResult>,HttpResponse<WithdrawResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<WithdrawResult> result) {
                if (null == getView()) {
                    return;
                }
                getView().showLoadError(false);
                if (null != getView() && null != result.getResult()) {
                    WithdrawResult withdrawResult = result.getResult();
                    // The whole response is passed along with its result, so the view can read
                    // more than the result itself.
                    getView().showWithdrawResult(withdrawResult, result);
                }
            }

            @Override
            public void onRequestError(HttpResponse<WithdrawResult> error) {
                if (null == getView()) {
                    return;
                }
                getView().showLoadError(false);
                // Unlike the success path, the error path forwards the result without a null
                // check, so the view must accept a null WithdrawResult.
                WithdrawResult withdrawResult = error.getResult();
                getView().showWithdrawResult(withdrawResult, error);
            }

            @Override
            public void onRequestCodeError(int code, String message) {
                if (null == getView()) {
                    return;
                }
                getView().showLoadError(false);
                getView().showMessage(message + code);
            }
        });
    }

    /**
     * 获取充值返回的数据
     */
    @Override
    public void loadRecharge() {
        if (null == getView()) {
            return;
        }
        getView().showLoadError(true);
        assetsApi.clickRecharge().enqueue(new HttpAppErrorCallback<HttpResponse<RechargeResult>,HttpResponse<RechargeResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<RechargeResult> result) {
                if (null == getView()) {
                    return;
                }
                getView().showLoadError(false);
                if (null != getView() && null != result.getResult()) {
                    RechargeResult rechargeResult = result.getResult();
                    getView().showRechargeResult(rechargeResult, result);
                }

            }

            @Override
            public void onRequestError(HttpResponse<RechargeResult> error) {
                if (null == getView()) {
                    return;
                }
                getView().showLoadError(false);
                // As with withdraw, error responses still reach showRechargeResult, possibly with
                // a null result, so the view handles both outcomes in one method.
                RechargeResult rechargeResult = error.getResult();
                getView().showRechargeResult(rechargeResult, error);

            }

            @Override
            public void onRequestCodeError(int code, String message) {
                if (null == getView()) {
                    return;
                }
                getView().showLoadError(false);
                getView().showMessage(message + code);
            }
        });
    }

}
