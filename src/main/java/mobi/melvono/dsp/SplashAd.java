/*
 * Requests a splash ad bid, then renders its HTML markup full-size in a DspWebView with a
 * five-second skip countdown laid over it. load() posts a banner request built from adSize (or
 * 1080x1920), bidfloor and adUnit. It keeps the first bid's markup in html and its extension in
 * ext, then reports onAdLoaded or onError. show() relies on those values from a successful load:
 * it fills the container with the web view, keeps the view hidden until the page finishes, and
 * reports onError if that has not happened within five seconds. All timers share one main-looper
 * handler, so each removeCallbacksAndMessages(null) cancels pending timeouts and countdown ticks
 * together.
 */
package mobi.melvono.dsp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsdk.R;

import mobi.melvono.dsp.http.Callback;
import mobi.melvono.dsp.http.VolleyHttps;
import mobi.melvono.dsp.utils.Constant;
import mobi.melvono.dsp.utils.DspRequestGen;
import mobi.melvono.dsp.utils.Gsons;
import mobi.melvono.dsp.utils.Logger;
import mobi.melvono.dsp.utils.MainHandler;
import mobi.melvono.nad.dsp.bean.DspBannerResponse;

/**
 * 开屏广告
 */
public class SplashAd extends BaseAd {

    /**
     * Main-looper handler shared by the show timeout and the countdown ticks; clearing it with a
     * null token drops every runnable this ad has pending, not just one.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Ad markup from the last successful load; show() loads it into the web view.
     */
    public String html;
    public AdListener adListener;

