/*
 * Supplies a Scheduler backed by a Handler on the main Looper. mainScheduler is built once through
 * SchedulerHooks from a Callable that returns the holder's instance. mainThread passes that value
 * back through SchedulerHooks on each call, so a hook can substitute another scheduler.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class MainThreadScheduler {

    public static Scheduler mainThread() {

        return SchedulerHooks.onMainThreadScheduler(mainScheduler);
    }

    public static final Scheduler mainScheduler = SchedulerHooks.initMainThreadScheduler(
            new Callable<Scheduler>() {
                @Override
                public Scheduler call() throws Exception {
                    return MainThreadHolder.instance;
                }
            }
    );

    public static final class MainThreadHolder {
        public static final Scheduler instance =
                new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
