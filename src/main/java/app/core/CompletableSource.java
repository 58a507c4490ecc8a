package app.core;

/**
 * A source that only completes or fails.
 */
public interface CompletableSource {
    void subscribe(CompletableObserver observer);
}
