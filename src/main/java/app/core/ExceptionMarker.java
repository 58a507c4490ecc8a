package app.core;

/**
 * Marker with no members for tagging error types.
 */
public interface ExceptionMarker {
}
