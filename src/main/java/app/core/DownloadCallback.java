/*
 * Callbacks for a download's start, progress, completed file, error and cancellation.
 */
package app.core;

import java.io.File;

public interface DownloadCallback {
    void onProgress(int progress, int totalSize);
    void onComplete(File file);
    void onError(Exception e);
    void start();
    void cancel();
}
