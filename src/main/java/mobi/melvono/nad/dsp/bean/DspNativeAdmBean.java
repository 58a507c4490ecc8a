/*
 * Parses JSON holding a native object into flat fields: a link URL, impression tracker URLs, a
 * title, labelled text values, and an icon and main image. create walks the assets array once,
 * filling fields as matching keys appear. The three-argument overload adds a request id and price
 * after parsing. Malformed JSON is caught rather than thrown, and parts the input lacks stay
 * unset.
 */
package mobi.melvono.nad.dsp.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DspNativeAdmBean {

    public String ctatext;
    public String title;

    public Image icon;
    public Image img;

    public String rating;
    public String desc;
    public String link;
    public double price;

    public String rqid;
    public String[] imptrackers;

    public static DspNativeAdmBean create(String json) {
        DspNativeAdmBean bean = new DspNativeAdmBean();
        try {
            JSONObject root = new JSONObject(json);
            JSONObject nativeRoot = root.optJSONObject("native");
            // Without a native object nothing is read, and every object field of the bean stays
            // null.
            if (nativeRoot == null) {
                return bean;
            }
            JSONObject link = nativeRoot.optJSONObject("link");
            if (link != null) {
                // optString gives an empty string, not null, when the link has no url key.
                bean.link = link.optString("url");
            }
            JSONArray imptrackers = nativeRoot.optJSONArray("imptrackers");
            // An absent or empty array leaves imptrackers null rather than a zero-length array;
            // non-string entries are turned into strings by optString.
            if (imptrackers != null && imptrackers.length() > 0) {
                bean.imptrackers = new String[imptrackers.length()];
                for (int i = 0, length = imptrackers.length(); i < length; i++) {
                    bean.imptrackers[i] = imptrackers.optString(i);
                }
            }
            JSONArray assets = nativeRoot.optJSONArray("assets");
            if (assets != null) {
                for (int i = 0, length = assets.length(); i < length; i++) {
                    JSONObject assetObject = assets.optJSONObject(i);
                    if (assetObject != null) {
                        JSONObject dataObject = assetObject.optJSONObject("data");
                        if (dataObject != null) {
                            // Missing keys give empty strings. Labels other than the three below
                            // are ignored, and a repeated label overwrites the earlier value.
                            String label = dataObject.optString("label");
                            String value = dataObject.optString("value");
                            if ("ctatext".equals(label)) {
                                bean.ctatext = value;
                            } else if ("rating".equals(label)) {
                                bean.rating = value;
                            } else if ("desc".equals(label)) {
                                bean.desc = value;
                            }
                        }
                        JSONObject imgObject = assetObject.optJSONObject("img");
                        if (imgObject != null) {
                            String url = imgObject.optString("url");
                            // optInt yields 0 for a missing or unusable size.
                            int w = imgObject.optInt("w");
                            int h = imgObject.optInt("h");
                            Image img = new Image();
                            img.url = url;
                            img.w = w;
                            img.h = h;
                            // the narrower image is kept as the icon, the wider one as the main image
                            if (bean.icon != null) {
                                // Example: a first image of width 80 becomes icon. A second image
                                // of width 600 beats it and becomes img. A second image of width
                                // 50 would instead push the 80 into img and take icon. Equal
                                // widths also make the newer image the icon. Only icon is
                                // compared, so a third image replaces img or icon without looking
                                // at img.
                                if (bean.icon.w < w) {
                                    bean.img = img;
                                } else {
                                    bean.img = bean.icon;
                                    bean.icon = img;
                                }
                            } else {
                                bean.icon = img;
                            }
                        }
                        JSONObject titleObject = assetObject.optJSONObject("title");
                        if (titleObject != null) {
                            // A later asset with a title overwrites an earlier one.
                            bean.title = titleObject.optString("text");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, since every later read uses opt
            // methods, so a parse error leaves the bean empty.
            e.printStackTrace();
        }
        return bean;
    }

    public static DspNativeAdmBean create(String json, String rqid, double price) {
        DspNativeAdmBean dspNativeAdmBean = create(json);
        // Set after parsing, so rqid and price are present even when the JSON yielded nothing.
        dspNativeAdmBean.rqid = rqid;
        dspNativeAdmBean.price = price;
        return dspNativeAdmBean;
    }

    public String getCtatext() {
        return ctatext;
    }

    public String getDesc() {
        return desc;
    }

    public Image getIcon() {
        return icon;
    }

    public Image getImg() {
        return img;
    }

    public String[] getImptrackers() {
        return imptrackers;
    }

    public String getLink() {
        return link;
    }

    public double getPrice() {
        return price;
    }

    public String getRating() {
        return rating;
    }

    public String getRqid() {
        return rqid;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Leaves out rqid and price. It prints the imptrackers array with the default array
        // toString, which shows its type and hash rather than its URLs.
        return "DspNativeAdmBean{" +
                "ctatext='" + ctatext + '\'' +
                ", title='" + title + '\'' +
                ", icon=" + icon +
                ", img=" + img +
                ", rating='" + rating + '\'' +
                ", desc='" + desc + '\'' +
                ", link='" + link + '\'' +
                ", imptrackers='" + imptrackers + '\'' +
                '}';
    }

    /**
     * Width and height are 0 when the source omits them, and url is an empty string when missing.
     */
    public static class Image {

        public String url;
        public int w;
        public int h;

        public int getH() {
            return h;
        }

        public String getUrl() {
            return url;
        }

        public int getW() {
            return w;
        }

        @Override
        public String toString() {
            return "Image{" +
                    "url='" + url + '\'' +
                    ", w=" + w +
                    ", h=" + h +
                    '}';
        }
    }
}
