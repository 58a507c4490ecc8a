/*
 * Gives a transformer that subscribes upstream on the IO scheduler and delivers its results on the
 * main thread.
 */
package app.core;

public class SchedulerTransformers {
    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource2<T> apply(IntervalObservable<T> upstream) {
                // subscribeOn decides where the source runs, and observeOn moves the calls that
                // come after it.
                return upstream.subscribeOn(IoScheduler.getInstance())
                        .observeOn(MainThreadScheduler.mainThread());
            }
        };
    }
}
