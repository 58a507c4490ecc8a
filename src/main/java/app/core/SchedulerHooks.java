package app.core;

import java.util.concurrent.Callable;

/**
 * Points where the scheduling of a task or the choice of the main thread scheduler pass through.
 * Each hands back what it was given (init: what the Callable gives), checked for null.
 */
public final class SchedulerHooks {

    public static Runnable onSchedule(Runnable run) {
        if (run == null) {
            throw new NullPointerException("run is null");
        }
        return run;
    }

    public static Scheduler initMainThreadScheduler(Callable<Scheduler> scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        try {
            Scheduler s = scheduler.call();
            if (s == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return s;
        } catch (Throwable ex) {
            throw ExceptionHelper.rethrowUnchecked(ex);
        }
    }

    public static Scheduler onMainThreadScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }
}
