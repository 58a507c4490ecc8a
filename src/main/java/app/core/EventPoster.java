/*
 * Queues events for one EventBus and drains them on the bus executor, with at most one drain task
 * marked as running at a time. post enqueues and starts a task only when none is running; run
 * dispatches entries until the queue stays empty, then clears running.
 */
package app.core;

import android.util.Log;

/**
 * Posts events.
 */
public final class EventPoster implements Runnable {

	public final EventQueue queue;
	public final EventBus eventBus;

	public volatile boolean running;

	public EventPoster(EventBus eventBus) {
		this.eventBus = eventBus;
		queue = new EventQueue();
	}

	public void post(Subscription subscription, Object event) {
		EventEntry entry = EventEntry.obtain(subscription, event);
		synchronized (this) {
			queue.enqueue(entry);
			if (!running) {
				running = true;
				eventBus.getExecutor().execute(this);
			}
		}
	}
	
	@Override
	public void run() {
		try {
			try {
				while (true) {
					// Waits up to 1000 (in EventQueue's time unit) before treating the queue as
					// idle.
					EventEntry entry = queue.poll(1000);
					if (entry == null) {
						synchronized (this) {
							// Check again, this time in synchronized
							entry = queue.poll();
							if (entry == null) {
								running = false;
								return;
							}
						}
					}
					eventBus.dispatch(entry);
				}
			} catch (InterruptedException e) {
				Log.w("Event", Thread.currentThread().getName() + " was interruppted", e);
			}
		} finally {
			running = false;
		}
	}

}
