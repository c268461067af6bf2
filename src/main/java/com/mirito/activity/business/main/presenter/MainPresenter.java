/*
 * Drives the home screen: it picks the kind of update dialog, downloads the new install package
 * with progress, and loads the push group, home notice and continue-invest switch. Version flow:
 * showVersion hands the entity to showUpdateDialog, and setLoading then downloads from the given
 * url into the path from FileUtils.getApkPath. The download uses its own client, with a progress
 * interceptor added to the signing one, and keeps the call in downloadCall so cancelDownload can
 * stop it. The body is written to disk on a new thread, and failures reach the view through
 * notifyDownloadFailed on the main looper.
 */
package com.mirito.activity.business.main.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mirito.activity.app.AppApplication;
import com.mirito.activity.business.financial.dtb.api.PlanApi;
import com.mirito.activity.business.main.view.HomeView;
import com.mirito.activity.business.user.api.UserApi;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.ContinueToInvestSwitchEntity;
import com.mirito.activity.entity.HomeNoticeEntity;
import com.mirito.activity.entity.PushUserGroup;
import com.mirito.activity.entity.VersionEntity;
import com.mirito.activity.session.SwitchCache;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.DownloadInterceptor;
import com.mirito.androidlib.net.DownloadResponseBody;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.FileUtils;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenter extends SimplePresenter<HomeView> implements VersionContract {

    private static final String TAG = "MainPresenter";

    /**
     * Set on each setLoading call and read by cancelDownload, so only the most recent download can
     * be cancelled.
     */
    private Call<ResponseBody> downloadCall;
    /**
     * Shared signed client; userApi and loadSwitch build their APIs from it, while the download
     * builds a separate one.
     */
    HttpClient client = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();
    private UserApi userApi = client.create(UserApi.class);

    @Override
    public void showVersion(VersionEntity result) {
        // A null entity shows nothing; any other entity goes to showUpdateDialog.
        if (result == null) return;
        showUpdateDialog(result);
    }

    @Override
    public void setLoading(final boolean isForce, final String url) {
        if (getView() == null) return;
        // An empty url only toasts that the update info could not be fetched; no request is made.
        if (TextUtils.isEmpty(url)) {
            getView().showToast("更新信息获取失败");
            return;
        }
        //下载文件路径
        final String apkFile = FileUtils.getApkPath(AppApplication.getInstance());
        LogUtils.e("--!apkFile-- = "+apkFile);
        // With no writable package path the download is skipped silently.
        if (com.mirito.androidlib.utils.StringUtils.isEmpty(apkFile)) return;

        UserApi downloadApi = new HttpClient.Builder()
                .addInterceptor(new SignInterceptor())
                .addInterceptor(new DownloadInterceptor(new DownloadResponseBody.ProgressListener(){
                    // Stays 0 until onContentLength reports the size, so progress seen before that
                    // is passed with a total of 0.
                    long total = 0;
                    @Override
                    public void onContentLength(long totalSize) {
                        total=totalSize;
                    }

                    @Override
                    public void onProgress(long currentRead, boolean readCompleted) {
                        if (getView() == null) return;
                        LogUtils.d("showDownloadProgress:" +currentRead + "|done:" + readCompleted);
                        getView().showDownloadProgress(readCompleted,currentRead,total);
                        // Once reading completes, the package path goes to view.showMessage.
                        if (readCompleted) {
                            getView().showMessage(apkFile);
                        }
                    }
                }))
                .build()
                .create(UserApi.class);
        // Resets the progress display to 0 of 1 before any content length is known.
        if (getView() != null) {
            getView().showDownloadProgress(false,0, 1);
        }
        // The new call replaces downloadCall before it is enqueued, so cancelDownload targets it
        // from here on.
        downloadCall = downloadApi.downloadFile(url);
        downloadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // A missing response or body ends the download with no failure toast.
                if (response == null || response.body() == null) return;
                // 在子线程中把下载内容写入安装包文件
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        InputStream is = null;
                        OutputStream os = null;
                        // Copies the body into the file in 1024-byte chunks; a 3000-byte body is
                        // written as 1024, 1024 and 952 bytes.
                        try {
                            is = response.body().byteStream();
                            LogUtils.d("file length is: " + response.body().contentLength());
                            File file = new File(apkFile);
                            os = new FileOutputStream(file);

                            byte[] buf = new byte[1024];
                            int len = 0;
                            while ((len = is.read(buf)) != -1) {
                                os.write(buf, 0, len);
                            }
                            os.flush();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // A partly written file is deleted, so a broken package is not left at
                            // the path.
                            new File(apkFile).delete();
                            notifyDownloadFailed();
                        } catch (IOException e) {
                            e.printStackTrace();
                            new File(apkFile).delete();
                            notifyDownloadFailed();
                        } finally {
                            // Both streams are closed whatever the outcome, and errors while
                            // closing are dropped.
                            try {
                                if (os != null) os.close();
                                if (is != null) is.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }).start();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A call stopped by cancelDownload ends here, so cancelling shows no failure
                // toast.
                if (call != null && call.isCanceled()) return;
                notifyDownloadFailed();
            }
        });
    }

    /**
     * Posts the failure toast to the main looper because it is called both from the writer thread
     * and from the request callback.
     */
    private void notifyDownloadFailed() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().showToast("更新包下载失败");
                }
            }
        });
    }

    @Override
    public void cancelDownload() {
        if (downloadCall != null) {
            downloadCall.cancel();
        }
    }

    @Override
    public void loadPushGroup() {
        if (getView() == null) return;
        userApi.getPushUserGroup().enqueue(new HttpAppCallback<HttpResponse<PushUserGroup>>() {
            @Override
            public void onSuccess(HttpResponse<PushUserGroup> data) {
                if (getView() == null) return;
                LogUtils.d( data.toString());
                if (getView() != null && data != null && data.getResult() != null) {
                    getView().showPushGroup(data.getResult());
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });

    }


    /**
     * Picks the dialog from updateStatus: "1" calls showForcedVersion with true, "2" with false,
     * and any other value, such as "0", shows nothing.
     */
    public void showUpdateDialog(VersionEntity resultInfo){
        if(resultInfo == null)return;
        String updateLevel = resultInfo.getUpdateStatus();//1强制；2非强制
        if(TextUtils.isEmpty(updateLevel))return;
        if(getView() == null)return;
        //设置强制更新
        if("1".equals(updateLevel) && getView() != null){
            getView().showForcedVersion(resultInfo,true);
        }else if("2".equals(updateLevel) && getView() != null){
            getView().showForcedVersion(resultInfo,false);
        }
    }

    @Override
    public void loadHomeNotice() {
        if (getView() == null) return;
        userApi.getHomeNotice().enqueue(new HttpCallback<HttpResponse<HomeNoticeEntity>>() {
            @Override
            public void onSuccess(HttpResponse<HomeNoticeEntity> data) {
                if (getView() == null) return;
                if (data != null && data.getResult() != null) {
                    getView().showHomeNotice(data.getResult());
                }
            }

            @Override
            public void onRequestFailure(Response response) {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void loadSwitch(){
        if(getView() == null)return;
        // Builds PlanApi from the shared client on each call rather than keeping it in a field.
        client.create(PlanApi.class).getContinueInvestSwitch().enqueue(new HttpCallback<HttpResponse<ContinueToInvestSwitchEntity>>() {
            @Override
            public void onSuccess(HttpResponse<ContinueToInvestSwitchEntity> data) {
                if(getView() == null)return;
                if ( data != null && data.getResult() != null) {
                    LogUtils.d("TAG","ContinueToInvestSwitchEntity:============"+data.toString());
                    ContinueToInvestSwitchEntity  result=data.getResult();
                    // Stores the switch in the SwitchCache singleton, where other code can read
                    // it; the next line logs it back with load().
                    SwitchCache.getInstance().save(result);
                    LogUtils.d("TAG","ContinueToInvestSwitchManager Insert:============"+ SwitchCache.getInstance().load());

                }
            }
            @Override
            public void onRequestFailure(Response response) {
                if(getView() == null)return;
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
                if(getView() == null)return;
                // Joins message and code with no separator, so "timeout" and 500 give
                // "timeout500".
                getView().showToast(errorMessage+errorCode);
            }
        });
    }
    /**
     * Sends the package path string to getAppCountList and ignores every outcome; the progress
     * listener calls this through the view once the download finishes.
     */
    @Override
    public void showMessage(String apkFile) {

        userApi.getAppCountList(apkFile).enqueue(new HttpCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse data) {

            }

            @Override
            public void onRequestFailure(Response response) {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }


}
