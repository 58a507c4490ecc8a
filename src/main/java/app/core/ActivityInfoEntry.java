package app.core;

import java.io.Serializable;

/**
 * The fields of one ActivityInfo kept by ActivityInfoList, in a form Java serialization can write.
 */
public class ActivityInfoEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    public int configChanges;
    public int flags;
    public int labelRes;
    public int launchMode;
    public String nonLocalizedLabel;
    public String name;
    public String packageName;
    public String permission;
    public int screenOrientation;
    public int softInputMode;
    public String targetActivity;
    public String taskAffinity;
    public int theme;
}
