package app.core

/**
 * Source of the current time in nanoseconds.
 */
internal abstract class BaseClock {
    abstract fun nanoTime(): Long
}
