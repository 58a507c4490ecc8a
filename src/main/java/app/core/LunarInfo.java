/*
 * Serializable record of an app update: version codes, name, description, download url, file name,
 * md5 and a force-update flag.
 */
package app.core;

import java.io.Serializable;

public class LunarInfo implements Serializable {
    public int versionCode;
    public int minVersionCode;
    public int targetVersionCode;
    public String versionName;
    public String description;
    public String apkUrl;
    public String fileName;
    public String md5;
    public boolean forceUpdate;

}
