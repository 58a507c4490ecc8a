package mobi.melvono.nad.dsp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The native object of a bid request impression, with the DSP's ad type in ext.
 */
public class DspNativeBean {
    @SerializedName("ext")
    public ExtBean ext;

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
