package app.core;

/**
 * An operator reading from an upstream source of T and emitting U.
 */
public abstract class Observable<T, U> implements ObservableSource2<U> {
    public final ObservableSource2<T> source;

    public Observable(ObservableSource2<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribe(NotificationObserver<? super U> observer) {
        if (observer == null) throw new NullPointerException("observer is null");
        subscribeActual(observer);
    }

    public abstract void subscribeActual(NotificationObserver<? super U> observer);
}
