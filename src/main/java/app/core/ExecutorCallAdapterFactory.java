/*
 * Turns a Call2 into a CompletableFuture for service methods that return one. get reads the return
 * type and picks one of two adapters, and each adapter enqueues the call and completes its future
 * from the callback. Cancelling the future with interruption allowed also cancels the underlying
 * call.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

/**
 * The call adapter of CompletableFuture return types: CompletableFuture&lt;Foo&gt; completes with
 * the body of a successful response (an unsuccessful one fails it), CompletableFuture&lt;
 * RawHttpResponse&lt;Foo&gt;&gt; with the response itself.
 */
public final class ExecutorCallAdapterFactory extends CallAdapter.Factory {
    /**
     * One shared instance, since the factory holds no state.
     */
    public static final CallAdapter.Factory INSTANCE = new ExecutorCallAdapterFactory();

    @Override
    public @Nullable CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, RetrofitConfig retrofit) {
        // Returning null lets other factories handle return types that are not CompletableFuture.
        if (getRawType(returnType) != CompletableFuture.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("CompletableFuture return type must be parameterized");
        }
        // The first type argument decides the adapter: anything other than RawHttpResponse means
        // the caller wants only the body.
        Type innerType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(innerType) != RawHttpResponse.class) {
            return new BodyCallAdapter<>(innerType);
        }
        if (!(innerType instanceof ParameterizedType)) {
            throw new IllegalStateException("RawHttpResponse must be parameterized");
        }
        // The response type is the argument inside RawHttpResponse; for example,
        // CompletableFuture<RawHttpResponse<User>> gets bodies converted to User.
        return new ResponseCallAdapter<>(getParameterUpperBound(0, (ParameterizedType) innerType));
    }

    public static final class BodyCallAdapter<R> implements CallAdapter<R, CompletableFuture<R>> {
        public final Type responseType;

        public BodyCallAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public CompletableFuture<R> adapt(final Call2<R> call) {
            // The future keeps a reference to the call so that cancelling the future can cancel
            // the request.
            final CompletableFuture<R> future = new CancelingFuture<>(call);
            call.enqueue(new Callback<R>() {
                @Override
                public void onResponse(Call2<R> c, RawHttpResponse<R> response) {
                    // When the response reports no success, the future fails with its status code,
                    // for example "HTTP 404", and the body is not delivered.
                    if (response.isSuccessful()) {
                        future.complete(response.body());
                    } else {
                        future.completeExceptionally(new IllegalStateException("HTTP " + response.rawResponse.code()));
                    }
                }

                @Override
                public void onFailure(Call2<R> c, Throwable t) {
                    future.completeExceptionally(t);
                }
            });
            return future;
        }
    }

    public static final class ResponseCallAdapter<R> implements CallAdapter<R, CompletableFuture<RawHttpResponse<R>>> {
        public final Type responseType;

        public ResponseCallAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public CompletableFuture<RawHttpResponse<R>> adapt(final Call2<R> call) {
            final CompletableFuture<RawHttpResponse<R>> future = new CancelingFuture<>(call);
            call.enqueue(new Callback<R>() {
                @Override
                public void onResponse(Call2<R> c, RawHttpResponse<R> response) {
                    // Every response, successful or not, completes the future normally; only a
                    // failure reported through onFailure fails it.
                    future.complete(response);
                }

                @Override
                public void onFailure(Call2<R> c, Throwable t) {
                    future.completeExceptionally(t);
                }
            });
            return future;
        }
    }

    /**
     * Cancelling the future cancels the call.
     */
    public static final class CancelingFuture<T> extends CompletableFuture<T> {
        public final Call2<?> call;

        public CancelingFuture(Call2<?> call) {
            this.call = call;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Only cancel(true) cancels the HTTP call. cancel(false) only marks the future
            // cancelled, and the later complete from the callback then has no effect.
            if (mayInterruptIfRunning) {
                call.cancel();
            }
            return super.cancel(mayInterruptIfRunning);
        }
    }
}
