package app.core;

/**
 * The body of IntervalObservable.create: called once per subscriber with that subscriber's emitter.
 */
public interface EmitterSource<T> {
    void subscribe(EmitterWrapper<T> emitter) throws Exception;
}
