/*
 * Shows a full-screen, untitled share picker drawn over a blurred background. A caller builds it
 * with newInstance, sets a ProjectShareListener and may pass a screen Bitmap to blurBackground,
 * which compresses it on a worker thread and posts the bytes to a handler. That handler has Glide
 * decode, blur and fade the bytes into iv_share_dialog. Each share button records a Countly event
 * where one is defined and then hands a code string to the listener, while the close button only
 * dismisses.
 */
package com.mirito.activity.custom.widgets;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mirito.activity.R;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.widget.dialog.BaseDialogFragment;

import java.io.ByteArrayOutputStream;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Project分享dialog
 */

public class ProjectShareDialog extends BaseDialogFragment implements View.OnClickListener {


    private View           rootView;
    private ProjectShareListener listener;
    private ImageView blurImage;
    /**
     * Holds the dialog most recently built by newInstance; each call replaces it, and nothing here
     * clears it.
     */
    public static ProjectShareDialog instance;

    public static ProjectShareDialog newInstance() {
        instance = new ProjectShareDialog();
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_dialog_project_share, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        // Registers this fragment for all eight tappable icons, so onClick tells them apart by
        // view id.
        rootView.findViewById(R.id.iv_share_ewm).setOnClickListener(this);
        rootView.findViewById(R.id.iv_share_wechat).setOnClickListener(this);
        rootView.findViewById(R.id.iv_share_weibo).setOnClickListener(this);
        rootView.findViewById(R.id.iv_share_qq).setOnClickListener(this);
        rootView.findViewById(R.id.iv_share_pyq).setOnClickListener(this);
        rootView.findViewById(R.id.iv_share_zone).setOnClickListener(this);
        rootView.findViewById(R.id.iv_share_message).setOnClickListener(this);
        rootView.findViewById(R.id.iv_share_close).setOnClickListener(this);
        blurImage = (ImageView) rootView.findViewById(R.id.iv_share_dialog);
    }

    /**
     * The bitmap is read later on a new thread, so the caller has to keep it usable until
     * compression finishes.
     */
    public void blurBackground(final Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 50 has no effect and the whole image is
                // encoded into the byte array.
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
                Message msg = Message.obtain();
                // 101 is the only tag handleMessage reacts to; the encoded bytes travel in obj.
                msg.what = 101;
                msg.obj = baos.toByteArray();
                // The handler field was created with the dialog, so this moves the bytes back to
                // the looper of the thread that built it, where the Glide call runs.
                handler.sendMessage(msg);
            }
        }).start();
    }
    // Loads the compressed snapshot blurred into the dialog background
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The inherited activity field is both Glide's lifecycle owner and
            // BlurTransformation's Context; when it is null the message is dropped and the
            // background stays as laid out.
            if (activity != null) {
                switch (msg.what) {
                    case 101:
                        if (msg.obj != null) {
                            Glide.with(activity)
                                    .load(msg.obj)
                                    .asBitmap()
                                    .animate(android.R.anim.fade_in)
                                    .transform(new BlurTransformation(activity, 400, 4))
                                    .into(blurImage);
                        }
                        break;
                }
            }
            // Returning false lets the Handler's own handleMessage run afterwards as well.
            return false;
        }
    });

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog window exists; stretching it to MATCH_PARENT both ways and giving
        // it a transparent ColorDrawable lets the layout, blurred image included, fill the screen.
        final Window window = getDialog().getWindow();
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }


    @Override
    public void onClick(View v) {
        // An empty code means no share was picked; it stays empty for the close button and unknown
        // ids, which keeps the listener from firing.
        String share="";
        switch (v.getId()) {
            // This button reports code 7 without recording any Countly event.
            case R.id.iv_share_ewm:
                share = "7";
                break;
            // Each share case records its event with the same id as event name and payload id,
            // start and end both set to the current time, and count 1; for example tapping
            // iv_share_qq records 114 and then gives the listener 3.
            case R.id.iv_share_weibo:
                //曝光微博
                Countly.sharedInstance().recordEvent("113",ReportPayload.buildReportParams("INVITE","113",null,System.currentTimeMillis(),System.currentTimeMillis()),1);
                share = "2";
                break;
            case R.id.iv_share_wechat:
                //曝光微信
                Countly.sharedInstance().recordEvent("112",ReportPayload.buildReportParams("INVITE","112",null,System.currentTimeMillis(),System.currentTimeMillis()),1);
                share = "1";
                break;
            case R.id.iv_share_qq:
                //曝光QQ
                Countly.sharedInstance().recordEvent("114",ReportPayload.buildReportParams("INVITE","114",null,System.currentTimeMillis(),System.currentTimeMillis()),1);
                share = "3";
                break;
            case R.id.iv_share_pyq:
                //曝光朋友圈
                Countly.sharedInstance().recordEvent("115",ReportPayload.buildReportParams("INVITE","115",null,System.currentTimeMillis(),System.currentTimeMillis()),1);
                share = "4";
                break;
            case R.id.iv_share_zone:
                //曝光空间
                Countly.sharedInstance().recordEvent("116",ReportPayload.buildReportParams("INVITE","116",null,System.currentTimeMillis(),System.currentTimeMillis()),1);
                share = "5";
                break;
            case R.id.iv_share_message:
                //曝光短信
                Countly.sharedInstance().recordEvent("117",ReportPayload.buildReportParams("INVITE","117",null,System.currentTimeMillis(),System.currentTimeMillis()),1);
                share = "6";
                break;
            // Dismisses without setting a code, so the check below skips the listener.
            case R.id.iv_share_close:
                dismiss();
                break;
            default:
                break;
        }
        // The listener runs after the event is recorded and the dialog stays open; closing after a
        // share is up to the caller.
        if (listener != null && !TextUtils.isEmpty(share)) {
            listener.onShareChosen(share);
        }
    }

    public interface ProjectShareListener {
        void onShareChosen(String share);
    }

    /**
     * Needs to be set before a click for the choice to arrive; without a listener clicks still
     * record their events.
     */
    public void setListener(ProjectShareListener listener) {
        this.listener = listener;
    }
}
