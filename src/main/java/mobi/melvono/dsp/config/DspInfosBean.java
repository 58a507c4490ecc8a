/*
 * Gson-mapped DSP configuration: app and publisher identity strings, a refresh interval, a
 * close_down value and a list of ad units. Each ad unit names its id, format, ecpm and low price
 * as strings. Field names follow the JSON keys through @SerializedName. Serializing with toString
 * or toBytes turns the whole object, ad units included, back into JSON.
 */
package mobi.melvono.dsp.config;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import app.core.ByteSerializable;

public class DspInfosBean implements Serializable, ByteSerializable {

    /**
     * app_id : string
     * app_name : string
     * url : string
     * bundle : string
     * category : string
     * store_id : string
     * store_url : string
     * publisher_id : string
     * publisher_name : string
     * areas : string
     */

    @SerializedName("app_id")
    public String app_id;
    @SerializedName("app_name")
    public String app_name;
    @SerializedName("url")
    public String url;
    @SerializedName("bundle")
    public String bundle;
    @SerializedName("category")
    public String category;
    @SerializedName("store_id")
    public String store_id;
    @SerializedName("store_url")
    public String store_url;
    @SerializedName("publisher_id")
    public String publisher_id;
    @SerializedName("publisher_name")
    public String publisher_name;
    @SerializedName("areas")
    public String areas;
    /**
     * Interval in seconds. The default, 3 * 60 * 60 = 10800 seconds (three hours), applies when
     * the JSON has no update_interval.
     */
    @SerializedName("update_interval")
    public int mUpdateInterval = 3 * 60 * 60;
    @SerializedName("close_down")
    public int close_down = -1;
    /**
     * Starts as an empty list, so getAdUnit returns non-null unless the JSON supplies an explicit
     * null.
     */
    @SerializedName("ad_unit")
    public ArrayList<AdUnit> adUnit = new ArrayList<>();

    public ArrayList<AdUnit> getAdUnit() {
        return adUnit;
    }

    public String getAppId() {
        return app_id;
    }

    public String getAppName() {
        return app_name;
    }

    public String getAreas() {
        return areas;
    }

    public String getBundle() {
        return bundle;
    }

    public String getCategory() {
        return category;
    }

    public int getCloseDown() {
        return close_down;
    }

    public String getPublisherId() {
        return publisher_id;
    }

    public String getPublisherName() {
        return this.publisher_name;
    }

    public String getStoreId() {
        return store_id;
    }

    public String getStoreUrl() {
        return store_url;
    }

    /**
     * Converts seconds to milliseconds, so 10800 gives 10,800,000; the product is computed in int
     * arithmetic before widening to long.
     */
    public long getUpdateInterval() {
        return mUpdateInterval * 1000;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public byte[] toBytes() {
        // Bytes of the Gson JSON from toString, encoded with the platform default charset.
        return toString().getBytes();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * 单个slot广告位信息。
     */
    public class AdUnit implements Serializable {

        @SerializedName("ad_unit_id")
        public String adUnitId = null;
        @SerializedName("ad_format")
        public String adFormat = null;
        @SerializedName("ecpm")
        public String ecpm = null;
        /**
         * The JSON key low_price is read into the field named price, which getPrice returns.
         */
        @SerializedName("low_price")
        public String price = null;

        public String getAdFormat() {
            return adFormat;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public String getEcpm() {
            return ecpm;
        }

        public String getPrice() {
            return price;
        }
    }
}
