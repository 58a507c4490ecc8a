package app.core;

/**
 * A compiled statement that writes (insert, update, delete); its arguments are bound like any
 * SqlBinder.
 */
public interface WriteStatement extends SqlBinder {
}
