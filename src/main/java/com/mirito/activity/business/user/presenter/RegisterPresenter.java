/*
 * Runs the registration screen. fetchRegisterIndex loads the page's protocol data for the view.
 * register validates the form in a fixed order, packs every field into one JSON object, encrypts
 * it with DesCipher and posts it as the single register field. The promotion fields in that JSON
 * come from the APK's Walle channel, which getChannelSourceType maps to a numeric source type. A
 * successful reply is turned into a LoginEntity that is cached in LoginCache and broadcast, so
 * registering also logs the user in.
 */
package com.mirito.activity.business.user.presenter;

import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.mirito.activity.R;
import com.mirito.activity.app.AppApplication;
import com.mirito.activity.business.user.api.UserApi;
import com.mirito.activity.business.user.view.RegisterView;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.custom.event.EventBusHelper;
import com.mirito.activity.entity.LoginEntity;
import com.mirito.activity.entity.RegisterEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.DesCipher;
import com.mirito.androidlib.base.BaseApplication;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.RegexUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Response;

public class RegisterPresenter extends SimplePresenter<RegisterView> implements RegisterContract {
    private static final String TAG = "LoginPresenter";
    private HttpClient httpClient;
    private UserApi userApi;

    /**
     * userApi is built once from a client that applies SignInterceptor to every request, and both
     * methods share it.
     */
    public RegisterPresenter() {
        httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
        userApi = httpClient.create(UserApi.class);
    }

