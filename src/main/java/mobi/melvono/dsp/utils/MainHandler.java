/*
 * Runs Runnables on the main thread by posting them to a main-looper Handler; the holder class
 * supplies one shared instance.
 */
package mobi.melvono.dsp.utils;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {

    public static Handler handler = new Handler(Looper.getMainLooper());

    public static MainHandler getInstance() {
        return Holder.instance;
    }

    public void run(Runnable runnable) {
        handler.post(runnable);
    }

    public static final class Holder {
        public static final MainHandler instance = new MainHandler();
    }
}
