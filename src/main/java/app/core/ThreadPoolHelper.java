/*
 * Runs background tasks on one shared executor whose size depends on the processor count. Its
 * queue, thread factory and executor are static, so every ThreadPoolHelper instance sends work to
 * the same pool. getInstance lazily creates a single instance through the Holder class.
 */
package app.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPoolHelper {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * On a 4-core device the core size is max(8, 8) = 8 and the maximum is max(17, 16) = 17; on 8
     * cores they are 16 and 33.
     */
    public static final int CORE_POOL_SIZE = Math.max(2 * CPU_COUNT, 8);
    public static final int MAX_POOL_SIZE = Math.max(4 * CPU_COUNT + 1, 16);
    /**
     * The queue is bounded at 128, so once it fills, extra threads up to the maximum are started.
     */
    public static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>(128);
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // The counter starts at 1, so threads are named with the suffixes _1, _2 and so on in
            // creation order.
            return new NamedThread(runnable, "qtt_base_threadpool_" + threadCount.getAndIncrement());
        }
    };
    public static final BaseThreadPoolExecutor executor;

    static {
        // CallerRunsPolicy runs a rejected task on the thread that submitted it, so execute can
        // block that caller instead of throwing.
        executor = new BaseThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 30L,
                TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY, new ThreadPoolExecutor.CallerRunsPolicy());
        // With this set, idle core threads also end after 30 seconds, so the pool can shrink to
        // zero threads.
        executor.allowCoreThreadTimeOut(true);
    }

    public static class NamedThread extends Thread {
        public NamedThread(Runnable target, String name) {
            super(target, name);
            setPriority(Thread.NORM_PRIORITY);
        }
    }

    public static ThreadPoolHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static class Holder {
        public final static ThreadPoolHelper INSTANCE = new ThreadPoolHelper();
    }

}
