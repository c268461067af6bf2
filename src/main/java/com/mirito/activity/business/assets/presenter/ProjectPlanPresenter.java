/*
 * Loads the user continue list and changes a plan's status for a ProjectListView, using a signed
 * AssetsService. The tab argument goes to the server and also picks how the view takes the reply:
 * tab 0 replaces the list and tab 1 appends to it. Failures report the tab back through
 * onPageChanged and errors through onTabSelected. A status change posts the server message on the
 * default EventBus as a DialogResult with code 6, then passes the reply's result, read as a
 * boolean, to showLoading.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.ProjectListView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class ProjectPlanPresenter extends SimplePresenter<ProjectListView>
        implements ContinuedInvestPresenter {
    private HttpClient client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api = client.create(AssetsService.class);

    @Override
    public void loadUserContinueList(int pageSize, final int tab) {
        if (getView() == null) {
            return;
        }

        api.getUserContinueList(pageSize, tab)
                .enqueue(new HttpCallback<HttpResponse<ProjectListResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<ProjectListResult> result) {
                        if (getView() == null) {
                            return;
                        }

                        LogUtils.debug("------getUserContinueList----onRequestSuccess---------- " + result);
                        if (getView() != null && result.getResult() != null) {
                            ProjectListResult projectListResult = result.getResult();
                            // Only tab values 0 and 1 reach the view on success, and any other
                            // value drops the payload. For example, tab 1 calls onProjectsAppended
                            // with the new page.
                            if (tab == 0) {
                                getView().onProjectsLoaded(projectListResult);
                            } else if (tab == 1) {
                                getView().onProjectsAppended(projectListResult);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        if (getView() == null) {
                            return;
                        }

                        LogUtils.debug("------getUserContinueList----onRequestFailure---------- " + response);
                        // The failure is reported only when response.body() is non-null, and then
                        // onPageChanged receives the tab that was requested.
                        if (getView() != null && response.body() != null) {
                            getView().onPageChanged(tab);
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (null != httpResponse) {
                                getView().showToast(httpResponse.getMsg());
                            }

                        }

                    }

                    @Override
                    public void onRequestError(int id, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        // A transport error hands the same tab to onTabSelected rather than
                        // onPageChanged.
                        getView().onTabSelected(tab);
                        getView().showToast(msg + id);
                    }
                });
    }

    @Override
    public void changePlanStatus(String zzqId, final String ifautoinvest, final int operateType) {
        if (getView() == null) {
            return;
        }

        api.changePlanStatus(zzqId, ifautoinvest, operateType)
                .enqueue(new HttpCallback<HttpResponse>() {
                    @Override
                    public void onRequestSuccess(HttpResponse result) {
                        if (getView() == null) {
                            return;
                        }

                        LogUtils.debug("------changePlanStatus----onRequestSuccess---------- " + result);
                        if (getView() != null && result != null) {
                            // The dialog is posted through EventBus, so any subscriber for
                            // DialogResult receives the server message, not only this view. Code 6
                            // is set on it.
                            DialogResult dialogResult = new DialogResult();
                            dialogResult.setContent(String.valueOf(result.getMsg()));
                            dialogResult.setCode(6);
                            EventBus.getDefault().post(dialogResult);
                            // The result is turned into a string and then parsed. A result of true
                            // or "TRUE" gives showLoading(true), while null becomes "null" and any
                            // other value gives false.
                            getView().showLoading(Boolean.valueOf(String.valueOf(result.getResult())));
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        if (getView() == null) {
                            return;
                        }

                        LogUtils.debug("------changePlanStatus----onRequestFailure---------- " + response);
                        if (getView() != null && response.body() != null) {
                            // On failure operateType is passed to onPageChanged, the same view
                            // method that loadUserContinueList uses for tabs.
                            getView().onPageChanged(operateType);
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (null != httpResponse) {
                                getView().showToast(httpResponse.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onRequestError(int id, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        // Errors only show a toast. No view state method is called here.
                        getView().showToast(msg + id);
                    }
                });
    }

}
