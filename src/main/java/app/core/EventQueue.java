/*
 * Singly linked FIFO of EventEntry items, guarded by the instance lock; enqueue appends at the
 * tail and wakes waiters, and poll takes from the head.
 */
package app.core;

/**
 * First-in first-out queue of events; poll can wait for the next one.
 */
public final class EventQueue {

    private EventEntry head;
    private EventEntry tail;

    public synchronized void enqueue(EventEntry entry) {
        if (tail != null) {
            tail.next = entry;
            tail = entry;
        } else {
            head = tail = entry;
        }
        notifyAll();
    }

    public synchronized EventEntry poll() {
        EventEntry entry = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                tail = null;
            }
        }
        return entry;
    }

    public synchronized EventEntry poll(int maxMillisToWait) throws InterruptedException {
        if (head == null) {
            // Waits only once, not in a loop, so a timeout or early wake-up can still return null;
            // a wait of 0 lasts until an enqueue notifies.
            wait(maxMillisToWait);
        }
        return poll();
    }
}
