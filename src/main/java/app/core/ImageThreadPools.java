/*
 * Builds low-priority image-loading thread pools with named threads. Each factory method returns a
 * new executor. Every executor from one method draws from that method's shared bounded queue.
 */
package app.core;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("NewApi")
public class ImageThreadPools {

    /**
     * Capacity 1024. Because the queue is bounded, a pool grows past its core size only once the
     * queue is full.
     */
    public static final BlockingQueue<Runnable> cachedWorkQueue =
            new LinkedBlockingQueue<>(1024);

    public static final BlockingQueue<Runnable> workQueue =
            new LinkedBlockingQueue<>(1024);

    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {

        public final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // The counter is shared by both pools, so thread names are numbered across them:
            // "ImageLoader #1", "#2", and so on.
            Thread t = new Thread(r, "ImageLoader #" + counter.getAndIncrement());
            t.setPriority(Thread.MIN_PRIORITY);
            return t;
        }
    };


    public static ThreadPoolExecutor createPool() {
        // Keeps 3 core threads and at most 5; idle threads above the core count end after 60
        // seconds.
        return new ThreadPoolExecutor(3, 5, 60, TimeUnit.SECONDS,
                workQueue, THREAD_FACTORY);
    }

    public static ThreadPoolExecutor createSmallPool() {
        return new ThreadPoolExecutor(2, 5, 60, TimeUnit.SECONDS,
                cachedWorkQueue, THREAD_FACTORY);
    }

}
