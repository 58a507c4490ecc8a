/*
 * Batches events onto a Looper thread. Producers on any thread add events to a queue, and only one
 * handler message is posted while a drain is pending. handleMessage drains the queue into the
 * consumer. If a drain runs for batchTimeMillis or longer, it posts a new message and returns, so
 * one burst does not hold the looper. The scheduled flag, guarded by the handler's own lock, tells
 * enqueue whether a drain is already pending.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public final class QueueDrainHandler extends Handler {

    public final BlockingLinkedQueue queue;
    public boolean scheduled;
    public final int batchTimeMillis;
    public final EventConsumer consumer;

    public QueueDrainHandler(EventConsumer consumer, Looper looper,
            int batchTimeMillis) {
        super(looper);
        this.consumer = consumer;
        this.batchTimeMillis = batchTimeMillis;
        queue = new BlockingLinkedQueue();
    }

    public void enqueue(ObserverKey key, Object event) {
        QueuedEvent queuedEvent = QueuedEvent.obtain(key, event);

        synchronized (this) {
            queue.enqueue(queuedEvent);

            // Only the first event since the last drain posts a message; later events are handled
            // by that pending drain.
            if (!scheduled) {
                scheduled = true;
                if (!sendMessage(obtainMessage())) {
                    throw new EventQueueException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // 已重新投递消息时保持 scheduled 为 true
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            for (;;) {
                QueuedEvent queuedEvent = queue.dequeue();
                // The unlocked dequeue is the fast path; checking again under the lock means an
                // event added after an empty read is seen here, or the cleared flag makes enqueue
                // post again.
                if (queuedEvent == null) {
                    // Check again, this time in a synchronized block
                    synchronized (this) {
                        queuedEvent = queue.dequeue();
                        if (queuedEvent == null) {
                            scheduled = false;
                            return;
                        }
                    }
                }
                consumer.consume(queuedEvent);
                long timeInMethod = SystemClock.uptimeMillis() - started;
                // With a 10 ms batch time, finishing an event 12 ms after the start posts a new
                // message even if more events are waiting; they are handled by that message.
                if (timeInMethod >= batchTimeMillis) {
                    if (!sendMessage(obtainMessage())) {
                        throw new EventQueueException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // Also clears the flag when consume throws, so the next enqueue posts a fresh message
            // instead of waiting on a drain that will not come.
            scheduled = rescheduled;
        }
    }

}
