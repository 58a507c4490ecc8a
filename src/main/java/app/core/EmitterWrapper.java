package app.core;

/**
 * Emitter handed to an EmitterSource; isDisposed tells the source the subscriber has gone, so a
 * long emitting loop can stop early.
 */
public interface EmitterWrapper<T> extends Emitter<T> {
    boolean isDisposed();
}
