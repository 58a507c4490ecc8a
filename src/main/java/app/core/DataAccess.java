package app.core;

/**
 * A converter for the values of one supported type.
 */
public interface DataAccess {
    Class<?> getSupportedType();
}
