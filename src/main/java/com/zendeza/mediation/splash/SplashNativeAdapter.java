/*
 * Builds a splash from a native ad. The constructor inflates the template and looks up its views,
 * the platform subclass fills the title, icon and image through the setters, and start runs a
 * five-second countdown shown on the skip button. The splash ends in finishSplash, reached when
 * the timer runs out or skip is tapped. The finished flag lets the end be reported once per start,
 * and start resets it so the template can run again.
 */
package com.zendeza.mediation.splash;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.zendeza.mediation.BasicLazyLoadImageView;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;

import java.util.ArrayList;

/**
 * Splash drawn from a native ad: a full-screen template (image area, icon and title bar, skip
 * button with a countdown) that the platform adapter fills; the splash ends when the countdown
 * runs out or skip is tapped.
 */
public abstract class SplashNativeAdapter extends SplashAdapter {
    /**
     * Countdown length; with one tick per second the skip label starts at 5.
     */
    public static final long SHOW_MILLIS = 5000L;

    public View containerView;
    public View bodyLayout;
    public ViewGroup containLayout;
    public TextView titleView;
    public BasicLazyLoadImageView iconView;
    public BasicLazyLoadImageView imageView;
    public TextView skipView;
    public CountDownTimer timer;
    public boolean finished = false;

    public SplashNativeAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
        // Inflated without a parent so the subclass can attach containerView wherever the splash
        // is shown.
        containerView = LayoutInflater.from(context).inflate(R.layout.h3_splash_native_ad, null, false);
        bodyLayout = containerView.findViewById(R.id.h3_splash_native_body);
        containLayout = (ViewGroup) containerView.findViewById(R.id.h3_splash_native_image_container);
        titleView = (TextView) containerView.findViewById(R.id.h3_splash_native_title);
        iconView = (BasicLazyLoadImageView) containerView.findViewById(R.id.h3_splash_native_icon);
        imageView = (BasicLazyLoadImageView) containerView.findViewById(R.id.h3_splash_native_image);
        skipView = (TextView) containerView.findViewById(R.id.h3_splash_native_skip);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSplash();
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIconView(String url) {
        iconView.requestDisplayURL(url);
    }

    /**
     * Loads the main image and adds its view to images (the clickable creatives).
     */
    public void setImageView(String url, ArrayList<View> images) {
        imageView.requestDisplayURL(url);
        images.add(imageView);
    }

    /**
     * Starts the countdown of the shown splash.
     */
    public void start() {
        // Cancels any earlier countdown so two timers never run for the same splash.
        if (timer != null) {
            timer.cancel();
        }
        finished = false;
        timer = new CountDownTimer(SHOW_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 4300 ms gives (4300 + 999) / 1000
                // = 5, and 999 ms still shows 1 rather than 0.
                skipView.setText(context.getString(R.string.h3_splash_skip, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                finishSplash();
            }
        };
        timer.start();
    }

    public void finishSplash() {
        // Both the timer and a skip tap can end the splash; only the first call reports.
        if (finished) {
            return;
        }
        finished = true;
        if (timer != null) {
            // Stops the countdown when skip ended the splash early, so the label stops ticking and
            // onFinish does not fire later.
            timer.cancel();
        }
        if (splashBizListener != null) {
            splashBizListener.onFinshDone(adUnitId);
        }
        // Reports the end with false in every case, whether the time ran out or skip was tapped.
        onADFinish(false);
    }
}
