/*
 * A Completable that runs its Runnable synchronously at subscription time.
 */
package app.core;

public final class RunnableCompletable extends BaseCompletable {
    public final Runnable action;

    public RunnableCompletable(Runnable action) {
        this.action = action;
    }

    /**
     * The handle reaches onSubscribe before the action runs, so disposing during run suppresses
     * onComplete. A non-fatal throw goes to onError, or to ErrorHooks if the handle is already
     * disposed.
     */
    @Override
    public void subscribeActual(CompletionObserver s) {
        DisposableHandle d = DisposableHandles.create();
        s.onSubscribe(d);
        try {
            action.run();
        } catch (Throwable ex) {
            ErrorHelper.throwIfFatal(ex);
            if (!d.isDisposed()) {
                s.onError(ex);
            } else {
                ErrorHooks.onUndeliverableError(ex);
            }
            return;
        }
        if (!d.isDisposed()) {
            s.onComplete();
        }
    }
}
