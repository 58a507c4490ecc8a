package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class ExceptionHelper {
    /**
     * Shared marker meaning the target is terminated and accepts no more errors.
     */
    public static final Throwable SENTINEL = new SentinelThrowable();

    /**
     * Throws errors directly; returns runtime exceptions as they are and wraps checked ones.
     */
    public static RuntimeException rethrowUnchecked(Throwable e) {
        // Errors are thrown; other throwables are returned so callers can write "throw
        // rethrowUnchecked(e)".
        if (e instanceof Error) {
            throw (Error) e;
        } else if (e instanceof RuntimeException) {
            return (RuntimeException) e;
        } else {
            return new RuntimeException(e);
        }
    }

    /**
     * Adds the error to the target, combining it with an earlier one.
     *
     * @return false if the target was already terminated
     */
    public static <T> boolean addThrowable(AtomicReference<Throwable> target, Throwable error) {
        // Retries until the compare-and-set wins, so concurrent adds are never lost.
        for (; ; ) {
            Throwable old = target.get();

            if (old == SENTINEL) {
                return false;
            }

            // A second error is combined with the first instead of replacing it.
            Throwable next = old == null ? error : new CompositeException(old, error);
            if (target.compareAndSet(old, next)) {
                return true;
            }
        }
    }

    /**
     * Terminates the target and returns the error it held before.
     */
    public static <T> Throwable clearThrowable(AtomicReference<Throwable> target) {
        // Skips the write when already terminated; returns SENTINEL then, or null if nothing was
        // recorded.
        Throwable error = target.get();
        if (error != SENTINEL) {
            error = target.getAndSet(SENTINEL);
        }
        return error;
    }

     public static final class SentinelThrowable extends Throwable {
         public static final long  serialVersionUID = -4649703670690200604L;

         public SentinelThrowable() {
            super("No further exceptions");
        }
        @Override
         public Throwable fillInStackTrace() {
             return this;
         }
     }
}
