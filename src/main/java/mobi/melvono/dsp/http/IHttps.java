package mobi.melvono.dsp.http;

/**
 * The DSP's HTTP client: JSON get/post and file downloads to the ad cache.
 */
public interface IHttps {

    void downloadFile(String url, VolleyHttps.ResultCallback callback);

    boolean isRunningDownload(String url);

    void get(String url, Callback callback);

    void post(String url, String json, Callback callback);
}
