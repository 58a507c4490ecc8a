package com.cyrelor.word.jswebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.core.AdCallback;
import app.core.JsHandler;

/**
 * WebView with a JavaScript bridge: the page calls
 * {@code window.AndroidBridge.callHandler(name, data, callbackId)}, the handler registered under
 * that name runs on the main thread, and its answer goes back to the page through
 * {@code window.onBridgeResponse(callbackId, data)}. A load error is passed to setErrorPage.
 */
public abstract class BridgeWebView extends WebView {
    public final Map<String, JsHandler> handlers = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        initBridgeView();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBridgeView();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBridgeView();
    }

    public abstract RelativeLayout getRootLayout();

    public abstract String getTinyStartUrl();

    public abstract void setErrorPage(String description);

    /**
     * A later handler under the same name replaces the earlier one.
     */
    public void registerHandler(String name, JsHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public final void initBridgeView() {
        addJavascriptInterface(new BridgeInterface(), "AndroidBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                setErrorPage(description);
            }
        });
    }

    public final void dispatch(String name, String data, final String callbackId) {
        JsHandler handler = handlers.get(name);
        if (handler == null) {
            return;
        }
        handler.handle(data, new AdCallback() {
            @Override
            public void onResult(String response) {
                sendResponse(callbackId, response);
            }
        });
    }

    /**
     * Without a callback id the page expects no answer, so nothing is sent.
     */
    public final void sendResponse(String callbackId, String response) {
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        final String script = "window.onBridgeResponse && window.onBridgeResponse("
                + JSONObject.quote(callbackId) + "," + JSONObject.quote(response == null ? "" : response) + ")";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= 19) {
                    evaluateJavascript(script, null);
                } else {
                    loadUrl("javascript:" + script);
                }
            }
        });
    }

    /**
     * Called by the page on the WebView's JavaScript thread; the call moves to the main thread.
     */
    public class BridgeInterface {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(name, data, callbackId);
                }
            });
        }
    }
}
