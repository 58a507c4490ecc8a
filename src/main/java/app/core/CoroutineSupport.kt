package app.core

import java.io.Serializable

/**
 * Marks a lazy value that has not been computed yet.
 */
internal object UNINITIALIZED

/**
 * A lazy value that was given already computed.
 */
internal class InitializedLazyImpl<out T>(override val value: T) : Lazy<T>, Serializable {
    override fun isInitialized(): Boolean = true

    override fun toString(): String = value.toString()
}

/**
 * Identity hash code of the object, in hex.
 */
internal fun hexAddress(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))

/**
 * Checks the condition only when the JVM runs with assertions enabled.
 */
internal inline fun assert(value: () -> Boolean) {
    if (ASSERTIONS_ENABLED && !value()) throw AssertionError()
}

internal val ASSERTIONS_ENABLED = CodeProvider::class.java.desiredAssertionStatus()

/**
 * Last resort for a coroutine exception no handler took: the thread's uncaught exception handler.
 */
public fun handleUncaughtCoroutineException(context: ExecContext, exception: Throwable) {
    val currentThread = Thread.currentThread()
    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
}
