package app.core

/**
 * A frame of a coroutine's call stack, used for diagnostics.
 */
@SinceKotlin("1.3")
public interface CoroutineStackFrame {
    /**
     * Returns the caller frame of this frame.
     */
    public val callerFrame: CoroutineStackFrame?

    /**
     * Returns the [StackTraceElement] of this stack frame.
     */
    public val stackTraceElement: StackTraceElement?
}
