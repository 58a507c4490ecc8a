/*
 * Identifies a subscription by the identity of the target object plus a handler, and carries an
 * active flag that can be read across threads.
 */
package app.core;

public final class ObserverKey {
	public final AdField handler;
	public final Object target;// 引用的对象
	public volatile boolean active;

	public ObserverKey(Object target, AdField handler) {
		this.target = target;
		this.handler = handler;
		// Starts active; because the flag is volatile, a write from one thread is seen by others
		// without locking.
		active = true;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ObserverKey))
			return false;
		ObserverKey other = (ObserverKey) obj;
		// Targets match by reference only, so two distinct but equal-valued targets give different
		// keys.
		return target == other.target && handler.equals(other.handler);
	}

	@Override
	public int hashCode() {
		return target.hashCode() + handler.id.hashCode();
	}
}
