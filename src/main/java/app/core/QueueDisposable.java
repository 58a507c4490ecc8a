package app.core;

import io.reactivex.annotations.Nullable;

/**
 * A Disposable that is also a queue an upstream can hand over for fused consumption.
 * requestFusion answers which of the asked modes (bit flags) this queue supports.
 */
public interface QueueDisposable<T> extends Disposable {
    int requestFusion(int mode);

    boolean offer(T value);

    @Nullable
    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
