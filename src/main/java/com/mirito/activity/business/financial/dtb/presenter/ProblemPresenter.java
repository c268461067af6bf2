/*
 * Fetches FAQ content for five plan kinds from PlanApi and shows each on a ProblemView. Every load
 * follows the same steps: return if there is no view, turn the loading indicator on, and enqueue
 * the matching PlanApi call with the template id. In each callback it checks for the view again
 * and turns the indicator off. Only onSuccess with a non-null result passes data on, each kind to
 * its own show method; request failures and errors show no message. Overlapping loads share one
 * indicator, so the first to finish calls showLoading(false) while others may still be pending.
 */
package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.api.PlanApi;
import com.mirito.activity.business.financial.dtb.view.ProblemView;
import com.mirito.activity.entity.ProblemEntity;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public class ProblemPresenter extends SimplePresenter<ProblemView>
        implements ProblemContract {
    private static final String TAG = "ProblemPresenter";

    /**
     * Default client with a SignInterceptor added; this one instance serves all five loads.
     */
    private HttpClient apiClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    /**
     * Swaps the client for loads started after this call; requests already enqueued keep the
     * service they were created with.
     */
    public void setApiClient(HttpClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Requests getPlanFaq and hands the result to showPlanFaq.
     */
    @Override
    public void loadPlanFaq(String templateId) {

        // With no view there is no indicator to turn on and nothing to show, so no request is
        // made.
        if (null == getView()) {
            return;
        }
        // Each callback below calls showLoading(false), so any completed request that still finds
        // a view clears the indicator, whether it succeeded or not.
        getView().showLoading(true);

        apiClient.create(PlanApi.class).getPlanFaq(templateId)
                .enqueue(new HttpAppCallback<HttpResponse<ProblemEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ProblemEntity> httpResponse) {
                        // The callback runs after the request completes, when the view may be
                        // gone; this check stops it from being used then.
                        if (null == getView()) {
                            return;
                        }
                        getView().showLoading(false);
                        // A response with no result still clears the indicator but leaves the FAQ
                        // area unchanged.
                        if (null != httpResponse.getResult()) {
                            ProblemEntity result = httpResponse.getResult();
                            getView().showPlanFaq(result);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (null == getView()) {
                            return;
                        }
                        // No toast or error display on a failed request; the indicator just goes
                        // off.
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(int code, String message) {

                        if (null == getView()) {
                            return;
                        }
                        // Errors are handled like request failures: the code and message are not
                        // shown anywhere.
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Requests getJucaiPlanFaq and hands the result to showJucaiPlanFaq.
     */
    @Override
    public void loadJucaiPlanFaq(String templateId) {

        if (null == getView()) {
            return;
        }
        // Same flow as loadPlanFaq; only the endpoint and the show method differ.
        getView().showLoading(true);

        // The template id goes to getJucaiPlanFaq unchanged.
        apiClient.create(PlanApi.class).getJucaiPlanFaq(templateId)
                .enqueue(new HttpAppCallback<HttpResponse<ProblemEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ProblemEntity> httpResponse) {
                        if (null == getView()) {
                            return;
                        }
                        getView().showLoading(false);
                        // The indicator is already off by this point, so a null result leaves only
                        // the previous content.
                        if (null != httpResponse.getResult()) {
                            ProblemEntity result = httpResponse.getResult();
                            getView().showJucaiPlanFaq(result);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (null == getView()) {
                            return;
                        }
                        // Failure and error both end in showLoading(false) with no other feedback.
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(int code, String message) {

                        if (null == getView()) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Requests getJucaiProFaq and hands the result to showJucaiProFaq.
     */
    @Override
    public void loadJucaiProFaq(String templateId) {

        if (null == getView()) {
            return;
        }
        // Indicator on here; each of the three callbacks below turns it off.
        getView().showLoading(true);

        // Calls getJucaiProFaq with the template id as given.
        apiClient.create(PlanApi.class).getJucaiProFaq(templateId)
                .enqueue(new HttpAppCallback<HttpResponse<ProblemEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ProblemEntity> httpResponse) {
                        if (null == getView()) {
                            return;
                        }
                        getView().showLoading(false);
                        // Null results are dropped without notice.
                        if (null != httpResponse.getResult()) {
                            ProblemEntity result = httpResponse.getResult();
                            getView().showJucaiProFaq(result);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (null == getView()) {
                            return;
                        }
                        // As elsewhere in this class, a failed request only stops the indicator.
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(int code, String message) {

                        if (null == getView()) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Requests getRaisePlanFaq and hands the result to showRaisePlanFaq.
     */
    @Override
    public void loadRaisePlanFaq(String templateId) {

        if (null == getView()) {
            return;
        }
        // Turned off again in every callback of this request.
        getView().showLoading(true);

        // Calls getRaisePlanFaq with the template id as given.
        apiClient.create(PlanApi.class).getRaisePlanFaq(templateId)
                .enqueue(new HttpAppCallback<HttpResponse<ProblemEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ProblemEntity> httpResponse) {
                        if (null == getView()) {
                            return;
                        }
                        getView().showLoading(false);
                        // Only a non-null result is shown.
                        if (null != httpResponse.getResult()) {
                            ProblemEntity result = httpResponse.getResult();
                            getView().showRaisePlanFaq(result);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (null == getView()) {
                            return;
                        }
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(int code, String message) {

                        if (null == getView()) {
                            return;
                        }
                        // The error's code and message are discarded.
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Requests getMonthSalaryPlanFaq and hands the result to showMonthSalaryPlanFaq.
     */
    @Override
    public void loadMonthSalaryPlanFaq(String templateId) {

        if (null == getView()) {
            return;
        }
        // Last of the five loads; like the others it turns the indicator on first.
        getView().showLoading(true);

        // Calls getMonthSalaryPlanFaq with the template id as given.
        apiClient.create(PlanApi.class).getMonthSalaryPlanFaq(templateId)
                .enqueue(new HttpAppCallback<HttpResponse<ProblemEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ProblemEntity> httpResponse) {
                        if (null == getView()) {
                            return;
                        }
                        getView().showLoading(false);
                        if (null != httpResponse.getResult()) {
                            ProblemEntity result = httpResponse.getResult();
                            getView().showMonthSalaryPlanFaq(result);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (null == getView()) {
                            return;
                        }
                        // Ends with showLoading(false) and nothing else, as every failure path
                        // here does.
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(int code, String message) {

                        if (null == getView()) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }
}
