package app.core;

/**
 * Clean callback of the junk page: receives the path of each deleted item as a junk name.
 */
public abstract class JunkNameListener implements CleanCallback {

    public abstract void onJunkName(String path);

    @Override
    public void onProgress(String path) {
        onJunkName(path);
    }
}
