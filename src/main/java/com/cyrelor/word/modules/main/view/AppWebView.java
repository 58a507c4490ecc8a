/*
 * Sets up the view in its constructor: JavaScript and DOM storage on, a WebViewClient that opens
 * every clicked link in this same view, and a WebChromeClient that drives the progress bar. Both
 * callbacks read the progressBar field each time, so the bar can be attached after construction
 * through setProgressBar. Until then, pages load with no bar.
 */
package com.cyrelor.word.modules.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Web view for the document pages (privacy policy, user agreement): links open inside it, and a
 * progress bar, when given, follows the page load and hides once the page is loaded.
 */
public class AppWebView extends WebView {

    public ProgressBar progressBar;

    public AppWebView(Context context) {
        this(context, null);
    }

    public AppWebView(Context context, AttributeSet attrs) {
        // Passes the platform's default web view style, so the view styles like a plain WebView.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public AppWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this view
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the bar again at the start of each page, since onProgressChanged hides it
                // at 100.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // For example, progress 40 shows the bar at 40 of 100, and 100 hides it.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        if (progressBar != null) {
            // The maximum is 100 to match the 0..100 scale that onProgressChanged reports.
            progressBar.setMax(100);
        }
    }

    public void setLoadurl(String url) {
        loadUrl(url);
    }
}
