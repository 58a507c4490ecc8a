/*
 * Gson model of the OpenRTB video object that ImpBean serializes under the "video" key, filled
 * through its setters. Durations are in seconds. protocols and playbackmethod carry OpenRTB
 * numeric codes. ext adds the DSP's own videotype text and adtype number. Null lists are left out
 * of the JSON, but the int fields are always written.
 */
package mobi.melvono.nad.dsp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The video object of a bid request impression: accepted mime types and VAST protocols, size,
 * duration range (s), playback methods, and in ext the video type and the DSP's ad type.
 */
public class DspVideoBean {
    @SerializedName("mimes")
    public List<String> mimes;
    /**
     * Accepted VAST versions as OpenRTB protocol codes, for example 2 for VAST 2.0 and 3 for VAST
     * 3.0.
     */
    @SerializedName("protocols")
    public List<Integer> protocols;
    @SerializedName("w")
    public int w;
    @SerializedName("h")
    public int h;
    /**
     * Both duration bounds are primitives, so a bound that is never set is sent as 0.
     */
    @SerializedName("minduration")
    public int minduration;
    @SerializedName("maxduration")
    public int maxduration;
    /**
     * OpenRTB playback method codes, for example 1 for auto-play with sound on and 2 for auto-play
     * with sound off.
     */
    @SerializedName("playbackmethod")
    public List<Integer> playbackmethod;
    @SerializedName("ext")
    public ExtBean ext;

    public void setMimes(List<String> mimes) {
        this.mimes = mimes;
    }

    public void setProtocols(List<Integer> protocols) {
        this.protocols = protocols;
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setMinduration(int minduration) {
        this.minduration = minduration;
    }

    public void setMaxduration(int maxduration) {
        this.maxduration = maxduration;
    }

    public void setPlaybackmethod(List<Integer> playbackmethod) {
        this.playbackmethod = playbackmethod;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public static class ExtBean {
        @SerializedName("videotype")
        public String videotype;
        @SerializedName("adtype")
        public int adtype;

        public void setVideotype(String videotype) {
            this.videotype = videotype;
        }

        public void setAdtype(int adtype) {
            this.adtype = adtype;
        }
    }
}
