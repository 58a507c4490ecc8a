package mobi.melvono.dsp.vast;

/**
 * A VAST video ad from a DSP seat's adm: title, description, icon, impression trackers, the video
 * creative with its quartile trackers, and the companion (end card) creative.
 */
public class SeatAdmVast {
    public String version;
    public String adTitle;
    public String description;
    public String iconUrl;
    public String impressionOtherUrl;
    public String impressionOwnUrl;
    public VideoAd videoAd = new VideoAd();
    public CompanionAd companionAd = new CompanionAd();

    /**
     * The linear video creative: media file, click-through, duration and trackers.
     */
    public static class VideoAd {
        public String videoUrl;
        public String videoClickUrl;
        public String duration;
        public int width;
        public int hight;
        public String type;
        public String bitrate;
        public String delivery;
        public String firstQuartileUrl;
        public String midQuartileUrl;
        public String thirdQuartileUrl;
        public String completeUrl;
    }

    /**
     * The companion creative shown with or after the video.
     */
    public static class CompanionAd {
        public String compainUrl;
        public String clickUrl;
        public String creativeType;
        public int width;
        public int hight;
    }
}
