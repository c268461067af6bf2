/*
 * Shows an advertisement image in a centered dialog with no title and a transparent window
 * background. Tapping the image records an analytics event, opens the linked page in H5WebActivity
 * and closes the dialog, while a close button, shown or hidden by an argument, only closes it.
 * newInstance writes the image address, page address and close flag into the arguments Bundle, and
 * onCreate reads them back into fields, so the values survive the fragment being recreated.
 * onCreateView then binds the views, which relies on onCreate having filled those fields first.
 */
package com.mirito.activity.custom.widgets;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mirito.activity.R;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.utils.StringUtils;
import com.mirito.androidlib.widget.dialog.BaseDialogFragment;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告弹出框
 */
public class AdvertisementDialog extends BaseDialogFragment implements View.OnClickListener{
    private View rootView;
    private RoundImageView adImageView;
    private ImageView closeView;
    private String imgUrl;
    private String webUrl;
    private boolean isShow;
    /**
     * The Bundle keys written here must match the ones onCreate reads, or the fields stay null.
     */
    public static AdvertisementDialog newInstance(String img, String url, boolean isShow){
        AdvertisementDialog dialog = new AdvertisementDialog();
        Bundle bundle = new Bundle();
        bundle.putString("imgUrl", img);
        bundle.putString("webUrl", url);
        bundle.putBoolean("isShow", isShow);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            imgUrl = bundle.getString("imgUrl");
            webUrl = bundle.getString("webUrl");
            // The default of true means a bundle without this key shows the close button.
            isShow = bundle.getBoolean("isShow", true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.view_dialog_adviertisement, container,false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View view) {
        adImageView = (RoundImageView) view.findViewById(R.id.iv_ad_bg);
        closeView = (ImageView) view.findViewById(R.id.iv_notice_close);
        closeView.setOnClickListener(this);
        adImageView.setOnClickListener(this);
        // Glide.with(this) ties the load to this fragment's lifecycle. With an empty address
        // nothing is loaded and the image view stays blank.
        if(!StringUtils.isEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl).dontAnimate().into(adImageView);
        }
        // This has to run after closeView is found above, since setCloseVisible uses that field.
        setCloseVisible(isShow);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT; //宽高可设置具体大小
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setCloseVisible(boolean isShow){
        closeView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_notice_close:
                dismiss();
                break;
            case R.id.iv_ad_bg:
                // A tap on the image does nothing when there is no image address. Both timestamps
                // take the current time, so the event marks a moment rather than a span.
                if(!StringUtils.isEmpty(imgUrl)) {
                    ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
                    params.put("imageAddress", imgUrl);
                    Countly.sharedInstance().recordEvent("3021", ReportPayload.buildReportParams("HOMEPAGE",
                        "3021", params, System.currentTimeMillis(), System.currentTimeMillis()), 1);

                    Intent intent = new Intent(activity, H5WebActivity.class);
                    intent.putExtra("heml_url_text", webUrl);
                    // This extra marks the page as opened from this advertisement.
                    intent.putExtra("is_from_ad", true);
                    startActivity(intent);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
