package app.core;

/**
 * A worker that owns its thread: {@link #shutdown()} stops that thread at once, even when called
 * from a task running on it.
 */
public abstract class ShutdownWorker extends Scheduler.Worker {

    public abstract void shutdown();
}
