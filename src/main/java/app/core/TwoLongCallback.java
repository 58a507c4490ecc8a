/*
 * Receives progress as a current value and a total, both longs.
 */
package app.core;

public interface TwoLongCallback {
    void onProgress(long current, long total);
}
