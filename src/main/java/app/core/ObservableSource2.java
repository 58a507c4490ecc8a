package app.core;

import io.reactivex.annotations.NonNull;

/**
 * The observer may accept any supertype of T.
 */
public interface ObservableSource2<T> {
	/**
	 * Subscribes the given Observer to this Observable instance.
	 * @param observer the Observer to subscribe, cannot be null
	 */
	void subscribe(@NonNull NotificationObserver<? super T> observer);
}
