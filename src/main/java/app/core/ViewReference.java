package app.core;

/**
 * Marker for listeners that stand for a view.
 */
public interface ViewReference {
}
