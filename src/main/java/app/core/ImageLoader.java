package app.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Loads the image of one uri off the main thread and sends it to the handler as the message
 * object (what = 1 loaded, what = 0 failed).
 */
public abstract class ImageLoader implements Runnable {
    public final Handler handler;
    public final String uri;

    public ImageLoader(Handler handler, String uri) {
        this.handler = handler;
        this.uri = uri;
    }

    public abstract Bitmap load(String uri);

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            bitmap = load(uri);
        } catch (Throwable ignored) {
        }
        if (handler != null) {
            Message msg = handler.obtainMessage(bitmap != null ? 1 : 0, bitmap);
            handler.sendMessage(msg);
        }
    }
}
