/*
 * Web view for a DSP ad that keeps the bid's ext text and turns a user-started link load into an
 * external open plus a click report. onTouchEvent marks each finger lift, and DspWebViewClient
 * takes over a URL load only while that mark is set, clearing it as it does. Loads not preceded by
 * a tap stay in the view. The redirect happens only when a DspWebViewClient is set on the view,
 * which the constructor does not do.
 */
package mobi.melvono.dsp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view that shows a DSP ad's HTML; a tap on a link opens it in the browser and counts as the
 * ad's click.
 */
public class DspWebView extends WebView {
    public final String ext;
    public AdListener adListener;
    public boolean touched = false;

    public DspWebView(Context context, String ext) {
        super(context);
        this.ext = ext;
        // JavaScript stays off.
        getSettings().setJavaScriptEnabled(false);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The mark stays set until the next link load consumes it.
            touched = true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Opens tapped links outside the ad and reports the click.
     */
    public static class DspWebViewClient extends WebViewClient {
        public final DspWebView webView;

        public DspWebViewClient(DspWebView webView) {
            this.webView = webView;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With no tap, the load continues inside the web view.
            if (!webView.touched) {
                return false;
            }
            webView.touched = false;
            // If no activity can open the URL, it loads inside the view instead and no click is
            // reported.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is set because the view's context may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } catch (RuntimeException e) {
                return false;
            }
            if (webView.adListener != null) {
                webView.adListener.onAdClicked();
            }
            return true;
        }
    }
}
