package app.core;

import java.util.List;

/**
 * The apps the user installed, as offered for the white list.
 */
public class UserAppList {
    public final List<AppInfo> apps;

    public UserAppList(List<AppInfo> apps) {
        this.apps = apps;
    }

    public List<AppInfo> getApps() {
        return apps;
    }
}
