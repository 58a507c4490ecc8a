/*
 * Gson model of the OpenRTB bid request sent to the DSP. The @SerializedName values are the JSON
 * keys, so a Java name such as nativeBean can differ from its wire name "native". Builders fill
 * the request through the setters, adding one ImpBean per offered slot that carries the banner,
 * native or video object fitting that slot. Gson leaves out null fields by default, so nested
 * objects that were never set do not appear in the JSON.
 */
package mobi.melvono.nad.dsp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An OpenRTB bid request to the DSP: request id, timeout (tmax, ms), accepted currencies, auction
 * type, the app, the device, and the impressions offered.
 */
public class DspRequestBean {
    @SerializedName("id")
    public String id;
    /**
     * tmax is the bidder's time limit in milliseconds. Gson always writes primitives, so an unset
     * value goes out as 0.
     */
    @SerializedName("tmax")
    public int tmax;
    /**
     * Currencies the bids may use, as ISO 4217 codes such as "USD".
     */
    @SerializedName("cur")
    public List<String> cur;
    /**
     * OpenRTB auction type: 1 is first price, 2 is second price plus. As a primitive it is sent as
     * 0 when never set.
     */
    @SerializedName("at")
    public int at;
    @SerializedName("app")
    public DspAppBean app;
    @SerializedName("device")
    public DspDeviceBean device;
    @SerializedName("imp")
    public List<ImpBean> imp;

    public void setId(String id) {
        this.id = id;
    }

    public void setTmax(int tmax) {
        this.tmax = tmax;
    }

    public void setCur(List<String> cur) {
        this.cur = cur;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public void setApp(DspAppBean app) {
        this.app = app;
    }

    public void setDevice(DspDeviceBean device) {
        this.device = device;
    }

    public void setImp(List<ImpBean> imp) {
        this.imp = imp;
    }

    /**
     * One impression: its id, floor price and currency, the placement (tagid), whether it is an
     * interstitial, and one of banner, native or video.
     */
    public static class ImpBean {
        @SerializedName("id")
        public String id;
        @SerializedName("bidfloorcur")
        public String bidfloorcur;
        /**
         * The floor is counted in the currency named by bidfloorcur, so the two belong together.
         * Left unset, it is sent as 0.0.
         */
        @SerializedName("bidfloor")
        public double bidfloor;
        @SerializedName("tagid")
        public String tagid;
        /**
         * OpenRTB instl: 1 marks an interstitial or full-screen slot, 0 a normal one.
         */
        @SerializedName("instl")
        public int instl;
        @SerializedName("banner")
        public BannerBean banner;
        /**
         * native is a Java keyword, so the field has another name and the annotation keeps the
         * JSON key "native".
         */
        @SerializedName("native")
        public DspNativeBean nativeBean;
        @SerializedName("video")
        public DspVideoBean video;

        public void setId(String id) {
            this.id = id;
        }

        public void setBidfloorcur(String bidfloorcur) {
            this.bidfloorcur = bidfloorcur;
        }

        public void setBidfloor(double bidfloor) {
            this.bidfloor = bidfloor;
        }

        public void setTagid(String tagid) {
            this.tagid = tagid;
        }

        public void setInstl(int instl) {
            this.instl = instl;
        }

        public void setBanner(BannerBean banner) {
            this.banner = banner;
        }

        /**
         * The setter is named after the JSON key, not after the field nativeBean.
         */
        public void setNative(DspNativeBean nativeBean) {
            this.nativeBean = nativeBean;
        }

        public void setVideo(DspVideoBean video) {
            this.video = video;
        }

        /**
         * A banner impression of w x h with the DSP's ad type in ext.
         */
        public static class BannerBean {
            @SerializedName("id")
            public String id;
            @SerializedName("w")
            public int w;
            @SerializedName("h")
            public int h;
            /**
             * This ExtBean is a separate class from DspNativeBean.ExtBean, although both hold only
             * adtype.
             */
            @SerializedName("ext")
            public ExtBean ext;

            public void setId(String id) {
                this.id = id;
            }

            public void setW(int w) {
                this.w = w;
            }

            public void setH(int h) {
                this.h = h;
            }

            public void setExt(ExtBean ext) {
                this.ext = ext;
            }

            public static class ExtBean {
                @SerializedName("adtype")
                public int adtype;

                public void setAdtype(int adtype) {
                    this.adtype = adtype;
                }
            }
        }
    }
}
