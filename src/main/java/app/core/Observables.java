package app.core;

/**
 * Factory for sources driven by an Emitter.
 */
public final class Observables {

    /**
     * The source runs its action once per subscriber. With BUFFER, values are kept until the
     * subscriber takes them (observeOn queues without bound).
     */
    public static <T> IntervalObservable<T> create(final SubscribeAction<T> source, BackpressureMode mode) {
        if (source == null) throw new NullPointerException("source is null");
        if (mode == null) throw new NullPointerException("mode is null");
        return IntervalObservable.create(new EmitterSource<T>() {
            @Override
            public void subscribe(EmitterWrapper<T> emitter) throws Exception {
                source.subscribe(emitter);
            }
        });
    }
}
