package app.core;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the page that is about to open a result page (the clean animation of a boost, cooling or
 * battery saving), so the result page can tell where it was opened from while that page lives.
 * Provider.get gives the one instance.
 */
public class ResultPageHooks {

    public static class Provider {
        private static final ResultPageHooks INSTANCE = new ResultPageHooks();

        public static ResultPageHooks get() {
            return INSTANCE;
        }
    }

    private WeakReference<Activity> source = new WeakReference<>(null);

    public void attach(Activity activity) {
        source = new WeakReference<>(activity);
    }
}
