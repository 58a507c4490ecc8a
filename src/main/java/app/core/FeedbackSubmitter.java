package app.core;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the user's feedback from the feedback page: one form POST (content and contact) to the
 * feedback server, on the IO scheduler. The server address is one setting, feedbackUrl (from the
 * system property "feedback.url" when set). A failed upload is only logged.
 */
public final class FeedbackSubmitter {
    public static final String DEFAULT_FEEDBACK_URL = "https://feedback.example/feedback";

    public static volatile String feedbackUrl = System.getProperty("feedback.url", DEFAULT_FEEDBACK_URL);

    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static void submit(String content, String contact) {
        final Request request = new Request.Builder().url(feedbackUrl)
                .post(new FormBody.Builder().add("content", content).add("contact", contact).build())
                .build();
        IoScheduler.getInstance().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try (Response response = client.newCall(request).execute()) {
                    Log.i("FeedbackSubmitter", "feedback sent: HTTP " + response.code());
                } catch (IOException e) {
                    Log.w("FeedbackSubmitter", "feedback not sent", e);
                }
            }
        });
    }
}
