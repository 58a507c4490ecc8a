package mobi.melvono.dsp.vast;

/**
 * An interstitial ad from a DSP seat's adm (XML): version, impression trackers, and the creative
 * with its click-through.
 */
public class SeatAdmInter {
    public String version;
    public String impressionOtherUrl;
    public String impressionOwnUrl;
    public InterAd interAd = new InterAd();

    /**
     * The interstitial creative: the image path and where a click goes.
     */
    public static class InterAd {
        public String pathUrl;
        public String clickUrl;
    }
}