    @Override
    public void fetchRegisterIndex() {
        if (getView() == null) return;
        userApi.getRegisterIndex().enqueue(new HttpAppCallback<HttpResponse<RegisterEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<RegisterEntity> result) {
                if (getView() == null) return;
                // Only a non-null payload reaches onProtocolLoaded; an empty result is ignored
                // without any message.
                if (result.getResult() != null && getView() != null) {
                    RegisterEntity entity = result.getResult();
                    getView().onProtocolLoaded(entity);
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if (getView() == null) return;
                // The error text gets the numeric code appended with no separator.
                getView().showToast(msg + errorCode);
            }
        });
    }


    /**
     * The parameter names differ from RegisterContract but line up by position: name is the phone
     * number, referUserName is referrer and source is sourceDesc.
     */
    @Override
    public void register(String phoneNumber, String pwd, String code, String referrer, String blackBoxToken, boolean isSelected, String sourceDesc) {
        // Checks stop at the first failure and toast a string resource, in this order: empty
        // phone, phone failing RegexUtils.isMobile, empty password, empty code, then the agreement
        // box unchecked.
        if (getView() == null) return;
        if (TextUtils.isEmpty(phoneNumber)) {
            getView().showToast(BaseApplication.getContext().getString(R.string.tips_register_checknull_number));
            return;
        }
        if (!RegexUtils.isMobile(phoneNumber)) {
            getView().showToast(BaseApplication.getContext().getString(R.string.tips_register_checkformat_number));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            getView().showToast(BaseApplication.getContext().getString(R.string.tips_register_checknull_pwd));
            return;
        }

        if (TextUtils.isEmpty(code)) {
            getView().showToast(BaseApplication.getContext().getString(R.string.tips_register_checknull_code));
            return;
        }
        if (!isSelected) {
            getView().showToast(BaseApplication.getContext().getString(R.string.tips_register_checknull_licence));
            return;
        }


        // Building the JSON and encrypting it share one try block. referrer and sourceDesc may be
        // null, and JSONObject.put with a null value removes the key, so such fields are left out
        // of the payload.
        String encodeUserName = null;
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("cellphone", phoneNumber);
            jsonParams.put("password", pwd);
            jsonParams.put("code", code);
            jsonParams.put("referrer", referrer);
            jsonParams.put("sourceDesc", sourceDesc);
            // Example: channel xiaomi maps to 12, giving generalizeSource 21 and sourceType 12,
            // while official, an unlisted channel or no channel gives 0 for both.
            // getChannelSourceType is evaluated again for the value, and it rebuilds its map each
            // time.
            if (getChannelSourceType() == 0) {
                jsonParams.put("generalizeSource", 0);
                jsonParams.put("sourceType", 0);
            } else {
                jsonParams.put("generalizeSource", 21);
                jsonParams.put("sourceType", getChannelSourceType());
            }
            // The whole JSON, password included, is encrypted into one string, and that string is
            // the only form field sent.
            encodeUserName = DesCipher.encrypt(jsonParams.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loading is shown only after validation has passed and the payload is built.
        getView().showLoading(true);
        userApi.register(encodeUserName).enqueue(new HttpAppCallback<HttpResponse<RegisterEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<RegisterEntity> result) {
                LogUtils.info("----------onRequestSuccess---------- " + result);
                if (getView() == null) return;
                getView().showLoading(false);
                if (getView() != null && result != null && result.getResult() != null) {
                    RegisterEntity registerEntity = result.getResult();
                    // The view is told first, then the server message is toasted.
                    getView().onRegisterSuccess(registerEntity);
                    getView().showToast(result.getMsg());

                    if (registerEntity != null) {
                        // Six fields are copied into a LoginEntity and cached, so the new account
                        // starts out logged in without a separate login call.
                        LoginEntity loginEntity = new LoginEntity();
                        loginEntity.setToken(registerEntity.getToken());
                        loginEntity.setAuditStatus(registerEntity.getAuditStatus());
                        loginEntity.setCgtStatus(registerEntity.getCgtStatus());
                        loginEntity.setHeadImg(registerEntity.getHeadImg());
                        loginEntity.setUserName(registerEntity.getUserName());
                        loginEntity.setUdeskToken(registerEntity.getUdeskToken());
                        LoginCache.getInstance().saveEntity(loginEntity);
                        // Two buses are notified: the default greenrobot EventBus receives the
                        // filled entity, and EventBusHelper receives a fresh, empty LoginEntity.
                        EventBus.getDefault().post(loginEntity);
                        EventBusHelper.getInstance().post(new LoginEntity());
                    }
                }
            }


            @Override
            public void onRequestFailure(Response error) {
                if (getView() == null) return;
                getView().showLoading(false);
                if (getView() != null && error.body() != null) {
                    HttpResponse body = (HttpResponse) error.body();
                    // 注册失败提示语
                    getView().showToast(body.getMsg());
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if (getView() == null) return;
                getView().showLoading(false);
                getView().showToast(msg + errorCode);
            }
        });
    }

    /**
     * Maps the build's channel, read from the installed APK by WalleChannelReader, to the numeric
     * source type the register payload needs; for example, baidu_2 gives 24. A null or empty
     * channel, or a name not in the table, leaves the default 0. The map is rebuilt on every call.
     */
    private int getChannelSourceType() {
        int channelSourceType = 0;

        //获取渠道对应的Map
        HashMap<String, Integer> channelSourceTypeMap = new HashMap<>();
        channelSourceTypeMap.put("official", 0);
        channelSourceTypeMap.put("yingyongbao_1", 6);
        channelSourceTypeMap.put("yingyongbao_2", 7);
        channelSourceTypeMap.put("_360_1", 8);
        channelSourceTypeMap.put("_360_2", 9);
        channelSourceTypeMap.put("baidu", 10);
        channelSourceTypeMap.put("baidu_2", 24);
        channelSourceTypeMap.put("wandoujia", 11);
        channelSourceTypeMap.put("xiaomi", 12);
        channelSourceTypeMap.put("huawei", 13);
        channelSourceTypeMap.put("uc", 14);
        channelSourceTypeMap.put("meizu", 15);
        channelSourceTypeMap.put("sogou", 16);
        channelSourceTypeMap.put("anzhi", 17);
        channelSourceTypeMap.put("oppo", 18);
        channelSourceTypeMap.put("vivo", 19);
        channelSourceTypeMap.put("samsung", 20);
        channelSourceTypeMap.put("jinritoutiao2", 28);

        String currentSourceChannel = WalleChannelReader.getChannel(AppApplication.getInstance());
        if (!TextUtils.isEmpty(currentSourceChannel)) {
            // 未登记的渠道按 0 处理
            Integer mappedType = channelSourceTypeMap.get(currentSourceChannel);
            if (mappedType != null) {
                channelSourceType = mappedType;
            }
        }

        return channelSourceType;
    }
}
