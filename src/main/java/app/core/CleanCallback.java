package app.core;

/**
 * Told the path of each junk item as the clean deletes it.
 */
public interface CleanCallback {
    void onProgress(String path);
}
