/*
 * Hands out workers that all run on one shared ScheduledThreadPoolExecutor. The holder class
 * builds that single instance. Each worker wraps every scheduled runnable in a Task and records it
 * in its own concurrent set. The Task removes itself from that set once it has run or been
 * disposed. Disposing a worker marks it closed and disposes every Task still recorded, while the
 * pool and other workers' tasks carry on.
 */
package app.core;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Scheduler for blocking work (disk, network). One shared pool of daemon threads; each worker
 * tracks its own pending tasks, so disposing a worker cancels only those.
 */
public final class IoScheduler extends Scheduler {

    /**
     * The nested class is initialised only on first access, so the pool is built on the first
     * getInstance call, and JVM class initialisation builds it exactly once.
     */
    public static final class Holder {
        public static final IoScheduler instance = new IoScheduler();
    }

    public final ScheduledThreadPoolExecutor executor;

    public IoScheduler() {
        final AtomicInteger count = new AtomicInteger();
        // The core size is at least 4, otherwise twice the core count: 1 core gives 4 and 8 cores
        // give 16.
        executor = new ScheduledThreadPoolExecutor(Math.max(4, Runtime.getRuntime().availableProcessors() * 2),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        // The counter is local to this constructor, so thread names count 1, 2, 3
                        // and so on within this scheduler.
                        Thread t = new Thread(r, "IoScheduler-" + count.incrementAndGet());
                        // Daemon threads do not keep the JVM alive when other threads end.
                        t.setDaemon(true);
                        return t;
                    }
                });
        // Cancelled tasks leave the queue at once instead of waiting for their delay.
        executor.setRemoveOnCancelPolicy(true);
    }

    public static IoScheduler getInstance() {
        return Holder.instance;
    }

    public static Scheduler io() {
        return getInstance();
    }

    public static Scheduler getScheduler() {
        return getInstance();
    }

    /**
     * The pool the workers run on, for code that submits plain tasks.
     */
    public static Executor getExecutor() {
        return getInstance().executor;
    }

    @Override
    public Worker createWorker() {
        return new PoolWorker(executor);
    }

    public static final class PoolWorker extends Worker {
        public final ScheduledThreadPoolExecutor executor;
        public final Set<Task> tasks = java.util.Collections.newSetFromMap(new ConcurrentHashMap<Task, Boolean>());
        public volatile boolean disposed;

        public PoolWorker(ScheduledThreadPoolExecutor executor) {
            this.executor = executor;
        }

        @Override
        public Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
            // A disposed worker accepts no new work and hands back an empty disposable.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            Task task = new Task(SchedulerHooks.onSchedule(run), this);
            // The task is recorded before it is submitted. If it were recorded after, a task that
            // finished at once would remove itself first and then linger in the set.
            tasks.add(task);
            try {
                // A delay of zero or less is submitted to run at once rather than scheduled.
                task.future = delay <= 0L ? executor.submit(task) : executor.schedule(task, delay, unit);
            } catch (java.util.concurrent.RejectedExecutionException ex) {
                // If the pool refuses the task, it is dropped from the set so dispose will not
                // touch it.
                tasks.remove(task);
                return EmptyDisposable.INSTANCE;
            }
            // A dispose running at the same time may have gone through the set before this task
            // was added, so the task is disposed here instead.
            if (disposed) {
                task.dispose();
            }
            return task;
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                for (Task task : tasks) {
                    task.dispose();
                }
                tasks.clear();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    public static final class Task implements Runnable, Disposable {
        public final Runnable run;
        public final PoolWorker worker;
        public volatile Future<?> future;
        public volatile boolean disposed;

        public Task(Runnable run, PoolWorker worker) {
            this.run = run;
            this.worker = worker;
        }

        @Override
        public void run() {
            if (disposed) {
                return;
            }
            try {
                run.run();
            } catch (Throwable t) {
                // Errors that Exceptions.throwIfFatal does not rethrow are printed and swallowed,
                // which keeps the pool thread alive.
                Exceptions.throwIfFatal(t);
                t.printStackTrace();
            } finally {
                worker.tasks.remove(this);
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            // The future can still be null if dispose runs before scheduleDelayed stores it. In
            // that case the disposed flag alone stops run.
            Future<?> f = future;
            if (f != null) {
                // Passing false lets a task that is already running finish; it is not interrupted.
                f.cancel(false);
            }
            worker.tasks.remove(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
