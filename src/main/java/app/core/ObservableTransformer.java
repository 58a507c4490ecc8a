package app.core;

/**
 * Turns one source into another, e.g. to put the same schedulers on every request.
 */
public interface ObservableTransformer<Upstream, Downstream> {
    ObservableSource2<Downstream> apply(IntervalObservable<Upstream> upstream);
}
