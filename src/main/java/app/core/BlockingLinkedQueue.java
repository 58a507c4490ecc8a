/*
 * Holds events in arrival order between threads; both methods lock the queue, and dequeue returns
 * null at once when the queue is empty instead of waiting.
 */
package app.core;

/**
 * First-in first-out queue of events linked through QueuedEvent.next.
 */
public final class BlockingLinkedQueue {
    public QueuedEvent head;
    public QueuedEvent tail;

    public synchronized void enqueue(QueuedEvent event) {
        if (event == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        if (tail != null) {
            tail.next = event;
            tail = event;
        } else if (head == null) {
            head = tail = event;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
    }

    public synchronized QueuedEvent dequeue() {
        QueuedEvent event = head;
        if (head != null) {
            head = head.next;
            // Clearing tail together with the last event keeps head and tail both null, which
            // enqueue relies on.
            if (head == null) {
                tail = null;
            }
        }
        return event;
    }

}
