package app.core;

import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide list of the bridge web views that are alive. Views are held weakly, so a view
 * that is gone drops out of the list by itself.
 */
public class WebViewRegistry {
    public static final WebViewRegistry instance = new WebViewRegistry();

    public final List<WeakReference<WebView>> views = new ArrayList<>();

    public static WebViewRegistry getInstance() {
        return instance;
    }

    /**
     * Registering the same view twice keeps one entry.
     */
    public synchronized void register(WebView view) {
        Iterator<WeakReference<WebView>> iterator = views.iterator();
        while (iterator.hasNext()) {
            WebView registered = iterator.next().get();
            if (registered == null) {
                iterator.remove();
            } else if (registered == view) {
                return;
            }
        }
        views.add(new WeakReference<>(view));
    }
}
