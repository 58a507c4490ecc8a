package app.core

import kotlin.coroutines.CoroutineContext

/**
 * The context a coroutine runs in.
 */
public typealias ExecContext = CoroutineContext
