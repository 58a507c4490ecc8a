/*
 * Receives the native ad load result for the main fragment and places the ad in a given container.
 * On load, it makes the wrapper visible, empties the container and shows the ad there. When the ad
 * is displayed, it logs an analytics event chosen by launchType. Load errors are logged and
 * reported as an event.
 */
package com.cyrelor.word.modules.main.fragment;

import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import app.core.AppLogger;
import app.core.Analytics;

import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.nativer.MediationNativerAdResponse;
import com.zendeza.mediation.nativer.NativeLoadListener;

public class NewMainNativeAdListener implements NativeLoadListener {
    /**
     * Only the values 2 and 3 produce a show event; any other value still displays the ad but logs
     * nothing.
     */
    public final int launchType;
    public final RelativeLayout adWrapper;
    public final RelativeLayout adContainer;

    public NewMainNativeAdListener(NewMainFragment newMainFragment, RelativeLayout adWrapper, RelativeLayout adContainer, int launchType) {
        this.adWrapper = adWrapper;
        this.adContainer = adContainer;
        this.launchType = launchType;

    }

    @Override
    public void onAdLoaded(String s, MediationNativerAdResponse response) {
        // The wrapper may start hidden, so it is revealed only once an ad has actually loaded.
        if (adWrapper.getVisibility() == View.GONE) {
            adWrapper.setVisibility(View.VISIBLE);
        }
        //展示广告
        if (adContainer.getChildCount() > 0) {
            // Clearing first means each successful load replaces the previous ad instead of
            // stacking a second one in the container.
            adContainer.removeAllViews();
        }
        response.show(adContainer, new MediationAdShowListener() {
            @Override
            public void onAdShow(String s) {
                //2：冷启动，3：热启动
                if (launchType == 2) {
                    Analytics.logEvent(
                            "ad_request",
                            Pair.create("app_inside_ad_show", "冷启动首页原生广告展示"));
                }else if(launchType==3){
                    Analytics.logEvent(
                            "ad_request",
                            Pair.create("app_inside_ad_show", "热启动首页原生广告展示"));
                }

            }

            // Clicks and closes are not acted on; only the show callback has an effect.
            @Override
            public void onAdClicked(String s) {

            }

            @Override
            public void onClose(String s) {

            }
        });
    }

    @Override
    public void onError(String s, String s1) {
        // s1 is appended to both the log line and the event name, so each distinct message becomes
        // its own event, e.g. "X" yields "MainShowAdErrorX".
        AppLogger.log("devLog","Main"+s1);
        Analytics.logEvent(
                "MainShowAdError"+s1);
    }
}
