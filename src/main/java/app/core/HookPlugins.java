/*
 * Holds global, replaceable hooks for the reactive pipeline. Each on* or init* method reads one
 * volatile hook field and returns its input unchanged when that field is null; otherwise it
 * returns what the hook makes of the input. Hook calls go through applyFunction or
 * applyBiFunction, which turn any thrown Throwable into an unchecked throw, and the scheduler init
 * methods also require a non-null Scheduler. onError handles errors that have nowhere else to go:
 * it classifies them with isBug, offers them to errorHandler, and falls back to the current
 * thread's uncaught exception handler.
 */
package app.core;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.annotations.Nullable;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.util.concurrent.Callable;

public final class HookPlugins {
    /**
     * Each hook field is volatile so a hook installed on one thread is seen by others. Readers
     * copy the field into a local once, so a reset to null between the check and the call cannot
     * cause a NullPointerException.
     */
    @Nullable
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> ioInitHook;

    @Nullable
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> computationInitHook;

    @Nullable
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> singleInitHook;

    @Nullable
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> newThreadInitHook;

    /**
     * The scheduler hooks below get an already built Scheduler and may wrap or replace it. The
     * init hooks above get the Callable that would build one, so a hook there can skip building
     * the default altogether.
     */
    @Nullable
    public static volatile Function<? super Scheduler, ? extends Scheduler> ioSchedulerHook;

    @Nullable
    public static volatile Function<? super Scheduler, ? extends Scheduler> computationHook;

    @Nullable
    public static volatile Function<? super Scheduler, ? extends Scheduler> singleSchedulerHook;


    /**
     * Assembly hooks like this one see each IntervalObservable as it is built. The matching
     * subscribe hook sees the source together with the NotificationObserver being attached, and
     * may return a different observer.
     */
    @Nullable
    public static volatile Function<? super IntervalObservable, ? extends IntervalObservable> flowableHook;

    @Nullable
    public static volatile BiFunction<? super IntervalObservable, ? super NotificationObserver, ? extends NotificationObserver> observerHook;

    @Nullable
    public static volatile Function<? super Runnable, ? extends Runnable> runnableHook;

    /**
     * Receives errors routed through onError; when this is null, onError prints the error and
     * hands it to the thread's uncaught exception handler.
     */
    @Nullable
    public static volatile Consumer<? super Throwable> errorHandler;

    /**
     * Marks an error as a programming error to be passed on as is; onError wraps any other type,
     * such as an IOException, in OnErrorNotImplementedException.
     */
    public static boolean isBug(@NonNull Throwable error) {
        return error instanceof MissingBackpressureException ||
                error instanceof OnErrorNotImplementedException ||
                error instanceof IllegalArgumentException ||
                error instanceof CompositeException ||
                error instanceof IllegalStateException ||
                error instanceof NullPointerException ;
    }

    /**
     * Reports the throwable by calling the current thread's UncaughtExceptionHandler directly
     * rather than by throwing it.
     */
    public static void uncaughtException(@NonNull Throwable throwable) {
        final Thread currentThread = Thread.currentThread();
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
        uncaughtExceptionHandler.uncaughtException(currentThread, throwable);
    }

    public static void onError(@NonNull Throwable error) {
        Consumer<? super Throwable> f = errorHandler;

        // Despite the annotation, a null error is accepted and replaced with a
        // NullPointerException carrying a message.
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // Example: an IllegalStateException reaches the handler unchanged, while a custom
            // RuntimeException arrives wrapped in OnErrorNotImplementedException.
            if (!isBug(error)) {
                error = new OnErrorNotImplementedException(error);
            }
        }

        if (f != null) {
            // A handler that accepts the error ends the call. If the handler itself throws, that
            // failure is printed and reported, and control falls through so the original error is
            // reported as well.
            try {
                f.accept(error);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                uncaughtException(e);
            }
        }

