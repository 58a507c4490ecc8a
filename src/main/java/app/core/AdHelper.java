package app.core;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * The splash ad on screen now, if any: the splash entry records the container it shows in, and
 * release takes the ad out of it.
 */
public class AdHelper {
    public static WeakReference<ViewGroup> container;
    public static volatile boolean showing = false;

    public static void onShow(ViewGroup viewGroup) {
        container = new WeakReference<>(viewGroup);
        showing = true;
    }

    public static void onEnd() {
        showing = false;
        container = null;
    }

    public static boolean isShowing() {
        return showing;
    }

    public static void release() {
        ViewGroup viewGroup = container == null ? null : container.get();
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        onEnd();
    }
}
