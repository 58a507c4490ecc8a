package app.core;

/**
 * Marker for mappers over values of type T.
 */
public interface Mapper<T> {
}
