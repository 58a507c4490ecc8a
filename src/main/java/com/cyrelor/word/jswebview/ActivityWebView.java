/*
 * Sets up a bridge-enabled WebView for in-app pages. Each constructor hands the superclass a
 * context passed through fixContext, then runs init. init enables JavaScript and DOM storage,
 * registers a "hello" handler and a chrome client, adds the view to WebViewRegistry and makes the
 * background transparent. setLoadUrl records the URL in a static field that getTinyStartUrl
 * returns, and setErrorPage notifies an optional listener before hiding the view.
 */
package com.cyrelor.word.jswebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.core.AdCallback;
import app.core.JsHandler;
import app.core.WebViewRegistry;

public class ActivityWebView extends BridgeWebView {
    /**
     * Static, so every instance shares it, and the last setLoadUrl call on any instance decides
     * what getTinyStartUrl returns.
     */
    public static String tinyStartUrl = "";
    public RelativeLayout rootLayout;
    /**
     * Set from outside; while it is null the progress callback has nothing to hide.
     */
    public View loadingView;
    public ErrorListener errorListener;

    public interface ErrorListener {
        void onError();
    }

    public ActivityWebView(Context context) {
        // The superclass gets the adjusted context, but init receives the caller's original one.
        super(fixContext(context));
        init(context);
    }

    public ActivityWebView(Context context, AttributeSet attrs) {
        super(fixContext(context), attrs);
        init(context);
    }

    public ActivityWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(fixContext(context), attrs, defStyleAttr);
        init(context);
    }

    public static View getLoadingView(ActivityWebView instance) {
        return instance.loadingView;
    }

    // On API 21-22 the WebView gets a fresh configuration context
    public static Context fixContext(Context context) {
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            Configuration configuration = new Configuration();
            return context.createConfigurationContext(configuration);
        }
        return context;
    }

    public final void initBridge(Context context) {
        registerLifecycle(context);
    }

    public void setupWebView(Context context) {
        registerHandler("hello", new JsHandler() {
            @Override
            public void handle(String data, AdCallback function) {

            }
        });
        this.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Log.d("MyApplication", message + " -- From line " + lineNumber + " of " + sourceID);
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // Only a report of exactly 100 hides the loading view, and nothing here makes it
                // visible again on a later load.
                if (progress == 100 && ActivityWebView.getLoadingView(ActivityWebView.this) != null) {
                    ActivityWebView.getLoadingView(ActivityWebView.this).setVisibility(View.GONE);
                }
            }
        });
    }

    public final void registerLifecycle(Context context) {
        WebViewRegistry.getInstance().register(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureSettings(Context context) {
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    @Override
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public String getTinyStartUrl() {
        return tinyStartUrl;
    }

    public void setErr(ErrorListener listener){
        this.errorListener =listener;
    }

    @Override
    public void setErrorPage(String description) {
        logMessage("setErrorPage = " + description);
        getContext();
        // Skipped if setErr was never called. The listener runs before the
        // root-layout check, so it fires even when no layout is attached.
        if (errorListener != null) {
            errorListener.onError();
        }
        if (rootLayout == null) {
            return;
        }
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        setVisibility(INVISIBLE);
    }

    public void setLoadUrl(String url) {
        // Null and empty both become "", so this method never sets tinyStartUrl to null.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        // The assignment runs before loadUrl, so the shared start URL is updated even if loading
        // then fails.
        this.loadUrl(tinyStartUrl = url);
    }

    public static void logMessage(String log) {
    }

    public final void init(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
        }
        // Settings come first, so JavaScript and DOM storage are on before the handler and chrome
        // client are added and the view is registered.
        configureSettings(context);
        setupWebView(context);
        initBridge(context);
        // ARGB with alpha 00 is fully transparent, so whatever sits behind the WebView shows
        // through until the page paints.
        setBackgroundColor(Color.parseColor("#00000000"));
    }
}
