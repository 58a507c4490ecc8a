/*
 * Computes a value on its first read and caches it without any locking, so concurrent first reads
 * may each run the initializer.
 */
package app.core

import java.io.Serializable

internal class UnsafeLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var _initializer: (() -> T)? = initializer
    private var _value: Any? = UNINITIALIZED

    /**
     * Serialization replaces this object with an InitializedLazyImpl holding the value, and
     * reading value here computes it first.
     */
    private fun writeReplace(): Any {
        return InitializedLazyImpl(value)
    }

    override val value: T
        get() {
            if (_value === UNINITIALIZED) {
                _value = _initializer!!()
                // Clearing the initializer releases anything it captured once the result is
                // stored.
                _initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }


    override fun isInitialized(): Boolean = _value !== UNINITIALIZED

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
