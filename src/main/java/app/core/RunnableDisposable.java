/*
 * Wraps a Runnable as a disposable that runs it synchronously inside onDispose. toString reports
 * the disposed flag and the held value.
 */
package app.core;

import io.reactivex.annotations.NonNull;

public final class RunnableDisposable extends ReferenceDisposable<Runnable> {
    public static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    public void onDispose(@NonNull Runnable value) {
        value.run();
    }

    @Override
    public String toString() {
        return "RunnableDisposable("
                + "disposed=" + isDisposed()
                + ", " + get()
                + ")";
    }
}
