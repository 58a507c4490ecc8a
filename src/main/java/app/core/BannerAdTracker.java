/*
 * Wraps a BannerAdListener so that request, error and mediation-load callbacks are logged and
 * reported to AdReporter under the "banner" type, then forwarded to the wrapped listener when
 * there is one.
 */
package app.core;

import com.zendeza.mediation.BannerAdResponse;
import com.zendeza.mediation.banner.BannerAdListener;
import com.zendeza.mediation.banner.MediationBannerAdResponse;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.DspType;

public class BannerAdTracker implements BannerAdListener {
    public String adId;
    public String dspType;
    public String platform;
    public String posId;
    /**
     * wrap does not set this, so reports carry whatever value is assigned here directly, which is
     * null by default.
     */
    public String sourceId;
    public BannerAdListener delegate;
    public String reportKey;

    /**
     * dspType must be non-null. Its string form and platform are copied into fields here, so the
     * tracker keeps those values as they were at wrap time.
     */
    public static BannerAdListener wrap(String posId, String adId, DspType dspType, String reportKey, BannerAdListener delegate) {
        BannerAdTracker tracker = new BannerAdTracker();
        tracker.delegate = delegate;
        tracker.dspType = dspType.toString();
        tracker.platform = dspType.getPlatform();
        tracker.posId = posId;
        tracker.adId = adId;
        tracker.reportKey = reportKey;
        return tracker;
    }

    @Override
    public void onADRequest() {
        L.i("[%s-%s-%s] onADRequest", dspType, posId, adId);
        AdReporter.reportRequest(reportKey, platform, "banner", posId, sourceId, adId);
        // Reporting happens whether or not a delegate exists; only the forwarding depends on it.
        if (delegate != null) {
            delegate.onADRequest();
        }
    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADFinish(boolean b) {

    }

    @Override
    public void onADClick() {

    }

    @Override
    public void onADError(String errorMsg) {
        L.i("[%s-%s-%s] onADError", dspType, posId, adId);
        AdReporter.reportError(reportKey, platform, "banner", posId, sourceId, adId, errorMsg);
        if (delegate != null) {
            delegate.onADError(errorMsg);
        }
    }

    @Override
    public void onAdLoaded(BannerAdResponse response) {

    }

    @Override
    public void onAdLoadedN(MediationBannerAdResponse response) {
        L.i("[%s-%s-%s] onADLoaded", dspType, posId, adId);
        // On each mediation load a fill event is reported first and then the loaded event, both
        // using the same position, source and platform.
        AdReporter.reportAdEvent("ares_dev_fill", posId, sourceId, "banner", reportKey, platform);
        AdReporter.reportLoaded(reportKey, platform, "banner", posId, sourceId, adId);
        if (delegate != null) {
            delegate.onAdLoadedN(response);
        }
    }
}
