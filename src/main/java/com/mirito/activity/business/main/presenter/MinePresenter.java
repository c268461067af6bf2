/*
 * Loads the data behind the "mine" screen: refreshList fetches the home summary and loadMore
 * fetches account security info. Both build their API from the signed client, which setClient can
 * replace. Every callback that runs with an attached view turns the loading state off with
 * showLoadError(false), and refreshList's callbacks also call onMineRefresh to end the refresh.
 * Errors reach the user as toasts, while an account error response that still carries a result is
 * passed on whole.
 */
package com.mirito.activity.business.main.presenter;

import com.mirito.activity.business.main.view.MineView;
import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.callback.HttpAppErrorCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.AccountSecurityResult;
import com.mirito.activity.entity.MineHomeResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class MinePresenter extends SimplePresenter<MineView> implements ListContract {

    /**
     * Field initializers give a signed default client at construction; setClient swaps it later.
     */
    private HttpClient client = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();
    private MineApi mineApi = client.create(MineApi.class);

    /**
     * Replaces both the client and the cached mineApi, so refreshList and loadMore both use the
     * new client from the next call.
     */
    public void setClient(HttpClient client) {
        this.client = client;
        this.mineApi = client.create(MineApi.class);
    }

    @Override
    public void refreshList() {
        // No view check comes before the request; each callback checks the view instead.
        mineApi.getMineHome().enqueue(new HttpCallback<HttpResponse<MineHomeResult>>() {
            @Override
            public void onSuccess(HttpResponse<MineHomeResult> data) {
                if (getView() == null) return;
                // Ends the refresh before any result is shown, so the indicator stops even when
                // the result is null.
                getView().onMineRefresh();
                getView().showLoadError(false);
                LogUtils.d("----------MineHomeResult---------- " + data);

                if (data.getResult() != null) {
                    MineHomeResult mineHomeResult = data.getResult();
                    getView().showMineHome(mineHomeResult);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null) return;
                getView().onMineRefresh();
                getView().showLoadError(false);
                LogUtils.e("--MineHomeResult--onRequestFailure--"+response.toString());
                if (response != null){
                    LogUtils.e("----------"+response.body().toString());
                    // Reads the raw body as an HttpResponse and toasts its msg when present.
                    HttpResponse data = (HttpResponse) response.body();
                    if (data != null){
                        LogUtils.e("--MineHomeResult---httpResponse-----"+data.getStatus());
                        LogUtils.e("--MineHomeResult---httpResponse-----"+data.getResult());
                        LogUtils.e("--MineHomeResult---httpResponse-----"+data.getMsg());
                        getView().showToast(data.getMsg());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (getView() == null) return;
                getView().onMineRefresh();
                getView().showLoadError(false);
                // Toasts message then code with no separator, e.g. "error" and 401 give
                // "error401".
                getView().showToast(errorMessage+errorCode);
            }
        });
    }

    @Override
    public void loadMore() {
        if (getView() == null) return;
        // Turns the loading state on before the request, and each callback turns it off again.
        getView().showLoadError(true);

        // Creates a fresh MineApi from the current client on each call instead of using mineApi.
        client.create(MineApi.class).getAccountInfo().enqueue(new HttpAppErrorCallback<HttpResponse<AccountSecurityResult>, HttpResponse<AccountSecurityResult>>() {
            @Override
            public void onSuccess(HttpResponse<AccountSecurityResult> data) {
                if (getView() == null) return;
                getView().showLoadError(false);
                LogUtils.d("----------AccountSecurityResult---------- " + data);

                if (data.getResult() != null) {
                    AccountSecurityResult result = data.getResult();
                    getView().showAccountSecurity(result);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (getView() == null) return;
                getView().showLoadError(false);
                getView().showToast(errorMessage+errorCode);
            }

            // Runs for a reply whose status marks an error; if it still carries a result, that
            // result is cast to AccountSecurityResult and shown together with the full response.
            @Override
            public void onRequestError(HttpResponse data) {
                if (getView() == null) return;
                getView().showLoadError(false);
                if (data.getResult() != null) {
                    AccountSecurityResult result = (AccountSecurityResult)data.getResult();
                    getView().showAccountSecurityResult(result,data);
                }

            }
        });

    }


}
