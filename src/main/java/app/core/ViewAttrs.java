package app.core;

/**
 * The attributes of a view that a marker exposes; it holds no values of its own.
 */
public class ViewAttrs {
}
