package app.core;

import com.cyrelor.word.bean.CurrentTimeStampBean;

import java.io.IOException;

/**
 * The task server's ServerTimeApi, which the daily sign-in asks for the current date. Sign-in is
 * not rebuilt, so the request answers at once, on the subscriber's thread, with the "not signed
 * in" failure (TaskManager's code and message); the caller then keeps its sign state.
 */
public final class ServerTimeClient implements ServerTimeApi {
    public static final ServerTimeClient instance = new ServerTimeClient();

    public static ServerTimeClient getInstance() {
        return instance;
    }

    @Override
    public ApiCall<CurrentTimeStampBean> getServerTime() {
        return new ApiCall<CurrentTimeStampBean>() {
            @Override
            public void subscribeActual(Observer<? super CurrentTimeStampBean> observer) {
                final boolean[] disposed = {false};
                observer.onSubscribe(new Disposable() {
                    @Override
                    public void dispose() {
                        disposed[0] = true;
                    }

                    @Override
                    public boolean isDisposed() {
                        return disposed[0];
                    }
                });
                observer.onError(new IOException(TaskManager.CODE_NOT_SIGNED_IN + " " + TaskManager.MESSAGE_NOT_SIGNED_IN));
            }
        };
    }
}
