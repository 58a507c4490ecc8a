package app.core

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Base of the project's dispatchers: the coroutine dispatcher of kotlinx-coroutines.
 */
public typealias Dispatcher = CoroutineDispatcher
