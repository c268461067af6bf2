/*
 * Shows a notice web page in a centered dialog with a transparent background, using a
 * ProgressBarBridgeWebView whose JavaScript bridge lets the page ask for the message id.
 * newInstance stores the page address and message id in the arguments, and onCreate reads them
 * back. onCreateView then inflates the layout, sets up the web view and loads the page. The close
 * button hands closing to a NoticeListener when one is set.
 */
package com.mirito.activity.custom.widgets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.mirito.activity.R;
import com.mirito.activity.custom.views.webview.CustomWebViewClient;
import com.mirito.activity.custom.views.webview.JsHandler;
import com.mirito.activity.custom.views.webview.ProgressBarBridgeWebView;
import com.mirito.androidlib.utils.StringUtils;
import com.mirito.androidlib.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Map;

/**
 * 公告弹出框
 */
public class NoticeDialog extends BaseDialogFragment implements View.OnClickListener{
    private View rootView;
    private String noticeUrl;
    private String messageId;
    private ProgressBarBridgeWebView webView;
    private NoticeListener listener;
    /**
     * The list is cleared before it is filled, so each setup call registers "getMessageId" once.
     */
    private ArrayList<String> handlerNames = new ArrayList<>();
    /**
     * Only "getMessageId" gets an answer, which is the message id from the arguments. Any other
     * handler name returns without calling back.
     */
    private JsHandler jsHandler = new JsHandler() {
        @Override
        public void handle(String handlerName, String data, CallBackFunction onCallBackFunction) {
            switch (handlerName) {
                case "getMessageId":
                    onCallBackFunction.onCallBack(messageId);
                    break;
                default:
                    break;
            }
        }
    };

    public static NoticeDialog newInstance(String url, String messageId){
        NoticeDialog dialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("noticeUrl", url);
        // The key "message_id" must match the one onCreate reads.
        bundle.putString("message_id", messageId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            noticeUrl = bundle.getString("noticeUrl");
            messageId = bundle.getString("message_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_dialog_notice, container,false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View view) {
        webView = (ProgressBarBridgeWebView) view.findViewById(R.id.wb_home_notice);
        view.findViewById(R.id.iv_notice_close).setOnClickListener(this);
        // The web view client and bridge handlers are installed before the first load, so they
        // apply to the first page.
        setupWebView();
        if(!StringUtils.isEmpty(noticeUrl)) {
            webView.loadUrl(noticeUrl);
        }
    }

    private void setupWebView() {
        // On a page error, this client is given a fixed fallback address to use.
        webView.setWebViewClient(new CustomWebViewClient(webView.getWebView()){
            @Override
            public String onPageError(String errorUrl) {
                return "https://www.home.example";
            }

            @NonNull
            @Override
            public Map<String, String> onPageHeaders(String url) {
                return null;
            }
        });
        // A plain WebChromeClient is set on the inner WebView.
        webView.getWebView().setWebChromeClient(new WebChromeClient());
        handlerNames.clear();
        handlerNames.add("getMessageId");
        // The page can call the bridge by these names only after this registration.
        webView.registerHandlers(handlerNames, jsHandler);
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

    @Override
    public void onClick(View view) {
        // The close button leaves closing to the NoticeListener from setListener, and closes the
        // dialog itself only when there is none.
        if(view.getId() == R.id.iv_notice_close){
            if (listener != null)
                listener.onCloseClick();
            else
                dismiss();
        }
    }

    /**
     * A null callback, or one that is not a NoticeListener, is ignored, so the close button keeps
     * dismissing the dialog itself.
     */
    public void setListener(DialogCallback callback) {
        if (callback != null && callback instanceof NoticeListener) {
            this.listener = (NoticeListener) callback;
        }
    }

    public interface NoticeListener extends DialogCallback {
        void onCloseClick();
    }
}
