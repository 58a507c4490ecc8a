/*
 * Each signal is queued as a tagged array, and one thread at a time drains the queue.
 */
package app.core;

import java.util.ArrayDeque;

/**
 * Serialises the calls to the wrapped observer: calls arriving from several threads at once are
 * queued and delivered one at a time, in order, by whichever thread is delivering; nothing is
 * delivered after onError or onComplete.
 */
public final class SerializingObserver<T> implements NotificationObserver<T> {
    public final NotificationObserver<? super T> downstream;
    /**
     * Each entry is {kind, value}, where kind 0 is onNext, 1 is onError and 2 is onComplete.
     */
    public final ArrayDeque<Object[]> queue = new ArrayDeque<>();
    /**
     * The lock on this guards both flags: emitting marks an active drain, and done marks a queued
     * terminal signal.
     */
    public boolean emitting;
    public boolean done;

    public SerializingObserver(NotificationObserver<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        downstream.onSubscribe(disposable);
    }

    @Override
    public void onNext(T notification) {
        emit(new Object[]{0, notification});
    }

    @Override
    public void onError(Throwable e) {
        emit(new Object[]{1, e});
    }

    @Override
    public void onComplete() {
        emit(new Object[]{2, null});
    }

    @SuppressWarnings("unchecked")
    public void emit(Object[] signal) {
        synchronized (this) {
            if (done) {
                return;
            }
            // A terminal signal is still queued, so the signals ahead of it are delivered first.
            if ((Integer) signal[0] != 0) {
                done = true;
            }
            queue.add(signal);
            // The thread that is already draining picks this entry up before it finds the queue
            // empty.
            if (emitting) {
                return;
            }
            emitting = true;
        }
        while (true) {
            Object[] next;
            synchronized (this) {
                next = queue.poll();
                // Clearing emitting under the same lock that sees the empty queue means a signal
                // added just after starts its own drain.
                if (next == null) {
                    emitting = false;
                    return;
                }
            }
            // Downstream calls run outside the lock, so a signal sent during one only queues and
            // returns.
            switch ((Integer) next[0]) {
                case 0:
                    downstream.onNext((T) next[1]);
                    break;
                case 1:
                    downstream.onError((Throwable) next[1]);
                    break;
                default:
                    downstream.onComplete();
                    break;
            }
        }
    }
}
