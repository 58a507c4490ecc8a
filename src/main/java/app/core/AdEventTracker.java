/*
 * Lazily created singleton that passes splash exposure and tracking events to AdReporter.
 * trackSplash keeps the latest SplashTrackInfo in trackInfo and sends the same JSON to both
 * AdReporter and DataReportLog.
 */
package app.core;

import java.util.ArrayList;

public class AdEventTracker {
    public SplashTrackInfo trackInfo;

    public AdEventTracker() {
        new ArrayList<>();
    }

    /**
     * Volatile so that the double-checked locking in getInstance only ever publishes a fully built
     * instance.
     */
    public volatile static AdEventTracker instance;

    public static AdEventTracker getInstance() {
        if (instance == null) {
            synchronized (AdEventTracker.class) {
                if (instance == null) {
                    instance = new AdEventTracker();
                }
            }
        }
        return instance;
    }

    public void exposeSplash(String adId, String reportKey) {
        AdReporter.logEvent( "Splash_Expose", reportKey, adId, null);
    }

    public void exposeSplashWithExtra(String adId, String reportKey, String extra) {
        AdReporter.logEvent( "Splash_Expose", reportKey, adId, extra);
    }

    public void trackSplash(String sourceId, String reportKey, String dspType) {
        this.trackInfo = new SplashTrackInfo(sourceId, reportKey);
        String info = trackInfo.toJson();
        AdReporter.logEvent( trackInfo.getKey(), trackInfo.getSecret(), dspType, info);
        DataReportLog.logData(info);
    }
}
