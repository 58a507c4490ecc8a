/*
 * create runs once per service method. It keeps the first non-null adapter from the platform's
 * factories, asks the config for a body converter of that adapter's response type, and returns a
 * ServiceMethod closing over both. On each invoke, a request is built from the arguments and
 * wrapped in a new HttpCall, which the adapter turns into the method's return value. HttpCall runs
 * on the static CLIENT through execute or enqueue, and both paths end in parse.
 */
package app.core;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;


import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Builds a service method's handler: the platform's first call adapter that takes the method's
 * return type (Call2, CompletableFuture), the config's converter for the adapter's response type,
 * and an OkHttp call per invocation built from the request annotations.
 */
public final class CallAdapterFactory {
    public static final OkHttpClient CLIENT = new OkHttpClient();

    private CallAdapterFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> ServiceMethod<T> create(RetrofitConfig retrofit, Method method, final RequestAnnotations requestAnnotations) {
        Type returnType = method.getGenericReturnType();
        Annotation[] annotations = method.getAnnotations();
        Platform platform = Platform.getDefault();
        CallAdapter<Object, T> adapter = null;
        for (CallAdapter.Factory factory : platform.createCallAdapters(platform.defaultCallbackExecutor())) {
            adapter = (CallAdapter<Object, T>) factory.get(returnType, annotations, retrofit);
            if (adapter != null) {
                break;
            }
        }
        // When no factory accepts the return type, this is reported with the method named, at
        // creation time rather than on the first call.
        if (adapter == null) {
            throw ServiceUtils.methodError(method, "Unable to create call adapter for %s", returnType);
        }
        final CallAdapter<Object, T> callAdapter = adapter;
        final Converter<ResponseBody, Object> converter;
        try {
            converter = retrofit.nextResponseBodyConverter(callAdapter.responseType(), annotations);
        } catch (RuntimeException e) {
            throw ServiceUtils.methodError(method, "Unable to create converter for %s", callAdapter.responseType());
        }
        return new ServiceMethod<T>() {
            @Override
            public T invoke(Object[] args) {
                // Each invocation gets its own HttpCall, so calls never share OkHttp call state.
                return callAdapter.adapt(new HttpCall<>(requestAnnotations.create(args), converter));
            }
        };
    }

    /**
     * One HTTP exchange on the shared client; the body of the response goes through the converter.
     */
    public static final class HttpCall<R> implements Call2<R> {
        public final Request request;
        public final Converter<ResponseBody, R> converter;
        public final okhttp3.Call rawCall;

        public HttpCall(Request request, Converter<ResponseBody, R> converter) {
            this.request = request;
            this.converter = converter;
            this.rawCall = CLIENT.newCall(request);
        }

        public RawHttpResponse<R> parse(Response response) throws IOException {
            ResponseBody body = response.body();
            try {
                // Error responses and missing bodies give a null value without calling the
                // converter; the status stays on the wrapped Response.
                R value = body == null || !response.isSuccessful() ? null : converter.convert(body);
                return new RawHttpResponse<>(response, value);
            } finally {
                // The body is closed even when conversion throws, which releases the connection.
                if (body != null) {
                    body.close();
                }
            }
        }

        @Override
        public RawHttpResponse<R> execute() throws IOException {
            return parse(rawCall.execute());
        }

        @Override
        public void enqueue(final Callback<R> callback) {
            rawCall.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    callback.onFailure(HttpCall.this, e);
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) {
                    RawHttpResponse<R> parsed;
                    // Conversion errors on OkHttp's callback thread are routed to onFailure
                    // instead of escaping into the dispatcher.
                    try {
                        parsed = parse(response);
                    } catch (Throwable t) {
                        callback.onFailure(HttpCall.this, t);
                        return;
                    }
                    callback.onResponse(HttpCall.this, parsed);
                }
            });
        }

        @Override
        public Request request() {
            return request;
        }

        @SuppressWarnings("CloneDoesntCallSuperClone")
        @Override
        public Call2<R> clone() {
            // The clone makes a fresh OkHttp call from the same request, since an OkHttp call can
            // run only once.
            return new HttpCall<>(request, converter);
        }

        @Override
        public void cancel() {
            rawCall.cancel();
        }

        @Override
        public boolean isCanceled() {
            return rawCall.isCanceled();
        }
    }
}
