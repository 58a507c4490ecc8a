package mobi.melvono.dsp;

import android.content.Context;
import android.text.TextUtils;

import mobi.melvono.dsp.config.DspAdConfigManager;
import mobi.melvono.dsp.config.DspInfosBean;
import mobi.melvono.dsp.utils.Logger;
import mobi.melvono.nad.dsp.bean.DspAdPlatform;

/**
 * Base of the DSP ads: the placement (adUnit), its style (adType), the floor price taken from the
 * DSP config, the wanted size, and the win notice sent when the ad is shown.
 */
public class BaseAd {
    public Context context;
    public String adUnit;
    public int adType;
    public double bidfloor;
    public AdSize adSize;
    /**
     * The winning bid's ext (JSON text), for the ad's web view.
     */
    public String ext;
    public String nurl;
    public String requestId;
    public double price;
    public boolean exposed = false;

    /**
     * Wanted ad size in px.
     */
    public static class AdSize {
        public final int w;
        public final int h;

        public AdSize(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    public BaseAd(Context context) {
        this.context = context;
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Whether the ad can be requested: a placement, a context and the DSP app id are needed.
     */
    public boolean checkParam() {
        return !TextUtils.isEmpty(adUnit) && context != null && !TextUtils.isEmpty(DspAdPlatform.getAppid());
    }

    /**
     * Takes the floor price of the placement from the DSP config (its low price, else its ecpm).
     */
    public void handleEcpm(String unitId) {
        DspInfosBean infos = DspAdConfigManager.getAdConfigBean();
        if (infos == null || infos.getAdUnit() == null) {
            return;
        }
        for (DspInfosBean.AdUnit unit : infos.getAdUnit()) {
            if (unit != null && TextUtils.equals(unitId, unit.getAdUnitId())) {
                String value = !TextUtils.isEmpty(unit.getPrice()) ? unit.getPrice() : unit.getEcpm();
                try {
                    bidfloor = TextUtils.isEmpty(value) ? bidfloor : Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    Logger.e("bad floor price %s", value);
                }
                return;
            }
        }
    }

    public void setExposureParams(String nurl, String requestId, double price) {
        this.nurl = nurl;
        this.requestId = requestId;
        this.price = price;
        this.exposed = false;
    }

    /**
     * Sends the win notice once per loaded ad, with the OpenRTB price macro filled in.
     */
    public void exposure() {
        if (exposed || TextUtils.isEmpty(nurl)) {
            return;
        }
        exposed = true;
        DspAdPlatform.tracking(adUnit, nurl.replace("${AUCTION_PRICE}", String.valueOf(price)));
    }
}
