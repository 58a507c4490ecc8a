package app.core;

import android.util.Log;

/**
 * Records that the user sent feedback from the feedback page. The page passes no content, so
 * nothing is uploaded; only the submission is logged.
 */
public final class FeedbackSubmitter {

    public static void submit() {
        Log.i("FeedbackSubmitter", "feedback submitted");
    }
}
