/*
 * Sends a coroutine failure to the context's CoroutineExceptionHandler, or to the uncaught path
 * when none is installed or the handler itself throws.
 */
package app.core

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
public fun handleCoroutineException(ctx: ExecContext, exception: Throwable) {
    try {
        val handler = ctx[CoroutineExceptionHandler]
        if(handler!=null) {
            handler.handleException(ctx, exception)
            return
        }
    } catch (t: Throwable) {
        // Both failures are kept: the handler's error becomes the cause and the original is
        // suppressed.
        handleUncaughtCoroutineException(ctx, mergeExceptions(exception, t))
        return
    }
    handleUncaughtCoroutineException(ctx, exception)
}

public fun mergeExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
    // Same instance means there is nothing to merge, and self-suppression would throw.
    if (originalException === thrownException) return originalException
    // We use an intermediate to preserve the original exception
    val exception = RuntimeException("Exception while trying to handle coroutine exception", thrownException)
    exception.addSuppressed(originalException)
    return exception
}
