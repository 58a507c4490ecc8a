/*
 * Builds and runs the config server's GET requests. The anonymous ConfigApi turns each config
 * request into a path carrying the file version, get wraps that path in a deferred source returned
 * as an ApiCall, and fetch does the blocking HTTP call and parses the JSON into the requested
 * generic type. One OkHttpClient with 15-second connect and read timeouts and one Gson are shared
 * by all requests of the singleton that Holder creates on first use.
 */
package app.core;

import com.cyrelor.word.config.jsonbean.AppConfigBean;
import com.cyrelor.word.config.jsonbean.VersionConfigBean;
import com.cyrelor.word.net2.jsonbean.ApiResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Client of the app's config server (the ConfigApi requests). The server address is one setting,
 * configBaseUrl (from the system property "config.base.url" when set), read each time a request
 * URL is built. A reply is read as the JSON of an ApiResult.
 */
public final class ApiClient {
    public static final String DEFAULT_CONFIG_BASE_URL = "https://config.example/";

    /**
     * Volatile, so a change made on one thread is seen by requests built on another; fetch reads
     * it once, so a request already under way keeps the old address.
     */
    public static volatile String configBaseUrl = System.getProperty("config.base.url", DEFAULT_CONFIG_BASE_URL);

    public static final class Holder {
        public static final ApiClient instance = new ApiClient();
    }

    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    public final Gson gson = new Gson();

    public final ConfigApi apiManager = new ConfigApi() {
        @Override
        public ApiCall<ApiResult<AppConfigBean>> getAppConfig(long fileVer) {
            // The two requests differ only in moduleid and TypeToken; the anonymous TypeToken
            // subclass keeps the full generic type, such as ApiResult<AppConfigBean>, so Gson
            // fills the inner bean rather than a plain map.
            return get("m/config?pubid=100290&moduleid=88&file_ver=" + fileVer,
                    new TypeToken<ApiResult<AppConfigBean>>() {
                    }.getType());
        }

        @Override
        public ApiCall<ApiResult<VersionConfigBean>> getVersionConfig(long fileVer) {
            return get("m/config?pubid=100290&moduleid=99&file_ver=" + fileVer,
                    new TypeToken<ApiResult<VersionConfigBean>>() {
                    }.getType());
        }
    };

    public static ApiClient getInstance() {
        return Holder.instance;
    }

    public ConfigApi getApiManager() {
        return apiManager;
    }

    /**
     * One GET of base URL + path, run when the returned call is subscribed; the answer (or the
     * failure) goes to the subscriber.
     */
    public <T> ApiCall<T> get(final String path, final Type type) {
        IntervalObservable<T> source = IntervalObservable.create(new EmitterSource<T>() {
            @Override
            public void subscribe(EmitterWrapper<T> emitter) throws Exception {
                // fetch blocks whichever thread subscribes; an IOException it throws leaves
                // subscribe before onNext, and the declared throws Exception passes it out to the
                // runner of the source.
                emitter.onNext(ApiClient.this.<T>fetch(path, type));
                emitter.onComplete();
            }
        });
        return new SingleDefault<T>(source, null);
    }

    public <T> T fetch(String path, Type type) throws IOException {
        String base = configBaseUrl;
        // The slash keeps base and path apart, so a base ending in "api" plus "m/config" gives
        // "api/m/config", not "apim/config".
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        Request request = new Request.Builder().url(base + path).get().build();
        // try-with-resources closes the response and its body on every exit, including the
        // IOExceptions thrown below.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body becomes an IOException naming the path and the
            // code, such as "...: HTTP 404".
            if (!response.isSuccessful() || body == null) {
                throw new IOException(path + ": HTTP " + response.code());
            }
            T result = gson.fromJson(body.string(), type);
            // Gson returns null for an empty body, so an empty reply becomes an error instead of a
            // null value handed on.
            if (result == null) {
                throw new IOException(path + ": empty reply");
            }
            return result;
        } catch (com.google.gson.JsonParseException e) {
            // Malformed JSON is rewrapped, so callers only see IOException, with the parse error
            // kept as the cause.
            throw new IOException(path + ": bad JSON", e);
        }
    }
}
