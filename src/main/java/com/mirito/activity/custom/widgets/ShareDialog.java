/*
 * Presents a full-screen share sheet over a blurred snapshot, with six share buttons and a close
 * button. newInstance builds it, setListener attaches a ShareListener, and blurBackground
 * compresses a caller's Bitmap on a new thread before posting the bytes to a handler that blurs
 * them into iv_share_dialog with Glide. Every share button records its own Countly event and then
 * passes a code from 1 to 6 to the listener, while the close button just dismisses.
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
 * 分享dialog
 */

public class ShareDialog extends BaseDialogFragment implements View.OnClickListener {


    private View           rootView;
    private ShareListener listener;
    private ImageView blurImage;
    /**
     * Replaced by each newInstance call, so it always points at the last dialog built.
     */
    public static ShareDialog instance;

    public static ShareDialog newInstance() {
        instance = new ShareDialog();
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_dialog_share, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        // Seven views share this fragment as their click listener and are told apart in onClick by
        // id.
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
     * Returns at once; the bitmap is compressed later on a separate thread and must stay valid
     * until then.
     */
    public void blurBackground(final Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The quality argument is ignored for lossless PNG, so the full image ends up in
                // the byte array.
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
                Message msg = Message.obtain();
                msg.what = 101;
                msg.obj = baos.toByteArray();
                // Hands the bytes to the handler, which runs on the looper of the thread that
                // constructed the dialog rather than on this worker.
                handler.sendMessage(msg);
            }
        }).start();
    }
    // Loads the compressed snapshot blurred into the dialog background
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Glide and BlurTransformation both take the inherited activity; if it is null the
            // message is ignored and no blur is shown.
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
            // Returning false leaves the message to the Handler's own handleMessage too.
            return false;
        }
    });

    @Override
    public void onStart() {
        super.onStart();
        // Called once the window exists; MATCH_PARENT in both directions plus a transparent
        // background lets the content cover the whole screen.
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
        // Stays empty for the close button and unknown ids, and an empty code keeps the listener
        // from being called.
        String share="";
        switch (v.getId()) {
            // Each share case logs its event, using the same id as event name and payload id, the
            // current time as start and end, and count 1, then picks a code; tapping
            // iv_share_wechat, for example, logs 112 and passes 1.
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
            case R.id.iv_share_close:
                // Dismisses with no code set, so the listener is not told.
                dismiss();
                break;
            default:
                break;
        }
        // The dialog is not dismissed after a share, so the listener decides whether to close it.
        if (listener != null && !TextUtils.isEmpty(share)) {
            listener.onShareChosen(share);
        }
    }

    public interface ShareListener {
        void onShareChosen(String share);
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }
}
