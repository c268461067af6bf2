/*
 * Requests, queries and reports share content, and requests an agreement download, passing each
 * outcome to ShareView. Each method creates its service from the signing httpClient at call time.
 * None of the four methods checks for a view before sending its request; the checks happen only in
 * the callbacks, so requests still go out with no view attached. submitShare and queryShare pass
 * null content to showShareContent on every failure path, so the view must handle a null
 * ShareEntity.
 */
package com.mirito.activity.business.main.presenter;

import android.text.TextUtils;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.main.view.ShareView;
import com.mirito.activity.business.user.api.UserApi;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class SharePresenter extends SimplePresenter<ShareView> implements ShareContract {

    private HttpClient httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();

    @Override
    public void submitShare(String projectId, String shareAmount, String shareType) {
        // An empty or null amount returns without sending a request and without telling the view.
        if (TextUtils.isEmpty(shareAmount)) {
            return;
        }

        // The amount must be a decimal integer string: "50" becomes 50, while "5.5" or "abc"
        // throws NumberFormatException before any request is sent.
        int shareID = Integer.parseInt(shareAmount);
        UserApi userApi = httpClient.create(UserApi.class);
        // projectId and shareType are sent as given; only the amount is converted.
        userApi.share(projectId, shareID, shareType).enqueue(new HttpAppCallback<HttpResponse<ShareEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<ShareEntity> shareDialogStr) {
                if (null == getView()) {
                    return;
                }
                LogUtils.info("-----" + shareDialogStr);
                if (null != shareDialogStr) {
                    // A present response passes its result, which may itself be null, along with
                    // the projectId the call was made for.
                    getView().showShareContent(projectId, shareDialogStr.getResult());
                }
            }

            @Override
            public void onRequestFailure(Response errorResponse) {
                if (null == getView()) {
                    return;
                }
                getView().showShareContent(projectId, null);
            }

            @Override
            public void onRequestCodeError(int code, String message) {
                if (null == getView()) {
                    return;
                }
                getView().showShareContent(projectId, null);
            }
        });
    }

    @Override
    public void queryShare(String projectId, String shareAmount, String shareType) {
        // This method guards on shareType rather than shareAmount, and it sends the amount as a
        // string without parsing, so "5.5" goes out unchanged.
        if (TextUtils.isEmpty(shareType)) {
            return;
        }

        UserApi userApi = httpClient.create(UserApi.class);
        userApi.shareByShow(projectId, shareAmount, shareType).enqueue(new HttpAppCallback<HttpResponse<ShareEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<ShareEntity> shareDialogStr) {
                if (null == getView()) {
                    return;
                }
                LogUtils.info("-----" + shareDialogStr);
                if (null != shareDialogStr) {
                    getView().showShareContent(projectId, shareDialogStr.getResult());
                }
            }

            @Override
            public void onRequestFailure(Response errorResponse) {
                if (null == getView()) {
                    return;
                }
                getView().showShareContent(projectId, null);
            }

            @Override
            public void onRequestCodeError(int code, String message) {
                if(null == getView()) {
                    return;
                }
                getView().showShareContent(projectId, null);
            }
        });
    }

    @Override
    public void reportShareResult(String shareType, String shareUrl) {
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        UserApi api = httpClient.create(UserApi.class);
        api.reportShareSuccess(shareType, shareUrl).enqueue(new HttpAppCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                if(null == getView()) {
                    return;
                }
                // Every outcome is only logged; the view is checked but never called, so a report
                // never changes the screen.
                LogUtils.info("--分享上报成功---" + httpResponse);
            }

            @Override
            public void onRequestFailure(Response errorResponse) {
                if(null == getView()) {
                    return;
                }
                LogUtils.info("--分享上报失败---" + errorResponse);
            }

            @Override
            public void onRequestCodeError(int code, String message) {
                if(null == getView()) {
                    return;
                }
                LogUtils.info("--分享上报出错---");
            }
        });
    }

    @Override
    public void updateAssets(String assetType,String projectId, String shareAmount, String shareType) {
        // No argument is checked before the request is sent.
        AssetsService service = httpClient.create(AssetsService.class);
        service.downloadAgreement(assetType,projectId, shareAmount, shareType).enqueue(new HttpAppCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse agreement) {
                if (null == getView()) {
                    return;
                }
                // On success the server message is shown and then onAgreementSent is called. Both failure
                // callbacks do nothing visible.
                getView().showToast(agreement.getMsg());
                getView().onAgreementSent();
            }

            @Override
            public void onRequestFailure(Response errorResponse) {
                if (null == getView()) {
                    return;
                }
            }

            @Override
            public void onRequestCodeError(int code, String message) {
                if (null == getView()) {
                    return;
                }
            }
        });
    }
}
