package app.core

/**
 * The heap a HeapItem belongs to.
 */
public open class HeapNode<T : Any>
