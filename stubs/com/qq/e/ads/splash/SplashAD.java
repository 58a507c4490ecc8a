// Stand-in for the GDT (Tencent Guangdiantong) ad SDK, com.qq.e, which is not served.
// Splash ad: fetching answers onNoAD, so nothing is added to the container.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAdPoster;

import java.util.HashMap;
import java.util.Map;

public class SplashAD {
    public final String posId;
    public final SplashADListener listener;
    public final int fetchDelay;
    public final Map<String, Object> ext = new HashMap<>();

    public SplashAD(Activity activity, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public void fetchAndShowIn(ViewGroup container) {
        NoAdPoster.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(AdError.noAd());
                }
            }
        });
    }
}
