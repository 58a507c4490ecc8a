/*
 * Reads the version-control settings stored as JSON under key_version_control in SpUtils and
 * parses them with Gson into a VersionControlBean.
 */
package app.core;

import android.content.Context;

import com.google.gson.Gson;
import com.cyrelor.word.bean.VersionControlBean;

public class VersionControlConfig {

    /**
     * The context is ignored; both overloads read the same stored value.
     */
    public static VersionControlBean getConfig(Context context){
        return getConfig();
    }

    public static VersionControlBean getConfig() {

        // A failure while reading or parsing is logged and gives null, as does a missing value,
        // since Gson returns null for null input.
        try {
            String conf = SpUtils.getInstance().getString("key_version_control", null);
            Gson gson = new Gson();
            VersionControlBean config = gson.fromJson(conf, VersionControlBean.class);
            return config;
        } catch (Exception e) {
            AppLogger.log("getConfig error  = " + e.getMessage());
            return null;
        }
    }
}
