package app.core;

/**
 * Base of the sources that emit a single value (SourceWrapper); HookPlugins can wrap each one
 * as it is assembled.
 */
public abstract class AbstractBase<T> {
}
