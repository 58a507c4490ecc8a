package app.core;

/**
 * Base of completable sources: subscribe hands the observer to subscribeActual.
 */
public abstract class Completable implements CompletableSource {

    @Override
    public final void subscribe(CompletableObserver observer) {
        if (observer == null) throw new NullPointerException("observer is null");
        subscribeActual(observer);
    }

    public abstract void subscribeActual(CompletableObserver observer);
}
