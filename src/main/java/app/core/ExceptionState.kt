/*
 * Failure holder whose handled flag can be set exactly once across threads.
 */
package app.core

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

public open class ExceptionState(@JvmField public val cause: Throwable, handled: Boolean = false) {
    @JvmField
    @Volatile
    public var _handled: Int = if (handled) 1 else 0

    /**
     * Returns true only for the caller that moves the flag from 0 to 1; later calls get false.
     */
    public fun markHandled(): Boolean =
        handledUpdater.compareAndSet(this, 0, 1)

    override fun toString(): String = "${hexAddress(this)}[$cause]"

    companion object {
        @JvmField
        internal val handledUpdater =
            AtomicIntegerFieldUpdater.newUpdater(ExceptionState::class.java, "_handled")
    }

}