        error.printStackTrace();
        uncaughtException(error);
    }

    @NonNull
    public static Runnable onScheduleRunnable(@NonNull Runnable run) {
        // Among the on* methods only this one rejects a null input up front; the others pass their
        // input to the hook, or back, unchecked.
        ObjectHelper.requireNonNull(run, "run is null");
        Function<? super Runnable, ? extends Runnable> f = runnableHook;
        if (f == null) {
            return run;
        }
        return applyFunction(f, run);
    }


    @NonNull
    public static Scheduler onSingleScheduler(@NonNull final Scheduler defaultScheduler) {
        // The three scheduler methods share one shape: with no hook the default comes back,
        // otherwise the hook's result, which is not checked for null here.
        Function<? super Scheduler, ? extends Scheduler> f = singleSchedulerHook;
        if (f == null) {
            return defaultScheduler;
        }
        return applyFunction(f, defaultScheduler);
    }

    @NonNull
    public static Scheduler onComputationScheduler(@NonNull final Scheduler defaultScheduler) {
        Function<? super Scheduler, ? extends Scheduler> f = computationHook;
        if (f == null) {
            return defaultScheduler;
        }
        return applyFunction(f, defaultScheduler);
    }

    @NonNull
    public static Scheduler onIoScheduler(@NonNull final Scheduler defaultScheduler) {
        Function<? super Scheduler, ? extends Scheduler> f = ioSchedulerHook;
        if (f == null) {
            return defaultScheduler;
        }
        return applyFunction(f, defaultScheduler);
    }

    /**
     * The raw Function types on the hook fields force unchecked conversions back to the generic
     * return type, hence the suppressed warnings.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> IntervalObservable<T> onFlowableAssembly(@NonNull IntervalObservable<T> source) {
        Function<? super IntervalObservable, ? extends IntervalObservable> f = flowableHook;
        if (f != null) {
            return applyFunction(f, source);
        }
        return source;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> NotificationObserver<? super T> onFlowableSubscribe(@NonNull IntervalObservable<T> onAssembly, @NonNull NotificationObserver<? super T> subscriber) {
        // The hook receives both the assembled source and the subscriber, so it can wrap the
        // subscriber differently for each source.
        BiFunction<? super IntervalObservable, ? super NotificationObserver, ? extends NotificationObserver> f = observerHook;
        if (f != null) {
            return applyBiFunction(f, onAssembly, subscriber);
        }
        return subscriber;
    }

    @NonNull
    public static Scheduler initIoScheduler(@NonNull Callable<Scheduler> defaultScheduler) {
        // The Callable must be non-null even when a hook is installed, since this check runs
        // before the hook field is read.
        ObjectHelper.requireNonNull(defaultScheduler, "Scheduler Callable can't be null");

        // Without a hook the Callable is run here. With one, the hook decides whether to call it,
        // and its result is null-checked in callWithHook.
        Function<? super Callable<Scheduler>, ? extends Scheduler> f = ioInitHook;
        if (f == null) {
            return callScheduler(defaultScheduler);
        }
        return callWithHook(f, defaultScheduler);
    }

    @NonNull
    public static Scheduler initSingleScheduler(@NonNull Callable<Scheduler> defaultScheduler) {
        ObjectHelper.requireNonNull(defaultScheduler, "Scheduler Callable can't be null");

        Function<? super Callable<Scheduler>, ? extends Scheduler> f = singleInitHook;
        if (f == null) {
            return callScheduler(defaultScheduler);
        }
        return callWithHook(f, defaultScheduler);
    }

    @NonNull
    public static Scheduler initNewThreadScheduler(@NonNull Callable<Scheduler> defaultScheduler) {
        ObjectHelper.requireNonNull(defaultScheduler, "Scheduler Callable can't be null");

        Function<? super Callable<Scheduler>, ? extends Scheduler> f = newThreadInitHook;
        if (f == null) {
            return callScheduler(defaultScheduler);
        }
        return callWithHook(f, defaultScheduler);
    }

    @NonNull
    public static Scheduler initComputationScheduler(@NonNull Callable<Scheduler> defaultScheduler) {
        ObjectHelper.requireNonNull(defaultScheduler, "Scheduler Callable can't be null");

        Function<? super Callable<Scheduler>, ? extends Scheduler> f = computationInitHook;
        if (f == null) {
            return callScheduler(defaultScheduler);
        }
        return callWithHook(f, defaultScheduler);
    }


    /**
     * Any Throwable from the hook, checked or not, goes through ExceptionHelper.rethrowUnchecked and its
     * result is thrown, so callers need no throws clause.
     */
    public static <T, R> R applyFunction(@NonNull Function<T, R> f, @NonNull T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw ExceptionHelper.rethrowUnchecked(ex);
        }
    }

    /**
     * Two-argument counterpart of applyFunction, used by the subscribe hooks, with the same
     * conversion of any thrown Throwable.
     */
    public static <T, U, R> R applyBiFunction(@NonNull BiFunction<T, U, R> f, @NonNull T t, @NonNull U u) {
        try {
            return f.apply(t, u);
        } catch (Throwable ex) {
            throw ExceptionHelper.rethrowUnchecked(ex);
        }
    }

    /**
     * The null check sits inside the try, so a null result also leaves through
     * ExceptionHelper.rethrowUnchecked.
     */
    public static Scheduler callScheduler(@NonNull Callable<Scheduler> c) {
        try {
            // Checked exceptions from the Callable are caught below as well, so callers of the
            // init methods need no throws clause.
            Scheduler scheduler = c.call();
            ObjectHelper.requireNonNull(scheduler, "Scheduler Callable result can't be null");
            return scheduler;
        } catch (Throwable ex) {
            throw ExceptionHelper.rethrowUnchecked(ex);
        }
    }

    /**
     * Unlike in callScheduler, the null check here runs outside any try, so a null hook result
     * fails straight from ObjectHelper.requireNonNull without passing through
     * ExceptionHelper.rethrowUnchecked.
     */
    public static Scheduler callWithHook(@NonNull Function<? super Callable<Scheduler>, ? extends Scheduler> f, Callable<Scheduler> c) {
        Scheduler scheduler = applyFunction(f, c);
        ObjectHelper.requireNonNull(scheduler, "Scheduler Callable result can't be null");
        return scheduler;
    }


    /**
     * The Observable subscribe and assembly hooks follow the same pattern as the
     * IntervalObservable pair; the later fields do the same for AbstractBase, ApiCall and
     * Completable sources.
     */
    @Nullable
    public static volatile BiFunction<? super Observable, ? super ResultCallback2, ? extends ResultCallback2> observableSubscribeHook;

    @Nullable
    public static volatile Function<? super Observable, ? extends Observable> observableHook;


    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> ResultCallback2<? super T> onObservableSubscribe(@NonNull Observable<T> source, @NonNull ResultCallback2<? super T> observer) {
        BiFunction<? super Observable, ? super ResultCallback2, ? extends ResultCallback2> f = observableSubscribeHook;
        if (f != null) {
            return applyBiFunction(f, source, observer);
        }
        return observer;
    }

    @NonNull
    public static <T> Observable<T> onObservableAssembly(@NonNull Observable<T> source) {
        Function<? super Observable, ? extends Observable> f = observableHook;
        if (f != null) {
            return applyFunction(f, source);
        }
        return source;

    }

    @Nullable
    public static volatile Function<? super AbstractBase, ? extends AbstractBase> singleHook;

    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> AbstractBase<T> onSingleAssembly(@NonNull AbstractBase<T> source) {
        Function<? super AbstractBase, ? extends AbstractBase> f = singleHook;
        if (f != null) {
            return applyFunction(f, source);
        }
        return source;
    }

    @Nullable
    public static volatile BiFunction<? super ApiCall, ? super Observer, ? extends Observer> maybeSubscribeHook;

    @Nullable
    public static volatile Function<? super ApiCall, ? extends ApiCall> maybeHook;

    @NonNull
    public static <T> Observer<? super T> onMaybeSubscribe(@NonNull ApiCall<T> source, @NonNull Observer<? super T> observer) {
        BiFunction<? super ApiCall, ? super Observer, ? extends Observer> f = maybeSubscribeHook;
        if (f != null) {
            return applyBiFunction(f, source, observer);
        }
        return observer;
    }

    @NonNull
    public static <T> ApiCall<T> onMaybeAssembly(@NonNull ApiCall<T> source) {
        Function<? super ApiCall, ? extends ApiCall> f = maybeHook;
        if (f != null) {
            return applyFunction(f, source);
        }
        return source;
    }

    @Nullable
    public static volatile BiFunction<? super Completable, ? super CompletableObserver, ? extends CompletableObserver> completableSubscribeHook;

    @Nullable
    public static volatile Function<? super Completable, ? extends Completable> completableHook;

    /**
     * As with the other subscribe methods, the returned observer replaces the caller's, so a hook
     * that returns null passes null on to the caller.
     */
    @NonNull
    public static CompletableObserver onCompletableSubscribe(@NonNull Completable source, @NonNull CompletableObserver observer) {
        BiFunction<? super Completable, ? super CompletableObserver, ? extends CompletableObserver> f = completableSubscribeHook;
        if (f != null) {
            return applyBiFunction(f, source, observer);
        }
        return observer;
    }

    @NonNull
    public static Completable onCompletableAssembly(@NonNull Completable source) {
        Function<? super Completable, ? extends Completable> f = completableHook;
        if (f != null) {
            return applyFunction(f, source);
        }
        return source;
    }
}
