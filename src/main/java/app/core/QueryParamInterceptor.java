/*
 * OkHttp interceptor that appends a fixed set of client parameters to every request URL: locale,
 * package name and version, channel, OS, API version, a bucket id and a VIP flag. All values are
 * read once in the constructor, so a later locale or VIP change shows up only in a new instance.
 * Requests whose body is a PhpRequestBody also have their headers replaced by that body's own
 * headers.
 */
package app.core;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * desc:参数自动添加
 */
public class QueryParamInterceptor implements Interceptor {

    private final String language;
    private final String country;
    private final String packageName;
    private final int versionCode;
    private final String apiVer = "3";//api版本号
    private final String channel;
    private final int bucketId;
    private final int typeFlag;

    /**
     * Needs AppContext to be ready; AppInfoHelper.getInstance here also creates the shared helper
     * if nothing has done so yet.
     */
    public QueryParamInterceptor() {
        this.language = Locale.getDefault().getLanguage();
        this.country = Locale.getDefault().getCountry();
        this.packageName = AppInfoHelper.getInstance(AppContext.getContext()).getPackageName();
        this.versionCode = AppInfoHelper.getInstance(AppContext.getContext()).getVersionCode();
        AppInfoHelper.getInstance(AppContext.getContext());
        this.channel = AppInfoHelper.getChannelName();
        this.bucketId = mobid.anasutil.anay.lited.BaseDataProvider.getBucketId(AppContext.getContext());
        this.typeFlag = FeatureFlags.getInstance().isVip() ? 1 : 0;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // addQueryParameter appends rather than replaces, so a URL that already carries one of
        // these names ends up with that key twice.
        HttpUrl httpUrl = request.url();

        //为每个请求添加参数
        HttpUrl url = httpUrl.newBuilder()
                .addQueryParameter("lang", language)
                .addQueryParameter("country", country)
                .addQueryParameter("pkname", packageName)
                .addQueryParameter("pkg_ver", String.valueOf(versionCode))
                .addQueryParameter("channel", channel)
                .addQueryParameter("os", "android")
                .addQueryParameter("apiver", apiVer)
                .addQueryParameter("bid", String.valueOf(bucketId))
                .addQueryParameter("type", String.valueOf(typeFlag))
                .build();

        RequestBody requestBody = request.body();
        Request newRequest;
        if (requestBody instanceof PhpRequestBody) {
            //处理 PHP 请求
            Logger2.log("DefaultInterceptor","intercept", "is php");
            // headers() replaces every header already on the request, so only the body's headers
            // are sent.
            Headers headers = Headers.of(((PhpRequestBody) requestBody).getHeaders());
            newRequest = request.newBuilder().url(url).headers(headers).build();
        } else {
            //处理普通请求
            newRequest = request.newBuilder().url(url).build();
        }
        return chain.proceed(newRequest);
    }
}
