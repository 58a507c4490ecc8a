package app.core;

/**
 * Told when the selection in the junk list changes; check is true after an item was cleaned.
 */
public interface ProgressListener {
    void onSelectionChanged(boolean check);
}
