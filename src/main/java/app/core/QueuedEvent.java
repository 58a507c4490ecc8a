/*
 * Pairs an event with the ObserverKey it is meant for, and next links entries into a chain.
 * Instances come from a shared pool guarded by a lock on POOL: obtain reuses the last pooled entry
 * or creates a new one, and release clears the fields and returns the entry to the pool.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * An event waiting for its observer; instances are pooled (obtain / release).
 */
public final class QueuedEvent {
    public static final List<QueuedEvent> POOL = new ArrayList<>();

    public Object event;
    public ObserverKey key;
    public QueuedEvent next;

    private QueuedEvent(Object event, ObserverKey key) {
        this.event = event;
        this.key = key;
    }

    public static QueuedEvent obtain(ObserverKey key, Object event) {
        synchronized (POOL) {
            int size = POOL.size();
            if (size > 0) {
                // Taking the last element avoids shifting the rest of the list.
                QueuedEvent queued = POOL.remove(size - 1);
                queued.event = event;
                queued.key = key;
                queued.next = null;
                return queued;
            }
        }
        // The new instance is created outside the lock, since no other thread can see it yet.
        return new QueuedEvent(event, key);
    }

    public static void release(QueuedEvent queued) {
        // Fields are cleared so pooled entries hold no references to old events or observers. A
        // caller must not use an entry after releasing it.
        queued.event = null;
        queued.key = null;
        queued.next = null;
        synchronized (POOL) {
            // The pool keeps at most 10000 entries. Beyond that, released entries are left to the
            // garbage collector.
            if (POOL.size() < 10000) {
                POOL.add(queued);
            }
        }
    }
}
