package app.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.cyrelor.word.bean.CurrentTimeStampBean;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The task server's ServerTimeApi, which the daily sign-in asks for the current date. The server
 * address is one setting, taskBaseUrl (from the system property "task.base.url" when set), read
 * each time a request URL is built. The request runs on the IO scheduler and answers on the main
 * thread.
 */
public final class ServerTimeClient implements ServerTimeApi {
    public static final String DEFAULT_TASK_BASE_URL = "https://task.example/";
    /** Path of the server time, as ServerTimeApi names it (from the host root). */
    public static final String TIME_PATH = "task/users/time";

    public static volatile String taskBaseUrl = System.getProperty("task.base.url", DEFAULT_TASK_BASE_URL);

    public static final ServerTimeClient instance = new ServerTimeClient();

    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static ServerTimeClient getInstance() {
        return instance;
    }

    /** The task server's address with a trailing '/'. */
    public static String taskBase() {
        String base = taskBaseUrl;
        return base.endsWith("/") ? base : base + "/";
    }

    /** One GET of path below the task server; the reply text, or IOException on a failed request. */
    public String get(String path) throws IOException {
        Request request = new Request.Builder().url(taskBase() + path).get().build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException(path + ": HTTP " + response.code());
            }
            return body.string();
        }
    }

    @Override
    public ApiCall<CurrentTimeStampBean> getServerTime() {
        return new ApiCall<CurrentTimeStampBean>() {
            @Override
            public void subscribeActual(final Observer<? super CurrentTimeStampBean> observer) {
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
                final Handler main = new Handler(Looper.getMainLooper());
                IoScheduler.getInstance().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        CurrentTimeStampBean bean = null;
                        IOException error = null;
                        try {
                            bean = new Gson().fromJson(get(TIME_PATH), CurrentTimeStampBean.class);
                            if (bean == null || bean.getData() == null) {
                                error = new IOException("server time: empty reply");
                            }
                        } catch (IOException e) {
                            error = e;
                        } catch (RuntimeException e) {
                            error = new IOException("server time: bad reply", e);
                        }
                        final CurrentTimeStampBean result = bean;
                        final IOException failure = error;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (disposed[0]) {
                                    return;
                                }
                                if (failure != null) {
                                    observer.onError(failure);
                                } else {
                                    observer.onNext(result);
                                }
                            }
                        });
                    }
                });
            }
        };
    }
}
