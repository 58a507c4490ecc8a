package app.core

/**
 * A monotonic [BaseClock] implementation using [System.nanoTime].
 */
internal object NanoClock : BaseClock() {
    /**
     * The value is only meaningful as a difference between two readings, not as wall-clock time.
     */
    override fun nanoTime(): Long = System.nanoTime()
}
