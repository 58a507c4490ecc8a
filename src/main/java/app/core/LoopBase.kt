package app.core

/**
 * Base of the event loops bound to a thread.
 */
public open class LoopBase
