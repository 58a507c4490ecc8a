package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Results of the last scan, kept for the pages that follow it: the running apps
 * ({@link #setData}, read with {@link #getAppList()}), the apps with their usage and the useless
 * install packages. A list nothing has filled is empty.
 * <p>
 * The list getters are typed by the caller (the element type is whatever the scan stored).
 */
public class BatteryStatsHolder {

    private volatile List<Object> appList = Collections.emptyList();
    private final List<ApkListItemView> appItems = new ArrayList<>();
    private final List<Object> uselessPackages = new ArrayList<>();

    /** Stores a copy of the running apps of a scan (a boost or a cooling). */
    public void setData(List<?> items) {
        appList = items == null ? Collections.emptyList() : new ArrayList<Object>(items);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getAppList() {
        return (List<T>) appList;
    }

    public List<ApkListItemView> getAppItems() {
        return appItems;
    }

    public List<?> getUselessPackages() {
        return uselessPackages;
    }
}
