package app.core;

import com.google.gson.Gson;
import com.cyrelor.word.bean.WeatherListBean;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Requests to the app's weather server. The server address is one setting, weatherBaseUrl (from
 * the system property "weather.base.url" when set), read each time a request URL is built.
 */
public final class ApiManager {
    public static final String DEFAULT_WEATHER_BASE_URL = "https://config.example/weather/";
    /** Path of the weather list below the base URL. */
    public static final String WEATHER_LIST_PATH = "list";

    public static volatile String weatherBaseUrl = System.getProperty("weather.base.url", DEFAULT_WEATHER_BASE_URL);

    public static final class Holder {
        public static final ApiManager instance = new ApiManager();
    }

    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    public final Gson gson = new Gson();

    public static ApiManager getInstance() {
        return Holder.instance;
    }

    /**
     * The weather list: one GET of base URL + "list", answered with a WeatherListBean. The
     * transformer sets the threads (e.g. IO for the request, main thread for the answer). A
     * successful load also updates WeatherCache.
     */
    public ApiCall<WeatherListBean> getWeatherList(ObservableTransformer<WeatherListBean, WeatherListBean> transformer) {
        IntervalObservable<WeatherListBean> source = IntervalObservable.create(new EmitterSource<WeatherListBean>() {
            @Override
            public void subscribe(EmitterWrapper<WeatherListBean> emitter) throws Exception {
                WeatherListBean bean = fetchWeatherList();
                if (bean.getErrorCode() == 0) {
                    WeatherCache.update(bean.getData());
                }
                emitter.onNext(bean);
                emitter.onComplete();
            }
        });
        return new SingleDefault<WeatherListBean>(transformer.apply(source), null);
    }

    public WeatherListBean fetchWeatherList() throws IOException {
        String base = weatherBaseUrl;
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        Request request = new Request.Builder().url(base + WEATHER_LIST_PATH).get().build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("weather list: HTTP " + response.code());
            }
            WeatherListBean bean = gson.fromJson(body.string(), WeatherListBean.class);
            if (bean == null) {
                throw new IOException("weather list: empty reply");
            }
            return bean;
        } catch (com.google.gson.JsonParseException e) {
            throw new IOException("weather list: bad JSON", e);
        }
    }
}
