/*
 * Performs HTTP calls through one shared request queue. GET and POST hand the response text to a
 * Callback, and downloadFile fetches a URL's bytes into a local file. Downloads write into a
 * ".tmp" sibling first and rename it to the final path after the write. runningList holds each
 * path whose fetch is pending. Download outcomes reach ResultCallback through MainHandler, which
 * posts them to the main looper. POST bodies are the given JSON string run through
 * AesVcUtil.encrypt and encoded with the request's params encoding.
 */
package mobi.melvono.dsp.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.core.NetworkResponse;
import app.core.RequestQueue;
import app.core.StringRequest;
import app.core.Transition;
import app.core.Volley;
import app.core.ErrorInfo;

import mobi.melvono.dsp.utils.AesVcUtil;
import mobi.melvono.dsp.utils.Androids;
import mobi.melvono.dsp.utils.Logger;
import mobi.melvono.dsp.utils.MainHandler;

import org.json.JSONObject;

public class VolleyHttps implements IHttps {

    public static final String TAG = VolleyHttps.class.getSimpleName().toString();
    /**
     * Process-wide instance, null until the first getInstance call creates it.
     */
    public static       IHttps instance   = null;
    /**
     * Local file paths (from Androids.getVideoPath) of downloads in flight. An entry is added just
     * before the request is queued and removed on a write success, a write failure or an error
     * response.
     */
    public List<String> runningList = new ArrayList<>();
    public Handler             okHttpHandler;
    public RequestQueue        queue;

    public VolleyHttps(Context context) {
        okHttpHandler = new Handler(context.getMainLooper());
        queue = Volley.newRequestQueue(context);
    }

    /**
     * Double-checked lazy creation. It passes the application context, so the long-lived instance
     * keeps that rather than the caller's context.
     */
    public static IHttps getInstance(Context context) {
        if (instance == null) {
            synchronized (VolleyHttps.class) {
                if (instance == null) {
                    instance = new VolleyHttps(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    public static void cancleDown(){

    }

    @Override
    public void downloadFile(String url, final ResultCallback callback) {
            okHttpDownload( url,callback);
    }

    @Override
    public boolean isRunningDownload(final String url) {
        // Looks up the same path string that okHttpDownload adds, so this is true from queuing
        // until the response or error listener has run.
        final String urlMd5 = Androids.getVideoPath(url);
        return runningList.contains(urlMd5);
    }

    /**
     * Returns without any callback when the final file already exists, or when a .tmp file exists
     * and its path is still in runningList. A .tmp with no running entry is deleted and the file
     * is fetched again.
     */
    private void okHttpDownload(String url, final ResultCallback callback) {
        final String path = Androids.getVideoPath(url);
        final File file = new File(path);
        final File tmpFile = new File(path + ".tmp");
        if (file.exists()) {
            return;
        }
        if (tmpFile.exists()) {
            if (runningList.contains(path)) {
                return;
            } else {
                tmpFile.delete();
            }
        }
        // Recorded so isRunningDownload reports this path, and so a .tmp seen by a later call is
        // left alone rather than deleted.
        runningList.add(path);

        FileRequest fileRequest = new FileRequest(url, new Transition.ResponseListener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                FileOutputStream outputStream = null;
                try {
                    // Bytes go to the .tmp file and are renamed to the final name only after write
                    // and flush, so the file.exists() check above sees just fully written files.
                    outputStream = new FileOutputStream(tmpFile);
                    byte[] data = response;
                    outputStream.write(data, 0, data.length);
                    outputStream.flush();
                    tmpFile.renameTo(file);
                    Logger.e("RewardAd okHttpDownload success " + file.getAbsolutePath());
                    sendSuccessResultCallback(file.getAbsoluteFile(), callback);
                } catch (IOException e) {
                    sendFailedStringCallback(e.getLocalizedMessage(), callback);
                } finally {
                    // Runs whether the write succeeded or threw, so the path never stays marked as
                    // running after the response is handled.
                    runningList.remove(path);
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, new Transition.ErrorListener() {
            @Override
            public void onErrorResponse(ErrorInfo error) {
                // Unmarks the path before reporting, so a retry from the error callback is not
                // blocked by a stale entry.
                runningList.remove(path);
                sendFailedStringCallback(error.getMessage(), callback);
            }
        });
        queue.add(fileRequest);
    }

    @Override
    public void get(String url, final Callback callback) {

        // The response string, or the error's message, is passed straight to callback.
        StringRequest stringRequest = new StringRequest(url, new Transition.ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(response);
            }
        }, new Transition.ErrorListener() {
            @Override
            public void onErrorResponse(ErrorInfo error) {
                callback.onFailure(error.getMessage());
            }
        });

        queue.add(stringRequest);

    }

    @Override
    public void post(String url, final String json, final Callback callback) {
        // Method 1 is POST
        StringRequest stringRequest = new StringRequest(1, url,
                new Transition.ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (callback != null)
                            callback.onResponse(response);
                    }
                },
                new Transition.ErrorListener() {
                    @Override
                    public void onErrorResponse(ErrorInfo error) {
                        if (callback != null) {
                            // Prefers the detailed text from parseVolleyError. When that is empty,
                            // for example when the error has no network response, it falls back to
                            // error.getMessage().
                            String parseError = parseVolleyError(error);
                            callback.onFailure(TextUtils.isEmpty(parseError) ? error.getMessage() : parseError);
                        }
                    }
                }) {

            @Override
            public byte[] getBody() {
                byte[] content = null;
                try {
                    String dest = AesVcUtil.encrypt(json);

                    content = dest.getBytes(getParamsEncoding());
                } catch (UnsupportedEncodingException e) {
                }

                return content;
            }
        };

        queue.add(stringRequest);

    }

    /**
     * Builds a readable error description. Example: status 400 with body {"code":"E1","msg":"bad"}
     * gives "StatusCode[400] code[E1] msg[bad] ". Status 500 gives only "StatusCode[500] ". A null
     * error or null network response gives "". If the 400 body fails to parse, the exception is
     * printed and only the status part is kept.
     */
    private String parseVolleyError(ErrorInfo error) {
        StringBuilder sb = new StringBuilder();
        NetworkResponse response = error == null ? null : error.networkResponse;
        if (response != null) {
            sb.append("StatusCode[").append(response.statusCode).append("] ");

            if (response.statusCode == 400) {
                try {
                    // Decodes the body with the platform default charset.
                    String data = new String(response.data);
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    if (!TextUtils.isEmpty(code))
                        sb.append("code[").append(code).append("] ");
                    if (!TextUtils.isEmpty(msg))
                        sb.append("msg[").append(msg).append("] ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }


    /**
     * Posts to the main thread; a null callback is ignored there.
     */
    private void sendFailedStringCallback(final String msg, final ResultCallback callback) {
        MainHandler.getInstance().run(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

    private <T> void sendProgressCallBack(final double total, final double current, final ResultCallback<T> callBack) {
        MainHandler.getInstance().run(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onProgress(total, current);
                }
            }
        });
    }

    /**
     * In this class object is the downloaded File, delivered on the main thread; a null callback
     * is ignored.
     */
    private void sendSuccessResultCallback(final Object object, final ResultCallback callback) {
        MainHandler.getInstance().run(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(object);
                }

            }
        });
    }

    /**
     * Receiver for download outcomes. In this class onResponse gets the saved File and onError
     * gets a message string.
     */
    abstract public static class ResultCallback<T> {

        public abstract void onError(String message);

        public abstract void onProgress(double total, double current);

        public abstract void onResponse(T message);
    }

}
