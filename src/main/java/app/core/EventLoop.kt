/*
 * Runs queued tasks one at a time on the caller's thread and counts how many users hold the loop
 * open. Tasks go in with enqueue and come out in FIFO order through processNextEvent. Each
 * incrementUseCount must be matched by a closeDispatcher with the same flag, and shutdown runs
 * when the count drops to zero.
 */
package app.core

internal abstract class EventLoop : Dispatcher() {
    private var useCount: Long = 0 // upper 32 bits count unconfined uses, lower bits normal uses
    private var queue: TaskQueue<QueuedTask<*>>? = null
    private var shared: Boolean = false

    /**
     * Only a normal (non-unconfined) use marks the loop as shared, which later allows shutdown.
     */
    public final fun incrementUseCount(unconfined: Boolean = false) {
        useCount += delta(unconfined)
        if (unconfined) return
        shared = true
    }

    /**
     * An unconfined use adds 1 shl 32 (4294967296), so one unconfined plus two normal uses gives
     * 4294967298.
     */
    public fun delta(unconfined: Boolean) = if (unconfined) (1L shl 32) else 1L

    public final fun enqueue(task: QueuedTask<*>) {
        // The queue is created lazily on the first enqueue.
        val queue = queue ?: TaskQueue<QueuedTask<*>>().also {
            queue = it
        }
        queue.addLast(task)
    }

    public val isUnconfinedLoopActive: Boolean get() = useCount >= delta(true)

    /**
     * Zero means a task is ready now; Long.MAX_VALUE means nothing is waiting.
     */
    public open val nextTime: Long
        get() = if (queue?.isEmpty == false) 0L else Long.MAX_VALUE

    /**
     * Returns false when no queue exists yet or it is empty, so callers can loop until false.
     */
    public fun processNextEvent(): Boolean {
        val queue = queue ?: return false
        val task: QueuedTask<*> = queue.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    public val isEmpty: Boolean get() = queue?.isEmpty ?: true

    public fun closeDispatcher(unconfined: Boolean) {
        useCount -= delta(unconfined)
        if (useCount > 0) return
        assert { useCount == 0L } // "Extra close"
        if (shared) shutdown()
    }

    public open fun shutdown() {}
}
