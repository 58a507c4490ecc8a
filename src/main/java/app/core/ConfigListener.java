package app.core;

/**
 * Told when the executor config changes.
 */
public interface ConfigListener {
    void onConfigChanged(ExecutorConfig config);
}
