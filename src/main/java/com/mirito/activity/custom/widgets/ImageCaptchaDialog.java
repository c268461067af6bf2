/*
 * A dialog that shows an image captcha fetched for a phone number. Once the PswInputView is
 * filled, it sends the typed code with the phone and bizType to either the register or the
 * find-password SMS request, chosen by source. onCreate binds the views, then runs initHttpClient
 * before loadCaptcha, since captchaApi is null until the client is built. Refresh fetches a new
 * image. A successful send dismisses and calls onSuccess, while the close button and failed sends
 * call onCancel. setCallback must be called before any of these, because callback is used without
 * a null check.
 */
package com.mirito.activity.custom.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirito.activity.R;
import com.mirito.activity.business.user.api.UserApi;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.utils.LogUtils;

public class ImageCaptchaDialog extends Dialog {

    /**
     * Only FROM_REGISTER is tested. Any other source, including FROM_FIND_PWD or null, goes to
     * findPassword.
     */
    public static final String FROM_REGISTER = "from_register";
    public static final String FROM_FIND_PWD = "from_find_pwd";
    private Context context;
    private ImageView closeView;
    private ImageView captchaImage;
    private ImageView refreshView;
    private PswInputView pswInput;
    private HttpClient httpClient;
    private UserApi captchaApi;
    private String phone;
    private String source;
    private TextView hintView;
    private CaptchaCallback callback;
    /**
     * Passed unchanged to whichever SMS request is sent.
     */
    private int bizType;

    public interface CaptchaCallback {
        void onSuccess();

        void onCancel();
    }

    public ImageCaptchaDialog(Activity activity, String phone, String source, int type) {
        super(activity);
        this.context = activity;
        this.phone = phone;
        this.source = source;
        bizType = type;
    }

    public void setCallback(CaptchaCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.img_identifyingcode_dialog);
        closeView = (ImageView) findViewById(R.id.iv_close);
        captchaImage = (ImageView) findViewById(R.id.iv_code);
        refreshView = (ImageView) findViewById(R.id.iv_refresh);
        pswInput = (PswInputView) findViewById(R.id.psw_input);
        hintView = (TextView) findViewById(R.id.tv_hint);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Outside taps are ignored, so the close button, which also notifies onCancel, is the
        // usual way out.
        setCanceledOnTouchOutside(false);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input view is closed before the dialog is dismissed and the caller is told
                // through onCancel.
                pswInput.close();
                dismiss();
                callback.onCancel();
            }
        });
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha();
            }
        });
        pswInput.setInputCallBack(new PswInputView.InputCallBack() {
            @Override
            public void onInputFinish(String psw) {
                // Calling equals on the constant keeps a null source from throwing; a null source
                // simply takes the find-password path.
                if (FROM_REGISTER.equals(source)) {
                    register(phone, psw, bizType);
                } else {
                    findPassword(phone, psw, bizType);
                }
                // Two seconds after every submission the entered code is cleared, whatever the
                // request's outcome, so a rejected code can be typed again.
                pswInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pswInput.clearText();
                    }
                }, 2000);
            }
        });
        initHttpClient();
        loadCaptcha();
    }

    private void loadCaptcha() {
        // The response result is a base64 string, which is decoded into the captcha bitmap.
        captchaApi.getImgCode(phone).enqueue(new HttpCallback<HttpResponse<String>>() {
            @Override
            public void onRequestSuccess(HttpResponse<String> response) {
                // decodeBase64 returns null for bad data, and then the image view ends up empty
                // instead of showing an old captcha.
                Bitmap bitmap = decodeBase64(response.getResult());
                captchaImage.setImageBitmap(bitmap);
                LogUtils.d("---onRequestSuccess: " + response.getResult());
            }

            @Override
            public void onRequestFailure(retrofit2.Response error) {
                // On an HTTP failure the error body is read as an HttpResponse so that its message
                // can be shown.
                HttpResponse respose = (HttpResponse) error.body();
                Toast.makeText(context, respose.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestError(int failCode, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On success this shows the server message, dismisses and calls onSuccess. On failure the
     * message also goes to hintView and onCancel is called, but the dialog stays open so the user
     * can refresh and retry.
     */
    private void register(String phone, String captcha, int bizType) {
        captchaApi.sendRegisterSms(phone, captcha, bizType).enqueue(new HttpCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.e("TAG", "onRequestSuccess: " + response.toString());
                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                dismiss();
                callback.onSuccess();
            }

            @Override
            public void onRequestFailure(retrofit2.Response error) {
                HttpResponse respose = (HttpResponse) error.body();
                Log.e("TAG", "onRequestFailure: " + respose.toString());
                Toast.makeText(context, respose.getMsg(), Toast.LENGTH_SHORT).show();
                hintView.setText(respose.getMsg());
                callback.onCancel();
            }

            @Override
            public void onRequestError(int failCode, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                callback.onCancel();
            }
        });
    }

    /**
     * Same flow as register, but against the find-password SMS request, with identical success and
     * failure handling.
     */
    private void findPassword(String phone, String captcha, int bizType) {
        captchaApi.sendFindPwdSms(phone, captcha, bizType).enqueue(new HttpCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.e("TAG", "onRequestSuccess: " + response.toString());
                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                dismiss();
                callback.onSuccess();
            }

            @Override
            public void onRequestFailure(retrofit2.Response error) {
                HttpResponse respose = (HttpResponse) error.body();
                Log.e("TAG", "onRequestFailure: " + respose.toString());
                Toast.makeText(context, respose.getMsg(), Toast.LENGTH_SHORT).show();
                hintView.setText(respose.getMsg());
                callback.onCancel();
            }

            @Override
            public void onRequestError(int failCode, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                callback.onCancel();
            }
        });
    }

    /**
     * Base64.DEFAULT accepts line breaks in the input. The result is null when the string is not
     * valid base64 or the bytes are not an image BitmapFactory can read, and any exception is
     * printed, not thrown. The two log lines report how long decoding took.
     */
    private Bitmap decodeBase64(String input) {
        long start = System.currentTimeMillis();
        LogUtils.d("----转换开始----" + start);
        byte[] bitmapArray;
        Bitmap bitmap = null;
        try {
            bitmapArray = Base64.decode(input, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        LogUtils.d("----换成结束----" + (end - start));
        return bitmap;
    }

    /**
     * Each dialog builds its own client, and every request made through captchaApi passes through
     * the SignInterceptor.
     */
    private void initHttpClient() {
        httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
        captchaApi = httpClient.create(UserApi.class);
    }
}
