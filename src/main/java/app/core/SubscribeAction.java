package app.core;

/**
 * The body of Observables.create: called once per subscriber with that subscriber's emitter.
 */
public interface SubscribeAction<T> {
    void subscribe(Emitter<T> emitter) throws Exception;
}
