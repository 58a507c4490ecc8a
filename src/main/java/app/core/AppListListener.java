package app.core;

/**
 * A page of the app manager told about package changes: a package added or replaced, a package
 * removed, and a request to reload its list.
 */
public interface AppListListener {
    void onPackageChanged(String packageName, boolean isReplace);
    void onPackageRemoved(String packageName);
    void onRefresh();
}
