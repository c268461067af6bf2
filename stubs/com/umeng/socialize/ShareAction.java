/*
 * Stand-in for the Umeng share SDK, which no registry here serves: a share service, so no
 * platform app is reached; share() reports to the caller's listener on the main thread, onStart
 * then onResult with the chosen platform (onError when no platform was chosen).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final UMShareListener callback = listener;
        final SHARE_MEDIA target = platform;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    callback.onError(null, new IllegalStateException("no share platform"));
                    return;
                }
                callback.onStart(target);
                callback.onResult(target);
            }
        });
    }
}
