/*
 * Picks the ad server base URL. In production, a non-empty URL set through setUrl overrides the
 * built-in one; outside production the test URL is always returned.
 */
package mobi.melvono.dsp.utils;

import android.text.TextUtils;

public class Constant {
    public static final String URL = "http://api.adserver.example/dsp/sdk"; //线上地址
    public static final String DEBUG_URL = "http://test.adserver.example/dsp/sdk"; //测试环境

    public static String configUrl = "";

    public static boolean PRODUCTION = true;

    public static String getUrl() {
        if (PRODUCTION) {
            return TextUtils.isEmpty(configUrl) ? URL : configUrl;
        } else {
            return DEBUG_URL;
        }
    }

    public static void setUrl(String url){
        configUrl = url;
    }
}
