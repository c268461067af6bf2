/*
 * A WebView that installs a JavaScript bridge, so page and Java can call each other's named
 * handlers and reply by callback id. Page calls arrive through the JsBridge methods send and
 * reply, are posted to the main thread and are dispatched to listeners registered by name. Java
 * calls go out through evaluateJavascript into the injected script. Each side keeps its own
 * waiting callbacks in a map keyed by id. The script must be injected, as BridgeWebViewClient does
 * after each page load, before either direction works.
 */
package com.mirito.activity.business.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 带 JS 桥的 X5 WebView。
 * 页面调用 Java：WebViewJavascriptBridge.callHandler(name, data, callback)，到达 registerHandler(name, BridgeListener) 注册的处理者，
 * 其应答交回页面的 callback；
 * Java 调用页面：callHandler(name, data, BridgeCallback) 调用页面用 WebViewJavascriptBridge.registerHandler(name, fn) 注册的函数。
 * 页面经 JavascriptInterface "RRJCBridge" 发消息，Java 经 evaluateJavascript 回消息，都在主线程处理。
 */
public class BridgeWebView extends WebView {

    /**
     * Concatenated into BRIDGE_JS as the object the page calls, so it must equal the name given to
     * addJavascriptInterface.
     */
    public static final String JS_INTERFACE = "RRJCBridge";
    /**
     * The WebViewJavascriptBridge check makes a second injection on the same page a no-op, so
     * existing handlers and callbacks survive. Page callback ids look like js_1 and js_2, and an
     * empty id means no reply is wanted. After setup the script fires a
     * WebViewJavascriptBridgeReady event so page code can wait for the bridge.
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},handlers={},seq=0;"
            + "function str(d){return d==null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';"
            + "if(cb){id='js_'+(++seq);callbacks[id]=cb;}"
            + JS_INTERFACE + ".send(name,str(data),id);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "_reply:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}},"
            + "_call:function(name,data,id){var h=handlers[name];if(!h){return;}"
            + "h(data,function(r){" + JS_INTERFACE + ".reply(id,str(r));});}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeListener> listeners = new HashMap<>();
    /**
     * Java callbacks waiting for a page reply, keyed by ids such as java_1. reply removes the
     * entry, so each callback runs at most once.
     */
    private final Map<String, BridgeCallback> pending = new HashMap<>();
    private int sequence;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsBridge(), JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * 注册页面可按 name 调用的处理者
     */
    public void registerHandler(String name, BridgeListener listener) {
        if (listener == null) {
            listeners.remove(name);
        } else {
            listeners.put(name, listener);
        }
    }

    /**
     * 调用页面注册的 name 函数，页面的应答交给 callback
     */
    public void callHandler(String name, String data, BridgeCallback callback) {
        // With no callback the id stays empty, so a later page reply with that id finds nothing in
        // pending.
        String id = "";
        if (callback != null) {
            id = "java_" + (++sequence);
            pending.put(id, callback);
        }
        // JSONObject.quote turns each value into a quoted, escaped JavaScript string literal, so
        // quotes or newlines in the data cannot break the call.
        evaluateJavascript("WebViewJavascriptBridge._call(" + JSONObject.quote(name) + ","
                + JSONObject.quote(data == null ? "" : data) + "," + JSONObject.quote(id) + ")", null);
    }

    /**
     * Package-private so that only BridgeWebViewClient, from onPageFinished, runs the injection.
     */
    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    /**
     * 页面调用的入口；JavascriptInterface 在非主线程被调用，处理转到主线程
     */
    public final class JsBridge {

        @JavascriptInterface
        public void send(final String name, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeListener listener = listeners.get(name);
                    if (listener == null) {
                        return;
                    }
                    listener.onInvoke(data, new BridgeCallback() {
                        @Override
                        public void onCallBack(String answer) {
                            // An empty or missing id means the page passed no callback, so the
                            // answer is dropped instead of being sent.
                            if (callbackId == null || callbackId.isEmpty()) {
                                return;
                            }
                            evaluateJavascript("WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId)
                                    + "," + JSONObject.quote(answer == null ? "" : answer) + ")", null);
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
                    BridgeCallback callback = pending.remove(callbackId);
                    if (callback != null) {
                        callback.onCallBack(data);
                    }
                }
            });
        }
    }
}
