/*
 * Runs the launch screen: it fetches version info, then splash content, and then either shows a
 * countdown ad or routes on after a one-second delay. Preferences under "splash_ui" carry the ad
 * image, ad link, guide flag, image timestamp and encoded image list between launches. The ad and
 * guide fields are read once in initData, so values saved by this launch's callbacks take effect
 * only on a later launch. A Timer task counts seconds down and posts them over EventBus to
 * onShowText, which routes at zero.
 */
package com.mirito.activity.business.splash.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.view.MineOffersActivity;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.business.mine.view.GestureLockActivity;
import com.mirito.activity.business.splash.presenter.SplashPresenter;
import com.mirito.activity.business.splash.presenter.SplashPresenterImpl;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.entity.SplashEntity;
import com.mirito.activity.entity.VersionEntity;
import com.mirito.activity.receiver.RRJCMessageReceiver;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ApkInstaller;
import com.mirito.androidlib.utils.AppUtils;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseAppActivity implements SplashView {
    private ImageView adImageView;   /*广告图片显示*/
    private TextView skipTextView;
    /**
     * Loaded from R.string.hint_skip_ad only in the ad branch of showAd; it stays null otherwise.
     */
    private String skipTextFormat;

    private Timer countdownTimer;
    private CountdownTask countdownTask;
    private SharedPreferences splashPrefs;
    private SharedPreferences.Editor prefsEditor;
    private String adImageUrl;
    /**
     * Guide flag stored by an earlier launch: "1" shows downloaded guide images, "0" skips the
     * guide, and anything else, including the empty default, shows the bundled guide pages.
     */
    private String guidePagesSwitch;
    private String adUrl;

    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Main-thread handler for the delayed route in showAd; onDestroy removes its pending callbacks
     * so no route fires after the activity is gone.
     */
    private Handler routeHandler = new Handler();

    private String skipText;
    /**
     * Seconds left on the ad countdown, starting at 3; CountdownTask lowers it on the timer thread
     * and onShowText reads it on the UI thread.
     */
    private int countdownSeconds = 3;
    private VersionEntity versionInfo;
    private String appVersion = "";

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public SplashPresenter newPresenter() {
        return new SplashPresenterImpl();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
            setFullScreen(true);
            setContentView(R.layout.act_splash_welcome);
            adImageView = (ImageView) findViewById(R.id.iv_adv_img);
            skipTextView = (TextView) findViewById(R.id.tv_adv_skip_adv);
            countdownTimer = new Timer(true);
            splashPrefs = getSharedPreferences("splash_ui", Context.MODE_PRIVATE);
            // With nothing stored yet, all three fields are empty strings.
            adImageUrl = splashPrefs.getString("splash_ui_ad_image", "");
            adUrl = splashPrefs.getString("splash_ui_ad_url", "");
            guidePagesSwitch = splashPrefs.getString("splash_ui_guide_pages", "");

            /**
             * 版本名称
             */
            try {
                appVersion = AppUtils.getVersionName(this);
            } catch (Exception e) {
                // The fallback keeps appVersion non-empty, so initEvent still issues the version
                // request.
                appVersion = "3.0.0";
                e.printStackTrace();
            }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        // 接收倒计时发出的剩余秒数（onShowText）
        EventBus.getDefault().register(this);
        //  两个接口的调用
        if (!TextUtils.isEmpty(appVersion)) {
            // The version request starts the chain onVersionLoaded, requestSplash, onSplashLoaded,
            // showAd; registration with EventBus happens first so onShowText can later receive the
            // countdown.
            loadVersion(appVersion);
        }


        SharedPreferences mSPref = PreferenceManager.getDefaultSharedPreferences(this);
        // isFirstRun defaults to true; it is written false with commit only after event 10000 is
        // recorded, so a throw leaves it true and a later launch tries again.
        if(mSPref.getBoolean("isFirstRun",true)){
            try {
                Countly.sharedInstance().recordEvent("10000", ReportPayload.buildReportParams("CONTENT_COLLECT","10000",null,System.currentTimeMillis(),System.currentTimeMillis()),1);
                SharedPreferences.Editor editor = mSPref.edit();
                editor.putBoolean("isFirstRun", false);
                editor.commit();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        try {
            Countly.sharedInstance().recordEvent("50001", ReportPayload.buildReportParams("CONTENT_COLLECT","50001",null,System.currentTimeMillis(),System.currentTimeMillis()),1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 请求版本信息
     *
     * @param version
     */
    private void loadVersion(String version) {
        if (!TextUtils.isEmpty(version)) {
            ((SplashPresenter) presenter).requestVersion(version);
        }
    }

    /**
     * 版本信息的回调
     *
     * @param versionInfo
     */
    @Override
    public void onVersionLoaded(VersionEntity versionInfo) {
        // A null versionInfo skips storing but still falls through to the splash request below.
        if (versionInfo != null) {
            this.versionInfo = versionInfo;
            LogUtils.debug("启动第一个接口" + versionInfo);
            this.versionInfo = versionInfo;
            LogUtils.debug("--adImageUrl--=" + adImageUrl);
            // Only a non-null image path updates the stored ad image and link; adImageUrl and
            // adUrl keep their initData values, so a new ad appears on a later launch.
            if(versionInfo.getImgPath()!= null){
                prefsEditor = splashPrefs.edit();
                prefsEditor.putString("splash_ui_ad_image", this.versionInfo.getImgPath());
                prefsEditor.putString("splash_ui_ad_url", this.versionInfo.getLink());
                prefsEditor.apply();
            }
            EventBus.getDefault().postSticky(versionInfo);
        }
        // Sends the timestamp saved by an earlier onSplashLoaded; empty on the first run.
        String imgTime = splashPrefs.getString("splash_img_time", "");
        ((SplashPresenter) presenter).requestSplash(imgTime);
    }

    @Override
    public void onSplashLoaded(SplashEntity splashEntity) {
        // On null nothing is stored, and the screen still proceeds to showAd.
        if (splashEntity != null) {
            LogUtils.debug("启动第二个接口" + splashEntity);
            prefsEditor = splashPrefs.edit();
            // Stored even when no images arrive; guidePagesSwitch itself is not updated here.
            prefsEditor.putString("splash_ui_guide_pages", splashEntity.getIsUpdate());
            // For example, a flag of "1" with three URLs stores all three URLs' encoded list and
            // the update time, while "0" stores only the flag.
            if("1".equals(splashEntity.getIsUpdate()) && splashEntity.getImageList().size()>0){
                for (int i = 0; i <splashEntity.getImageList().size(); i++) {
                    imageList.add(splashEntity.getImageList().get(i));
                    try {
                        // Warms Glide's cache for this URL at 500 by 500; a failed preload only
                        // prints its error.
                        Glide.with(this).load(splashEntity.getImageList().get(i)).preload(500, 500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                prefsEditor.putString("splash_img_time", splashEntity.getUpdateTime());
                prefsEditor.putString("splash_ui_guide_pages", splashEntity.getIsUpdate());
                try {
                    // If encoding throws, putString is skipped and the previously stored list
                    // stays.
                    prefsEditor.putString("splash_img_list",encodeImageList(imageList));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            prefsEditor.apply();
        }
        showAd(adImageUrl);
    }

    private void openAdPage() {
        // Opens the stored ad link in H5WebActivity and finishes the splash so it leaves the back
        // stack.
        Intent intent = new Intent(context, H5WebActivity.class);
        intent.putExtra("heml_url_text", adUrl);
        intent.putExtra("is_from_ad", true);
        startActivity(intent);
        finish();
    }

    private void openGestureLockOrPushTarget() {
        if (LoginCache.getInstance().hasToken()) {
            openGestureLock();
        } else {
            openPushTarget();
        }
    }


    private void openPushTarget() {
        // messageType is a static value set by the push receiver; null or empty means no pending
        // push, which opens MainActivity.
        if (RRJCMessageReceiver.messageType == null || "".equals(RRJCMessageReceiver.messageType)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            // Values "1" to "3" pick fixed screens; any other value is passed as the URL to
            // H5WebActivity.
            switch (RRJCMessageReceiver.messageType) {
                case "1" :
                    startActivity(new Intent(SplashActivity.this,MainActivity.class));
                    break;
                case "2" :
                    if (!LoginCache.getInstance().hasToken()) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("pushType",RRJCMessageReceiver.messageType);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this,MineOffersActivity.class));
                    }
                    break;
                case "3" :
                    Intent intent = new Intent(this,MainActivity.class);
                    intent.putExtra("jump","ItemMineOffersFragment");
                    startActivity(intent);
                    break;
                default:
                    Intent intents = new Intent(SplashActivity.this, H5WebActivity.class);
                    intents.putExtra("heml_url_text", RRJCMessageReceiver.messageType);
                    intents.putExtra("is_from_ad", true);
                    startActivity(intents);
                    break;
            }
            // Cleared after routing so the same push is not handled again while the process lives.
            RRJCMessageReceiver.messageType = "";
        }
        finish();
        overridePendingTransition(R.anim.anim_stand, R.anim.anim_splash);
    }

    private void openGestureLock() {
        Intent intent = new Intent(this, GestureLockActivity.class);
        // True here, while the ad-click path passes false together with the ad link as splashPath.
        intent.putExtra("MainActivity", true);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_stand, R.anim.anim_splash);
    }


    /**
     * 判断启动引导页是否显示
     *
     * @param isUpdate
     */
    private void handleGuideSwitch(String isUpdate) {
        LogUtils.debug("后台配置的引导页是否显示isUpdate = " + isUpdate);
        // On a fresh install nothing is stored, so isUpdate is "" and the else branch opens
        // WelcomeActivity without a list, which then shows its bundled pages.
        if ("1".equals(isUpdate)) {
            Intent intent = new Intent();
            intent.setClass(this, WelcomeActivity.class);
            Bundle bundle = new Bundle();
            // May be empty if no list was ever saved, in which case WelcomeActivity falls back to
            // its bundled pages.
            bundle.putString("imgList",splashPrefs.getString("splash_img_list", ""));
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.anim_stand, R.anim.anim_splash);
        } else if ("0".equals(isUpdate)) {
            //跳转首页或启动主页或者手势密码
            openGestureLockOrPushTarget();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.anim_stand, R.anim.anim_splash);
        }
    }


    /**
     * 对模块的显示进行控制
     *
     * @param displayImageUrl 广告图标
     */
    private void showAd(String displayImageUrl) {
        LogUtils.debug("后台配置显示逻辑：广告图片displayImageUrl = " + displayImageUrl + "引导页开关显示isOpen = " + guidePagesSwitch);
        // The ad shows only when a stored image exists and the guide flag is exactly "0"; an image
        // with flag "1" still routes to the guide after one second, with no ad.
        if (StringUtils.isEmpty(displayImageUrl) || !"0".equals(guidePagesSwitch)) {
            routeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //跳转首页或启动主页
                    handleGuideSwitch(guidePagesSwitch);
                }
            }, 1000);
        } else {
            skipTextView.setVisibility(View.VISIBLE);
            skipTextFormat = getResources().getString(R.string.hint_skip_ad);
            if (!TextUtils.isEmpty(skipTextFormat)) {
                skipText = String.format(skipTextFormat, countdownSeconds);
                if (!TextUtils.isEmpty(skipText)) {
                    skipTextView.setText(skipText);
                }
            }
            if (!TextUtils.isEmpty(displayImageUrl)) {
                Glide.with(context).load(displayImageUrl)
                        .into(adImageView);//<1>显示图片,会自动识别格式
            }
            adImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are ignored; otherwise the countdown is cancelled first so
                    // it cannot route a second time.
                    if (ClickGuard.getInstance().isFastClick()) {
                        return;
                    }
                    if (countdownTask != null) {
                        countdownTask.cancel();
                    }
                    Countly.sharedInstance().recordEvent("20001", ReportPayload.buildReportParams("CONTENT_COLLECT","20001",null,System.currentTimeMillis(),System.currentTimeMillis()),1);
                    // Logged-in users pass through the gesture lock with the ad link as
                    // splashPath; others open the ad page directly.
                    if(LoginCache.getInstance().hasToken()){
                        Intent intent = new Intent(SplashActivity.this, GestureLockActivity.class);
                        intent.putExtra("MainActivity",false);
                        intent.putExtra("splashPath",adUrl);
                        startActivity(intent);
                        SplashActivity.this.finish();
                    }else{
                        openAdPage();
                    }
                }
            });

            skipTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.getInstance().isFastClick()) {
                        return;
                    }
                    if (countdownTask != null) {
                        countdownTask.cancel();
                    }
                    Countly.sharedInstance().recordEvent("20002", ReportPayload.buildReportParams("CONTENT_COLLECT","20002",null,System.currentTimeMillis(),System.currentTimeMillis()),1);
                    handleGuideSwitch(guidePagesSwitch);
                }
            });

            // Cancels any earlier task before scheduling, so one countdown runs; the first tick
            // comes after one second and then every second.
            if (countdownTimer != null) {
                if (countdownTask != null) {
                    countdownTask.cancel();
                }
                countdownTask = new CountdownTask();
                countdownTimer.schedule(countdownTask, 1000, 1000);
            }
        }
    }

    /**
     * 读取一个list集合,使用Base64编码成字符串
     * @param list 需要编码的list
     * @return  字符串
     */
    public String encodeImageList(ArrayList<String> list) throws IOException {
        //创建一个ByteArrayOutputStream 用与通道ObjectOutputStream写入
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        //创建一个ObjectOutputStream 用于把一个对象写入一个二进制的流中
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        //把list集合写入到objectOutputStream中
        objectOutputStream.writeObject(list);
        //把字节数组编码成Base64字符串
        String listString = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        //释放资源
        objectOutputStream.close();
        // Base64.DEFAULT output can contain line breaks; WelcomeActivity.decodeImageList reverses
        // it with the same flag.
        return listString;
    }

    /**
     * Ticks arrive on a background thread and move to the UI thread. The label shows the posted
     * value, but the zero test reads the field: from 3, ticks show 2, 1 and 0, and the third,
     * about three seconds in, routes, cancels the task and hides the label.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onShowText(final Integer countdownSeconds) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(skipTextFormat) && countdownSeconds != null) {
                    skipText = String.format(skipTextFormat, countdownSeconds);
                    if (!TextUtils.isEmpty(skipText)) {
                        skipTextView.setText(skipText);
                    }
                    if (SplashActivity.this.countdownSeconds == 0) {
                        handleGuideSwitch(guidePagesSwitch);

                        if (countdownTask != null) {
                            countdownTask.cancel();
                        }
                        SplashActivity.this.countdownSeconds = 0;
                        skipTextView.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering, clearing handler callbacks and cancelling the timer stop the delayed
        // route and further ticks after destruction.
        EventBus.getDefault().unregister(this);
        routeHandler.removeCallbacksAndMessages(null);
        if (countdownTask != null) {
            countdownTask.cancel();
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownSeconds = 0;
    }

    /**
     * Runs on countdownTimer's thread: each run lowers countdownSeconds by one and posts the new
     * value as an Integer for onShowText.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            --countdownSeconds;
            //发送剩余秒数
            EventBus.getDefault().post(countdownSeconds);
        }
    }
}
