/*
 * Dispatcher that never dispatches: work runs in place on the caller's thread because
 * isDispatchNeeded is false.
 */
package app.core

internal object UnconfinedDispatcher : Dispatcher() {
    override fun dispatch(context: ExecContext, block: Runnable) {
        // dispatch does not run the block; it only sets the flag on the context's DispatchMarker,
        // and it throws when the marker is absent.
        val state = context[DispatchMarker]
            ?: throw UnsupportedOperationException("Dispatchers.Unconfined.dispatch function can only be used by the yield function. " +
                "If you wrap Unconfined dispatcher in your code, make sure you properly delegate " +
                "isDispatchNeeded and dispatch calls.")
        state.dispatched = true
    }

    override fun isDispatchNeeded(context: ExecContext): Boolean = false

    override fun toString(): String = "Dispatchers.Unconfined"
}
