package app.core

/**
 * A task waiting in an event loop's queue; T is the type of the result it resumes with.
 */
internal abstract class QueuedTask<in T> : Runnable
