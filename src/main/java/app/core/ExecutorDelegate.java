/*
 * Adapts Call2 service methods so that asynchronous callbacks run on a chosen executor. get checks
 * the return type and returns an adapter that either passes the call through or wraps it in
 * ExecutorCallbackCall. The wrapper forwards every operation to its delegate and changes only the
 * thread that enqueue's callbacks run on.
 */
package app.core;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import okhttp3.Request;

/**
 * The call adapter of Call2 return types: with a callback executor, the callbacks of enqueue run
 * on it (the main thread on Android).
 */
public final class ExecutorDelegate extends CallAdapter.Factory {
    public final @Nullable Executor callbackExecutor;

    public ExecutorDelegate(@Nullable Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public @Nullable CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, RetrofitConfig retrofit) {
        // Returning null tells the caller that this factory does not handle the return type.
        if (getRawType(returnType) != Call2.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as Call2<Foo> or Call2<? extends Foo>");
        }
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        final Executor executor = callbackExecutor;
        return new CallAdapter<Object, Call2<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call2<Object> adapt(Call2<Object> call) {
                // With no executor, the call is returned unwrapped, and callbacks run on whatever
                // thread the delegate uses.
                return executor == null ? call : new ExecutorCallbackCall<>(executor, call);
            }
        };
    }

    /**
     * A call whose enqueue callbacks are posted to the executor.
     */
    public static final class ExecutorCallbackCall<T> implements Call2<T> {
        public final Executor callbackExecutor;
        public final Call2<T> delegate;

        public ExecutorCallbackCall(Executor callbackExecutor, Call2<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            delegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call2<T> call, final RawHttpResponse<T> response) {
                    // The response is handed over on the executor thread, and cancellation is
                    // checked there. A call cancelled after the response arrived but before the
                    // executor ran therefore reports an IOException "Canceled" instead of the
                    // response.
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (delegate.isCanceled()) {
                                callback.onFailure(ExecutorCallbackCall.this, new IOException("Canceled"));
                            } else {
                                callback.onResponse(ExecutorCallbackCall.this, response);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call2<T> call, final Throwable t) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Failures are forwarded unchanged, and the callback receives the
                            // wrapper, not the delegate, as its call.
                            callback.onFailure(ExecutorCallbackCall.this, t);
                        }
                    });
                }
            });
        }

        @Override
        public RawHttpResponse<T> execute() throws IOException {
            // Synchronous execution skips the executor and runs on the calling thread.
            return delegate.execute();
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @SuppressWarnings("CloneDoesntCallSuperClone")
        @Override
        public Call2<T> clone() {
            // A clone wraps a clone of the delegate with the same executor, so it can be enqueued
            // again on its own.
            return new ExecutorCallbackCall<>(callbackExecutor, delegate.clone());
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }
    }
}
