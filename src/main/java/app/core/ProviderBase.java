package app.core;

/**
 * Base of the converters: the supported type is the target class a subclass names.
 */
public abstract class ProviderBase {

    public Class<?> getTargetClass() {
        return null;
    }

    public Class<?> getSupportedType() {
        return getTargetClass();
    }
}
