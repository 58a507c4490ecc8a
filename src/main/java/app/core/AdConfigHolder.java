package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.base.L;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the mediation ad config in force: first the default file from the app's assets, later
 * whatever config is set over it.
 */
public class AdConfigHolder {
    public static volatile AdConfigBean config;

    public static AdConfigBean getConfig() {
        return config;
    }

    public static AdConfigBean getAdConfigBean() {
        return config;
    }

    public static void setConfig(AdConfigBean bean) {
        config = bean;
    }

    /**
     * Parses config JSON; null (and nothing set) on blank or broken input.
     */
    public static AdConfigBean parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, AdConfigBean.class);
        } catch (RuntimeException e) {
            L.e("ad config parse failed: %s", e.getMessage());
            return null;
        }
    }

    /**
     * Loads the default config from an assets file; false when the file is missing or broken.
     */
    public static boolean loadDefault(Context context, String assetPath) {
        if (context == null || TextUtils.isEmpty(assetPath)) {
            return false;
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            AdConfigBean bean = parse(out.toString("UTF-8"));
            if (bean == null) {
                return false;
            }
            config = bean;
            return true;
        } catch (IOException e) {
            L.d("no default ad config %s", assetPath);
            return false;
        }
    }
}
