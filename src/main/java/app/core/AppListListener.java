package app.core;

/**
 * Reports progress text, a per-item result with its success flag, and cancellation.
 */
public interface AppListListener {
    void onMessage(String message);
    void onResult(String modle,boolean success);
    void onCancel();
}
