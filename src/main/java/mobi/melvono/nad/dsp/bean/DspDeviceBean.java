/*
 * Holds a device description as a plain mutable holder. Every field is public, has a getter and
 * setter, and carries a Gson SerializedName that fixes its JSON key. Values pass through
 * unchecked, and toString prints every field for logging.
 */
package mobi.melvono.nad.dsp.bean;

import com.google.gson.annotations.SerializedName;

public class DspDeviceBean {

    /**
     * Each SerializedName repeats the field's own name, which keeps the JSON key the same even if
     * the Java field is renamed; changing the annotation value changes the key sent.
     */
    @SerializedName("dnt")
    public int dnt;
    @SerializedName("carrier")
    public String carrier;
    @SerializedName("ua")
    public String ua;
    /**
     * Stored as given; nothing in this class computes or checks a hash.
     */
    @SerializedName("dpidmd5")
    public String dpidmd5;
    @SerializedName("dpidsha1")
    public String dpidsha1;
    @SerializedName("ifa")
    public String ifa;
    /**
     * Any string is accepted, and no format such as a language tag is enforced.
     */
    @SerializedName("language")
    public String language;
    @SerializedName("ip")
    public String ip;
    /**
     * Primitive int fields like this one serialize as 0 when never set, so Gson output always
     * contains them, unlike null strings, which Gson leaves out by default.
     */
    @SerializedName("devicetype")
    public int devicetype;
    @SerializedName("make")
    public String make;
    @SerializedName("model")
    public String model;
    @SerializedName("os")
    public String os;
    @SerializedName("osv")
    public String osv;
    /**
     * Width and height are plain ints with no unit conversion here; whatever the caller sets is
     * sent as is.
     */
    @SerializedName("w")
    public int w;
    @SerializedName("h")
    public int h;
    @SerializedName("ppi")
    public int ppi;
    @SerializedName("js")
    public int js;
    /**
     * Also defaults to 0 when unset, so an absent value and an explicit 0 look the same to the
     * receiver.
     */
    @SerializedName("connectiontype")
    public int connectiontype;

    public String getCarrier() {
        return carrier;
    }

    public int getConnectiontype() {
        return connectiontype;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public int getDnt() {
        return dnt;
    }

    public String getDpidmd5() {
        return dpidmd5;
    }

    public String getDpidsha1() {
        return dpidsha1;
    }

    public int getH() {
        return h;
    }

    public String getIfa() {
        return ifa;
    }

    public String getIp() {
        return ip;
    }

    public int getJs() {
        return js;
    }

    public String getLanguage() {
        return language;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getOs() {
        return os;
    }

    public String getOsv() {
        return osv;
    }

    public int getPpi() {
        return ppi;
    }

    public String getUa() {
        return ua;
    }

    public int getW() {
        return w;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setConnectiontype(int connectiontype) {
        this.connectiontype = connectiontype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public void setDnt(int dnt) {
        this.dnt = dnt;
    }

    public void setDpidmd5(String dpidmd5) {
        this.dpidmd5 = dpidmd5;
    }

    public void setDpidsha1(String dpidsha1) {
        this.dpidsha1 = dpidsha1;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setIfa(String ifa) {
        this.ifa = ifa;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setJs(int js) {
        this.js = js;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setPpi(int ppi) {
        this.ppi = ppi;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setW(int w) {
        this.w = w;
    }

    @Override
    public String toString() {
        // Fields print in a slightly different order from their declaration, with ua before
        // carrier. Strings are quoted and ints are not.
        return "DspDeviceBean{" +
                "dnt=" + dnt +
                ", ua='" + ua + '\'' +
                ", carrier='" + carrier + '\'' +
                ", dpidmd5='" + dpidmd5 + '\'' +
                ", dpidsha1='" + dpidsha1 + '\'' +
                ", ifa='" + ifa + '\'' +
                ", language='" + language + '\'' +
                ", ip='" + ip + '\'' +
                ", devicetype=" + devicetype +
                ", make='" + make + '\'' +
                ", model='" + model + '\'' +
                ", os='" + os + '\'' +
                ", osv='" + osv + '\'' +
                ", w=" + w +
                ", h=" + h +
                ", ppi=" + ppi +
                ", js=" + js +
                ", connectiontype=" + connectiontype +
                '}';
    }
}
