/*
 * Loads mail list pages and marks all mail read through UserApi, reporting progress to MailView.
 * loadMailPage uses its boolean flag to choose one of two indicators, showLoadError or
 * showMailEmpty. It turns the chosen indicator on before the request and off again in every
 * callback. Both methods return when no view is attached.
 */
package com.mirito.activity.business.main.presenter;

import com.mirito.activity.business.main.view.MailView;
import com.mirito.activity.business.user.api.UserApi;
import com.mirito.activity.entity.MailEntity;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;

public class MailPresenter extends SimplePresenter<MailView> implements MailContract {

    private static final String TAG = "NoticeMsgPresenter";
    /**
     * Package-private, unlike the other fields; userApi below is bound to this client during field
     * initialization, so assigning a new client afterwards does not change the service userApi
     * uses.
     */
    HttpClient httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private UserApi userApi = httpClient.create(UserApi.class);

    @Override
    public void loadMailPage(int noticeId, boolean read) {
        if (null == getView()) {
            return;
        }
        if (read) {
            getView().showLoadError(true);
        } else {
            getView().showMailEmpty(true);
        }
        // The id is sent as a string, so 12 becomes "12".
        userApi.getMailList("" + noticeId)
                .enqueue(new HttpAppCallback<HttpResponse<MailEntity>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<MailEntity> result) {
                        LogUtils.info(result.toString());
                        if (null == getView()) {
                            return;
                        }
                        if (read) {
                            getView().showLoadError(false);
                        } else {
                            getView().showMailEmpty(false);
                        }
                        if(null != result && null != result.getResult()) {
                            // The same flag is passed to showMail together with the result; a null
                            // result shows nothing after the indicator is cleared.
                            getView().showMail(result.getResult(), read);
                        }
                    }

                    @Override
                    public void onRequestCodeError(int code, String message) {
                        if (null == getView()) {
                            return;
                        }
                        // Code errors and failures only clear the indicator; no message is shown
                        // and the list is left as it was.
                        if (null != getView()) {
                            if (read) {
                                getView().showLoadError(false);
                            } else {
                                getView().showMailEmpty(false);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response errorResponse) {
                        if (null == getView()) {
                            return;
                        }
                        if (null != getView()) {
                            if (read) {
                                getView().showLoadError(false);
                            } else {
                                getView().showMailEmpty(false);
                            }
                        }

                    }
                });
    }

    /**
     * 设置站内信一键已读
     */
    @Override
    public void markAllMailsRead() {
        if (null == getView()) {
            return;
        }
        // Every callback clears the loading state. Success asks the view to refresh when the
        // response carries a result.
        getView().showMailLoading(true);
        userApi.markAllMailsRead().enqueue(new HttpAppCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                if (null == getView()) {
                    return;
                }
                getView().showMailLoading(false);
                if (null != httpResponse && null != httpResponse.getResult()) {
                    getView().onMailRefresh();
                }

            }

            // The failure handlers check the view inline instead of returning early; the effect is
            // the same.
            @Override
            public void onRequestFailure(retrofit2.Response errorResponse) {
                if (null != getView()) {
                    getView().showMailLoading(false);
                }
            }

            @Override
            public void onRequestCodeError(int code, String message) {
                if (null != getView()) {
                    getView().showMailLoading(false);
                }
            }
        });
    }
}
