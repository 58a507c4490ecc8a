package app.core;

/**
 * Base of completables: subscribe hands the observer to subscribeActual.
 */
public abstract class BaseCompletable {

    public final void subscribe(CompletionObserver observer) {
        if (observer == null) throw new NullPointerException("observer is null");
        subscribeActual(observer);
    }

    public abstract void subscribeActual(CompletionObserver observer);
}
