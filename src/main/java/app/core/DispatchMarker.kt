package app.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Put in the context by yield; the unconfined dispatcher marks in it that it was asked to
 * dispatch.
 */
internal class DispatchMarker : AbstractCoroutineContextElement(DispatchMarker) {
    companion object Key : CoroutineContext.Key<DispatchMarker>

    @JvmField
    var dispatched = false
}
