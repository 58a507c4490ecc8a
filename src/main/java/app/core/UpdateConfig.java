package app.core;

/**
 * A config kept under one key by ConfigUpdateManager and refreshed from its url.
 */
public interface UpdateConfig<T extends Entity> {
    /** The last config parsed from the url, or the parser's fresh one before any download. */
    T getData();
}