    public SplashAd(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Depth-first identity search: true if targetView is parent itself or any descendant,
     * recursing only into children that are ViewGroups. The lifecycle callbacks use it to tell
     * whether an activity's window holds the timer view.
     */
    private boolean findViewWithInViewGroup(ViewGroup parent, View targetView) {
        if (parent == targetView) {
            return true;
        }
        int childCount = parent.getChildCount();
        View childTemp;
        for (int i = 0; i < childCount; i++) {
            childTemp = parent.getChildAt(i);
            if (childTemp == targetView) {
                return true;
            } else if (childTemp instanceof ViewGroup) {
                if (findViewWithInViewGroup((ViewGroup) childTemp, targetView)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Builds the skip/countdown overlay. seconds is a one-element array so the anonymous listeners
     * can change it. The first tick fires one second after creation, so the label goes 4S, 3S, 2S,
     * 1S, 0S, and onClose fires at 0. Tapping skip closes at once and sets seconds to 0, so no
     * later resume restarts the count.
     */
    public View buildTimerView(final Context context) {
        final int[] seconds = {5};
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_splash_jump, null);
        TextView tvJump = view.findViewById(R.id.tv_jump);
        final TextView tvTimer = view.findViewById(R.id.tv_timer_down);
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onClose();
                }
                // Clearing the handler removes the pending tick, so the countdown cannot reach
                // zero afterwards and fire onClose a second time.
                handler.removeCallbacksAndMessages(null);
                seconds[0] = 0;
            }
        });
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Pre-decrement: the label shows what remains after this tick, e.g. 5 becomes 4
                // and "4S" is shown.
                tvTimer.setText(String.format("%dS", --seconds[0]));
                if (seconds[0] > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    handler.removeCallbacksAndMessages(null);
                    if (adListener != null) {
                        adListener.onClose();
                    }
                }
            }
        };
        handler.postDelayed(runnable, 1000);
        // On API 18+ the count pauses while the window lacks focus and resumes when focus returns;
        // older versions lack this tree-observer listener, so activity lifecycle callbacks are
        // used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            view.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    Log.d("onWindowFocusChanged", hasFocus + "");
                    if (hasFocus) {
                        // Removing before reposting keeps only one copy of the runnable queued if
                        // focus is gained twice.
                        handler.removeCallbacksAndMessages(null);
                        if (seconds[0] > 0) {
                            handler.postDelayed(runnable, 1000);
                        }
                    } else {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            });
        } else {
            final Context appContext = view.getContext().getApplicationContext();
            if (appContext instanceof Application) {
                ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // These callbacks are application-wide, so each first checks that this
                        // activity's window contains the timer view.
                        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
                        if (findViewWithInViewGroup(contentView, view)) {
                            handler.removeCallbacksAndMessages(null);
                            if (seconds[0] > 0) {
                                handler.postDelayed(runnable, 1000);
                            }
                            Log.d("timerDown", "开始倒计时");
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
                        if (findViewWithInViewGroup(contentView, view)) {
                            handler.removeCallbacksAndMessages(null);
                            Log.d("timerDown", "停止倒计时");
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
                        // The callback unregisters itself once the activity showing the view is
                        // destroyed.
                        if (findViewWithInViewGroup(contentView, view)) {
                            ((Application) appContext).unregisterActivityLifecycleCallbacks(this);
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                });
            }
        }
        return view;
    }

    /**
     * 加载广告
     */
    public void load() {
        // On a failed parameter check the listener gets an error and no request is sent.
        if (!checkParam()) {
            adListener.onError("Not Ready,Please wait!");
            return;
        }

        int w;
        int h;
        // The requested size falls back to 1080x1920 when no adSize was set.
        if (adSize != null) {
            w = adSize.w;
            h = adSize.h;
        } else {
            w = 1080;
            h = 1920;
        }

        handleEcpm(adUnit);

        String postJson; // 请求参数
        postJson = Gsons.toJson(DspRequestGen.createBanner(20, w, h, bidfloor, adUnit));
        Logger.i("SplashAd request data==>" + postJson);
        // Every listener call in these callbacks is wrapped in a Runnable handed to MainHandler
        // rather than invoked directly.
        VolleyHttps.getInstance(context).post(Constant.getUrl(), postJson, new Callback() {
            @Override
            public void onFailure(final String e) {
                Logger.e("SplashAd failure error==> %s", e);
                MainHandler.getInstance().run(new Runnable() {
                    @Override
                    public void run() {
                        adListener.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(String result) {
                try {
                    Logger.ii("SplashAd response data==> " + result);
                    final DspBannerResponse response = Gsons.fromJson(result, DspBannerResponse.class);
                    // Only the first bid of the first seat bid is used; a null or empty list
                    // throws, and the catch below reports the exception message through onError.
                    DspBannerResponse.SeatbidBean.BidBean bid = response.getSeatbid().get(0).getBid().get(0);
                    ext = bid.getExt();

                    // Passes the bid's nurl, the response id and the bid price to BaseAd's
                    // exposure parameters.
                    setExposureParams(bid.getNurl(), response.getId(), bid.getPrice());
                    html = bid.getAdm();
                    // A bid without markup is reported as an error even though the request
                    // succeeded, since show() would have nothing to render.
                    if (TextUtils.isEmpty(html)) {
                        Logger.e("SplashAd response error==> html empty(%s)", html);
                        MainHandler.getInstance().run(new Runnable() {
                            @Override
                            public void run() {
                                adListener.onError("html empty");
                            }
                        });
                    } else {
                        MainHandler.getInstance().run(new Runnable() {
                            @Override
                            public void run() {
                                adListener.onAdLoaded();
                            }
                        });

                    }
                } catch (Exception e) {
                    Logger.e("SplashAd response error==> %s", e.getLocalizedMessage());
                    MainHandler.getInstance().run(new Runnable() {
                        @Override
                        public void run() {
                            adListener.onError(e.getLocalizedMessage());
                        }
                    });
                }
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Replaces whatever parentContainer held with the ad view; a null container makes this a no-op
     * with no listener call. onShow fires right after the view is added, before the page finishes,
     * and exposure() follows immediately.
     */
    public void show(final ViewGroup parentContainer) {
        if (parentContainer == null) {
            return;
        }

        parentContainer.removeAllViews();

        final DspWebView webView = new DspWebView(parentContainer.getContext(), ext);
        // 页面加载完成前不可见
        webView.setVisibility(View.INVISIBLE);
        WebSettings webSettings = webView.getSettings();
        // 设置WebView推荐使用的窗口。使用html中的<meta>标签
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Five-second load timeout: if onPageFinished has not cleared the handler by then, onError
        // is reported. The client is also swapped for a plain DspWebViewClient, so a late page
        // finish no longer reveals the view or adds the timer.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError("splashAd show error");
                }
                webView.setWebViewClient(new DspWebView.DspWebViewClient(webView));
            }
        }, 5000);
        webView.setWebViewClient(new DspWebView.DspWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cancels the timeout above; the countdown is built after this call, so its first
                // tick is not removed.
                handler.removeCallbacksAndMessages(null);
                webView.setVisibility(View.VISIBLE);
                // Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2), so the timer bar spans the
                // web view's width.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                View timerView = buildTimerView(parentContainer.getContext());
                webView.addView(timerView, params);
            }
        });
        webView.setAdListener(adListener);
        webView.loadData(html, "text/html", "utf-8");

        parentContainer.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (adListener != null) adListener.onShow(webView);

        exposure();

    }
}
