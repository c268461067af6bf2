/*
 * Backs a settings screen with three network actions and one cancel. save logs the user out and
 * clears the cached login. showAvatar asks the server for version info of a given type and passes
 * it to showVersion. showResult downloads an install package from a URL to the APK path and
 * reports progress to the UpdateView, and loadInfo cancels that download. The download's Call is
 * kept in downloadCall, shared by showResult, loadInfo and notifyDownloadFailed, so a cancelled
 * download never reports a failure.
 */
package com.mirito.activity.business.mine.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mirito.activity.app.AppApplication;
import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.UpdateView;
import com.mirito.activity.business.user.api.UserApi;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.VersionEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.DownloadInterceptor;
import com.mirito.androidlib.net.DownloadResponseBody;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.FileUtils;
import com.mirito.androidlib.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置页面
 */

public class SettingPresenter extends SimplePresenter<UpdateView> implements MineInfoContract {

    private static final String TAG = "SettingPresenter";

    /**
     * Holds only the most recent download call. A second showResult replaces it, after which
     * loadInfo can cancel only the newer call.
     */
    private Call<ResponseBody> downloadCall;
    /**
     * Recreated by both showAvatar and showResult, so it refers to whichever client was used last:
     * the signed client for the version check or the download client.
     */
    private UserApi userApi;
    /**
     * Default signed client for logout and the version check; the download builds a client of its
     * own.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();
    private MineApi mineApi = httpClient.create(MineApi.class);

    /**
     * Only mineApi is rebuilt here. showAvatar still picks up the new client because it creates
     * userApi from httpClient on each call, while the download in showResult ignores it.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        this.mineApi = httpClient.create(MineApi.class);
    }

    /**
     * Called from the writer thread and from the download's onFailure, so the UI work is posted to
     * the main looper. The check runs when the post executes: a detached view, no download, or a
     * cancelled download show nothing. Otherwise progress is reported as done with 0 of 1 bytes,
     * and then the download-failed message is shown.
     */
    private void notifyDownloadFailed() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null || downloadCall == null || downloadCall.isCanceled()) {
                    return;
                }
                getView().showProgress(true, 0, 1);
                getView().showMessage("下载失败");
            }
        });
    }

    /**
     * Loads nothing and only cancels the current download. After the cancel, the download's
     * onFailure and notifyDownloadFailed both see isCanceled and stay silent, so stopping a
     * download shows no failure message.
     */
    @Override
    public void loadInfo() {
        // downloadCall is null until showResult has created its first call.
        if (downloadCall !=null) {
            downloadCall.cancel();
        }

    }

    @Override
    public void save() {
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);
        mineApi.logout().enqueue(new HttpCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse response) {
                if (getView() == null) {
                    return;
                }
                LogUtils.info("--logoutRequest--" + response.toString());
                if (getView() != null) {
                    getView().showLoading(false);
                    getView().showMessage(response.getMsg());
                    // The view finishes before LoginCache is cleared. The failure and error paths
                    // leave the cached login in place.
                    getView().onComplete();
                    //clear cache
                    LoginCache.getInstance().clearLogin();
                }

            }


            @Override
            public void onFailure(Response<HttpResponse> response) {
                if (getView() == null) {
                    return;
                }

                LogUtils.info("--logoutRequest--" + response.toString());
                getView().showLoading(false);
                LogUtils.info("--logoutRequest--" + "onRequestFailure--" + response.toString());
                if (response != null) {
                    LogUtils.info("----------" + response.body().toString());
                    HttpResponse httpResponse = response.body();

                    if (httpResponse != null) {
                        LogUtils.info("--logoutRequest---httpResponse-----" + httpResponse.getStatus());
                        LogUtils.info("--logoutRequest---httpResponse-----" + httpResponse.getResult());
                        LogUtils.info("--logoutRequest---httpResponse-----" + httpResponse.getMsg());

                        // A failed logout shows the server's msg from the reply body; status and
                        // result are only logged.
                        getView().showMessage(httpResponse.getMsg());

                    }
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                if (getView() == null) {
                    return;
                }
                getView().showLoading(false);
                getView().showMessage(errorMessage + code);
            }
        });
    }


    /**
     * 检测更新
     */
    @Override
    public void showAvatar(String type) {

        // Checks for a newer version of the app. No view means no request.
        if (getView() == null) {
            return;
        }

        // An empty type returns before loading starts, so the view gets neither a spinner nor a
        // message.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        getView().showLoading(true);
        // Creating userApi from the current httpClient on each call means a client set through
        // setHttpClient is used here.
        userApi = httpClient.create(UserApi.class);
        // HttpAppCallback names its failure hook onRequestFailure instead of onFailure; the
        // handling inside follows the same pattern as the other failure paths.
        userApi.getVersion(type).enqueue(new HttpAppCallback<HttpResponse<VersionEntity>>() {

            @Override
            public void onSuccess(HttpResponse<VersionEntity> response) {

                if (getView() == null) {
                    return;
                }
                getView().showLoading(false);
                LogUtils.debug(String.valueOf(response.getResult()));
                if (response != null) {

                    LogUtils.debug("HomePresenter onRequestSuccess: " + response.getResult());
                    if (getView() != null) {
                        // The VersionEntity is passed on without checking it for null or comparing
                        // versions here.
                        getView().showVersion(response.getResult());
                    }

                }

            }

            @Override
            public void onRequestFailure(Response<HttpResponse<VersionEntity>> response) {
               if (getView() == null) {
                   return;
               }

                LogUtils.info("--logoutRequest--" + response.toString());
                getView().showLoading(false);
                LogUtils.info("--logoutRequest--" + "onRequestFailure--" + response.toString());
                if (getView() != null && response != null) {
                    LogUtils.info("----------" + response.body().toString());
                    HttpResponse httpResponse = response.body();

                    if (httpResponse != null) {
                        LogUtils.info("--logoutRequest---httpResponse-----" + httpResponse.getStatus());
                        LogUtils.info("--logoutRequest---httpResponse-----" + httpResponse.getResult());
                        LogUtils.info("--logoutRequest---httpResponse-----" + httpResponse.getMsg());

                        getView().showMessage(httpResponse.getMsg());

                    }
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
               if (getView() == null) {
                   return;
               }
                getView().showLoading(false);
                // Error text and code are joined with no separator, for example "timeout" and 504
                // give "timeout504".
                getView().showMessage(errorMessage + code);
            }
        });
    }

    @Override
    public void showResult(final boolean loading, final String url) {


        // The download needs both a view and a URL. An empty URL shows the update-info failure
        // message.
        if (getView() == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            getView().showMessage("更新信息获取失败");
            return;
        }
        final String apkPath = FileUtils.getApkPath(AppApplication.getInstance());

        LogUtils.info("--!apkFile-- = " + apkPath);

        // If no APK path can be resolved, the method returns with no message and no progress
        // shown.
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }

        // Each download builds its own client with SignInterceptor and DownloadInterceptor. The
        // interceptor's listener reports the body's length and its read progress, and it captures
        // this call's apkPath.
        HttpClient downloadClient = new HttpClient.Builder()
                .addInterceptor(new SignInterceptor())
                .addInterceptor(new DownloadInterceptor(new DownloadResponseBody.ProgressListener() {

                    long totalBytes;//文件总大小

                    @Override
                    public void onContentLength(long contentLength) {
                        this.totalBytes = contentLength;
                    }

                    @Override
                    public void onProgress(long bytes, boolean done) {
                        if (getView() == null) {
                            return;
                        }
                        LogUtils.debug("showDownloadProgress:" + bytes + "|" + "done:" + done);
                        // Progress pairs the reported bytes with totalBytes from onContentLength.
                        // For example, a 5,242,880-byte body with 1,048,576 bytes reported gives
                        // showProgress(false, 1048576, 5242880).
                        getView().showProgress(done, bytes, totalBytes);
                        if (done) {
                            // onDownloadComplete receives the target path right after the final
                            // progress update that has done set to true.
                            getView().onDownloadComplete(apkPath);
                        }
                    }
                }))
                .build();
        // Shows the starting state of 0 of 1 bytes before the request is sent, passing the
        // caller's loading flag as the first argument.
        getView().showProgress(loading, 0, 1);
        userApi = downloadClient.create(UserApi.class);
        // The call is stored before it is enqueued, so loadInfo can cancel it while it is in
        // flight.
        downloadCall = userApi.downloadFile(url);
        downloadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // A reply without a body returns here with no message, leaving the starting
                // progress on screen.
                if (response == null || response.body() == null) {
                    return;
                }

                // 在后台线程把安装包写入文件
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        InputStream is = null;
                        // The body is copied through a 1024-byte buffer until read returns -1 at
                        // end of stream.
                        byte[] buf = new byte[1024];
                        int len = 0;
                        FileOutputStream fos = null;

                        try {
                            is = response.body().byteStream();//Returns the byte stream

                            LogUtils.debug("file length is: " + response.body().contentLength());
                            fos = new FileOutputStream(apkPath);
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                        } catch (FileNotFoundException e1) {
                            e1.printStackTrace();
                            // A file that cannot be opened and a stream error are handled the same
                            // way: the partial file is deleted so no incomplete package stays at
                            // apkPath, and then the failure is posted to the main thread.
                            new File(apkPath).delete();
                            notifyDownloadFailed();

                        } catch (IOException e) {
                            e.printStackTrace();
                            new File(apkPath).delete();
                            notifyDownloadFailed();
                        } finally {
                            // Both streams are closed in finally on every path, and an exception
                            // while closing is ignored.
                            try {
                                if (fos != null) {

                                    fos.close();
                                }
                                if (is != null) {
                                    is.close();
                                }
                            } catch (IOException e) {

                            }

                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getView() == null) {
                    return;
                }
                // A cancelled call, such as one stopped by loadInfo, ends without a message; any
                // other failure goes through notifyDownloadFailed.
                if (!call.isCanceled()) {
                    notifyDownloadFailed();
                }
            }
        });
    }


}
