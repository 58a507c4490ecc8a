package app.core

import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Throwable type that can supply a nullable instance of its own type.
 */
@ExperimentalCoroutinesApi
public interface ErrorHolder<out T : Throwable> where T : ErrorHolder<T> {
    /**
     * Null means there is no error instance to supply.
     */
    public val error: T?
}
