/*
 * Stand-in for the lzyzsd JsBridge library, which no registry here serves: a framework WebView
 * with a JS bridge. Java handlers are registered by name; the page calls one with
 * WebViewJavascriptBridge.callHandler(name, data, callback) and gets its answer. Java calls a
 * handler the page registered (WebViewJavascriptBridge.registerHandler(name, fn)) with
 * callHandler(name, data, callback). Messages go through a JavascriptInterface one way and
 * evaluateJavascript the other, on the main thread.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String NATIVE = "BridgeNative";
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},handlers={},seq=0;"
            + "function str(d){return d==null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';"
            + "if(cb){id='js_'+(++seq);callbacks[id]=cb;}"
            + NATIVE + ".send(name,str(data),id);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "_reply:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}},"
            + "_call:function(name,data,id){var h=handlers[name];if(!h){return;}"
            + "h(data,function(r){" + NATIVE + ".reply(id,str(r));});}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pending = new HashMap<>();
    private int sequence;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Native(), NATIVE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(handlerName);
        } else {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler of that name; its answer reaches callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "java_" + (++sequence);
            pending.put(id, callBack);
        }
        evaluateJavascript("WebViewJavascriptBridge._call(" + JSONObject.quote(handlerName) + ","
                + JSONObject.quote(data == null ? "" : data) + "," + JSONObject.quote(id) + ")", null);
    }

    /** Gives the loaded page its WebViewJavascriptBridge object. */
    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    /** What the page calls; runs on a binder thread, so the work is posted to the main thread. */
    private final class Native {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackId == null || callbackId.isEmpty()) {
                                return;
                            }
                            evaluateJavascript("WebViewJavascriptBridge._reply("
                                    + JSONObject.quote(callbackId) + ","
                                    + JSONObject.quote(answer == null ? "" : answer) + ")", null);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void reply(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = pending.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
