/*
 * Uploads four images for an UploadVerifyView and submits an int status. The images' file paths
 * arrive in a map under the keys idCardFrontImage, idCardBackImage, bankcardFrontImage and
 * bankcardBackImage. They can go out in one request through showData or submitImageParts, or one
 * request per image through uploadImage, which uploadAllImages calls four times; uploadIdCardFront
 * sends only the first key's image. All requests go through the cached mineApi field. The image
 * callbacks pass the server's msg to showError even on success, while showStatus passes its result
 * to showSubmitResult.
 */
package com.mirito.activity.business.mine.presenter;

import android.text.TextUtils;

import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.UploadVerifyView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.UnbindBankSubmitResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadVerifyPresenter extends SimplePresenter<UploadVerifyView> implements MineCallback {

    private static final String TAG = "UploadVerifyPresenter";

    private HttpClient httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();

    /**
     * mineApi is rebuilt as well, because every request method in this class uses that cached
     * field and never httpClient directly.
     */
    public void setHttpClient(HttpClient client) {
        this.httpClient = client;
        this.mineApi = client.create(MineApi.class);
    }

    /**
     * Created from the construction-time client and must stay below httpClient, since field
     * initializers run in order. setHttpClient called afterwards rebuilds it from the new client.
     */
    private MineApi mineApi = httpClient.create(MineApi.class);

    @Override
    public void showData(HashMap<String, String> map) {
        if (null == getView())
            return;
        // The paths are checked in the order ID front, ID back, card front, card back. The first
        // empty one stops the method with its own fixed message, so the user hears about one
        // missing image at a time. map itself must not be null.
        if (TextUtils.isEmpty(map.get("idCardFrontImage"))) {
            getView().showError("\u8bf7\u4e0a\u4f20\u624b\u6301\u8eab\u4efd\u8bc1\u6b63\u9762\u56fe\u7247");
            return;
        }
        if (TextUtils.isEmpty(map.get("idCardBackImage"))) {
            getView().showError("\u8bf7\u4e0a\u4f20\u624b\u6301\u8eab\u4efd\u8bc1\u53cd\u9762\u56fe\u7247");
            return;
        }
        if (TextUtils.isEmpty(map.get("bankcardFrontImage"))) {
            getView().showError("\u8bf7\u4e0a\u4f20\u624b\u6301\u94f6\u884c\u5361\u6b63\u9762\u56fe\u7247");
            return;
        }
        if (TextUtils.isEmpty(map.get("bankcardBackImage"))) {
            getView().showError("\u8bf7\u4e0a\u4f20\u624b\u6301\u94f6\u884c\u5361\u53cd\u9762\u56fe\u7247");
            return;
        }

        // Loading is turned on only after all four paths have passed, so a failed check never
        // leaves the indicator on.
        getView().showLoading(true);

        // 创建一个map集合
        Map<String, RequestBody> fileUpload = new HashMap<>();

        File bankcardBackImageFile = new File(map.get("bankcardBackImage"));
        RequestBody bankcardBackImageBody = RequestBody.create(MediaType.parse("image/png"), bankcardBackImageFile);
        // the key carries the file name into the part's Content-Disposition header
        fileUpload.put("bankcardBackImage\"; filename=\"" + bankcardBackImageFile.getName(), bankcardBackImageBody);

        File bankcardFrontImageFile = new File(map.get("bankcardFrontImage"));
        RequestBody bankcardFrontImageBody = RequestBody.create(MediaType.parse("image/png"), bankcardFrontImageFile);
        // The same key pattern as above: for a front image at /sdcard/f.png the key is
        // bankcardFrontImage"; filename="f.png, which the header turns into
        // name="bankcardFrontImage"; filename="f.png".
        fileUpload.put("bankcardFrontImage\"; filename=\"" + bankcardFrontImageFile.getName(), bankcardFrontImageBody);

        File idCardBackImageFile = new File(map.get("idCardBackImage"));
        RequestBody idCardBackImageBody = RequestBody.create(MediaType.parse("image/png"), idCardBackImageFile);
        fileUpload.put("idCardBackImage\"; filename=\"" + idCardBackImageFile.getName(), idCardBackImageBody);

        File idCardFrontImageFile = new File(map.get("idCardFrontImage"));
        RequestBody idCardFrontImageBody = RequestBody.create(MediaType.parse("image/png"), idCardFrontImageFile);
        fileUpload.put("idCardFrontImage\"; filename=\"" + idCardFrontImageFile.getName(),idCardFrontImageBody);

        // All four images travel in one request. The untyped HttpResponse is used only for its
        // msg, which is shown through showError even when the call succeeds.
        mineApi.uploadUnbindBankImageMap(fileUpload).enqueue(new HttpCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse response){
                if(null == getView())
                    return;
                getView().showLoading(false);
                getView().showError(response.getMsg());
            }

            @Override
            public void onRequestFailure(Response errorResponse){
                if(null == getView())
                    return;
                getView().showLoading(false);
                if(null != errorResponse) {
                    // When the failed reply's body parses, its msg is shown; otherwise only the
                    // spinner is hidden.
                    HttpResponse httpResponse = (HttpResponse) errorResponse.body();
                    if(null != httpResponse){
                        getView().showError(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                getView().showError(msg + code);
            }
        });
    }

    /**
     * 上传单张照片
     * @param name 请求参数
     * @param path 上传路径
     */
    public void uploadImage(String name, String path){
        // path must not be null, because new File(null) throws NullPointerException;
        // uploadAllImages checks all four paths before it calls this method.
        if (null == getView()) return;
        getView().showLoading(true);
        File file = new File(path);
        //转换为MultipartBody.Part形式
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData(name, file.getName(), requestFile);
        mineApi.uploadUnbindBankImage(body).enqueue(new HttpCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse response){
                if(null == getView())
                    return;
                getView().showLoading(false);
                getView().showError(response.getMsg());
                // addImage runs only on success, after the message, and tells the view which image
                // name was uploaded; the failure callbacks never call it.
                getView().addImage(name);
            }

            @Override
            public void onRequestFailure(Response errorResponse){
                if(null == getView())
                    return;
                getView().showLoading(false);
                if(null != errorResponse) {
                    HttpResponse httpResponse = (HttpResponse) errorResponse.body();
                    if(null != httpResponse){
                        getView().showError(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                getView().showError(msg + code);
            }
        });

    }

    /**
     * 多张照片上传
     */
    public void uploadAllImages(HashMap<String, String> map){
        //验证图片路径
        if (TextUtils.isEmpty(map.get("idCardFrontImage"))) {
            // The checks run in the same order as in showData, each with its own fixed message,
            // and the first empty path stops all four uploads before any is enqueued.
            getView().showError("\u8bf7\u4e0a\u4f20\u8eab\u4efd\u8bc1\u6b63\u9762\u56fe\u7247");
            return;
        }
        if (TextUtils.isEmpty(map.get("idCardBackImage"))) {
            getView().showError("\u8bf7\u4e0a\u4f20\u8eab\u4efd\u8bc1\u53cd\u9762\u56fe\u7247");
            return;
        }
        if (TextUtils.isEmpty(map.get("bankcardFrontImage"))) {
            getView().showError("\u8bf7\u4e0a\u4f20\u94f6\u884c\u5361\u6b63\u9762\u56fe\u7247");
            return;
        }
        if (TextUtils.isEmpty(map.get("bankcardBackImage"))) {
            getView().showError("\u8bf7\u4e0a\u4f20\u94f6\u884c\u5361\u53cd\u9762\u56fe\u7247");
            return;
        }
        //通过异步请求去做
        uploadImage("idCardFrontImage",map.get("idCardFrontImage"));
        // The four uploads are enqueued one after another without waiting for each other, so their
        // replies, spinner updates and addImage calls can arrive in any order.
        uploadImage("idCardBackImage",map.get("idCardBackImage"));
        uploadImage("bankcardFrontImage",map.get("bankcardFrontImage"));
        uploadImage("bankcardBackImage",map.get("bankcardBackImage"));
    }

    /**
     * 利用map集合构建部分图片
     */
    public static List<MultipartBody.Part> buildImageParts(HashMap<String, String> map){
        // Builds the parts in the order bankcardBack, bankcardFront, idCardBack, idCardFront, each
        // named by its map key and labelled image/png. Nothing is checked here, so every key must
        // map to a non-null path or new File throws NullPointerException.
        List<MultipartBody.Part> parts = new ArrayList<>();
        File bankcardBackImageFile = new File(map.get("bankcardBackImage"));
        RequestBody bankcardBackImageBody = RequestBody.create(MediaType.parse("image/png"), bankcardBackImageFile);
        parts.add(MultipartBody.Part.createFormData("bankcardBackImage",bankcardBackImageFile.getName(),bankcardBackImageBody));

        File bankcardFrontImageFile = new File(map.get("bankcardFrontImage"));
        RequestBody bankcardFrontImageBody = RequestBody.create(MediaType.parse("image/png"), bankcardFrontImageFile);
        parts.add(MultipartBody.Part.createFormData("bankcardFrontImage",bankcardFrontImageFile.getName(),bankcardFrontImageBody));

        File idCardBackImageFile = new File(map.get("idCardBackImage"));
        RequestBody idCardBackImageBody = RequestBody.create(MediaType.parse("image/png"), idCardBackImageFile);
        parts.add(MultipartBody.Part.createFormData("idCardBackImage",idCardBackImageFile.getName(),idCardBackImageBody));

        File idCardFrontImageFile = new File(map.get("idCardFrontImage"));
        RequestBody idCardFrontImageBody = RequestBody.create(MediaType.parse("image/png"), idCardFrontImageFile);
        parts.add(MultipartBody.Part.createFormData("idCardFrontImage",idCardFrontImageFile.getName(),idCardFrontImageBody));
        return parts;
    }

    public void submitImageParts(HashMap<String, String> map){
        if(null == getView())
            return;
        // The map is not checked here, so callers must check the four paths first, the way
        // showData and uploadAllImages do.
        List<MultipartBody.Part> parts = buildImageParts(map);
        // A plain Retrofit Callback is used here, so the loading indicator is neither shown nor
        // hidden. Any HTTP reply, successful or not, arrives in onResponse.
        mineApi.uploadUnbindBankImages(parts).enqueue(new Callback<HttpResponse>() {
            @Override
            public void onResponse(Call<HttpResponse> call, Response<HttpResponse> response) {
                if(null == getView())
                    return;
                LogUtils.debug("TAG-------uploadFile------" + response.body());
                // Retrofit leaves body() null for non-2xx replies, so those end here without any
                // message.
                if(null == response.body())
                    return;
                getView().showError(response.body().getMsg());
            }

            @Override
            public void onFailure(Call<HttpResponse> call, Throwable t) {
                if(null == getView())
                    return;
                // Reached on a network failure or an error while building the request or reading
                // the response; a fixed message is shown.
                getView().showError("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
            }
        });
    }

    public void uploadIdCardFront(String idCardFrontImagePath){
        if (null == getView()) return;
        getView().showLoading(true);
        // A null or empty path turns off the spinner that was just turned on and shows a message
        // instead of sending a request.
        if (TextUtils.isEmpty(idCardFrontImagePath)) {
            getView().showLoading(false);
            getView().showError("The file path is null or empty.");
        } else {
            File file = new File(idCardFrontImagePath);
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            // The field name is always idCardFrontImage, sent to the same single-image endpoint
            // that uploadImage uses. It matches uploadImage("idCardFrontImage", path) except for
            // the image/png type and the absence of an addImage call.
            MultipartBody.Part idCardFrontImageBodyPart = MultipartBody.Part.createFormData("idCardFrontImage",file.getName(),fileBody);
            mineApi.uploadUnbindBankImage(idCardFrontImageBodyPart).enqueue(new HttpCallback<HttpResponse>() {
                @Override
                public void onSuccess(HttpResponse response){
                    if(null == getView())
                        return;
                    getView().showLoading(false);
                    getView().showError(response.getMsg());
                }

                @Override
                public void onRequestFailure(Response errorResponse){
                    if(null == getView())
                        return;
                    getView().showLoading(false);
                    if(null != getView() && null != errorResponse) {
                        HttpResponse httpResponse = (HttpResponse) errorResponse.body();
                        if(null != httpResponse){
                            getView().showError(httpResponse.getMsg());
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if(null == getView())
                        return;
                    getView().showLoading(false);
                    getView().showError(msg + code);
                }
            });
        }
    }

    @Override
    public void showStatus(int status) {
        if(null == getView())
            return;
        getView().showLoading(true);
        // Same submission as UnbindBankSubmitPresenter.onSelect, except the result goes to
        // showSubmitResult.
        mineApi.submitUnbindBank(status).enqueue(new HttpCallback<HttpResponse<UnbindBankSubmitResult>>() {
            @Override
            public void onSuccess(HttpResponse<UnbindBankSubmitResult> response) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                LogUtils.info("----------AccountInfoResult---------- " + response);
                // Only a non-null result reaches showSubmitResult; a null one ends with just the
                // spinner hidden.
                if(null != getView() && null != response.getResult()) {
                    UnbindBankSubmitResult accountSecurityResult = response.getResult();
                    getView().showSubmitResult(accountSecurityResult);
                }
            }

            @Override
            public void onRequestFailure(Response errorResponse) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                if(null != getView() && null != errorResponse) {
                    LogUtils.error("----------" + errorResponse.body().toString());
                    HttpResponse httpResponse = (HttpResponse) errorResponse.body();
                    if(null != httpResponse){
                        getView().showError(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                // The code is appended directly to msg with no separator.
                getView().showError(msg + code);
            }
        });
    }
}
