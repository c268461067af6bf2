/*
 * Loads the notice list of a given type. The showView flag selects which indicator the request
 * drives, the load overlay or the empty-state view, and that same indicator is switched on before
 * the request and off in each callback when the view is attached. Only a successful reply with a
 * result passes the notices to the view, along with the same flag. markAllNoticesRead makes no
 * request and only calls the view's onNoticeRetry.
 */
package com.mirito.activity.business.main.presenter;

import com.mirito.activity.business.main.view.NoticeView;
import com.mirito.activity.business.user.api.UserApi;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.NoticeEntity;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class NoticeMsgPresenter extends SimplePresenter<NoticeView> implements NoticeContract {

    private static final String TAG = "NoticeMsgPresenter";
    HttpClient client = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();
    private UserApi userApi = client.create(UserApi.class);

    @Override
    public void loadNoticePage(final int type,final boolean showView) {
        if(getView()==null) return;
        // true drives showLoadError and false drives showNoticeEmpty; the callbacks below turn off
        // the same one.
        if (showView) {
            getView().showLoadError(true);
        } else {
            getView().showNoticeEmpty(true);
        }

        // The type is sent as text, so 2 becomes "2".
        userApi.getNoticeList(""+type).enqueue(new HttpAppCallback<HttpResponse<NoticeEntity>>() {
            @Override
            public void onSuccess(HttpResponse<NoticeEntity> data) {
                if(getView()==null) return;
                LogUtils.d( data.toString());
                if (showView) {
                    getView().showLoadError(false);
                } else {
                    getView().showNoticeEmpty(false);
                }
                if(data != null&&data.getResult() != null){
                    NoticeEntity noticeEntity = data.getResult();
                    // showView is passed on so the view can tell which indicator this request
                    // used.
                    getView().showNotice(noticeEntity,showView);
                }
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
                if(getView() == null)return;
                if (showView) {
                    getView().showLoadError(false);
                } else {
                    getView().showNoticeEmpty(false);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if(getView() == null)return;
                if (showView) {
                    getView().showLoadError(false);
                } else {
                    getView().showNoticeEmpty(false);
                }
            }
        });
    }

    @Override
    public void markAllNoticesRead() {
        if (getView() != null)
            getView().onNoticeRetry();
    }
}
