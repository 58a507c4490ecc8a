package app.core;

import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Monitors changes in the Android navigation bar visibility and notifies registered listeners.
 * Uses {@link ContentObserver} to detect changes in the "navigationbar_is_min" system setting.
 */
public final class NavigationBarObserver extends ContentObserver {

    /**
     * The instance is created the first time InstanceHolder is touched, and the JVM makes that
     * thread-safe. The public constructor still allows separate instances.
     */
    public static class InstanceHolder {
        public static final NavigationBarObserver instance = new NavigationBarObserver();

        public static NavigationBarObserver getInstance() {
            return InstanceHolder.instance;
        }
    }

    public NavigationBarObserver() {
        // Binding the handler to the main looper delivers onChange on the main thread.
        super(new Handler(Looper.getMainLooper()));
    }

    public static NavigationBarObserver getInstance() {
        return InstanceHolder.getInstance();
    }

    public ArrayList<NavigationBarListener> listeners;
    public Application application;
    public Boolean registered = false;

    /**
     * Registers this observer with the ContentResolver to listen for changes to the navigation bar setting.
     *
     * @param application The application context.
     */
    public void register(Application application) {
        // Stored before the guards, so a repeat call replaces the application even though
        // registration happens at most once.
        this.application = application;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || application == null || application.getContentResolver() == null)
            return;
        
        // Prevents registering this observer with the resolver twice. Nothing in this class sets
        // it back to false.
        if(registered)
            return;
        Uri uri = Settings.System.getUriFor("navigationbar_is_min");
        if (uri != null) {
            // Passing true also reports changes to URIs below this one.
            this.application.getContentResolver().registerContentObserver(uri, true, this);
            registered = true;
        }
    }

    /**
     * Adds a listener to be notified of navigation bar visibility changes.
     *
     * @param listener The {@link NavigationBarListener} to add.
     */
    public void addListener(NavigationBarListener listener) {
        if (listener == null)
            return;

        if (listeners == null)
            listeners = new ArrayList<>();

        // Duplicates are dropped by equals, so each listener is called at most once per change.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * Removes a previously added listener.
     *
     * @param listener The {@link NavigationBarListener} to remove.
     */
    public void removeListener(NavigationBarListener listener) {
        if (listener != null && listeners != null)
            listeners.remove(listener);
    }

    /**
     * Called when the observed setting changes.
     * It reads the navigation bar setting and notifies all registered listeners.
     *
     * @param selfChange true if this is a self-change notification.
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || application == null || application.getContentResolver() == null)
            return;

        // With no listeners, the setting is not read at all.
        if (listeners == null || listeners.isEmpty())
            return;

        // A missing setting reads as 0. Listeners get true unless the value is exactly 1, so 0 and
        // 2 both pass true.
        int isMin = Settings.System.getInt(application.getContentResolver(), "navigationbar_is_min", 0);
        Iterator<NavigationBarListener> iterator = listeners.iterator();
        // Listeners must not add or remove listeners from inside the callback. Changing the list
        // during iteration makes the iterator throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            NavigationBarHandler listener = iterator.next();
            listener.onVisibilityChanged(isMin != 1);
        }
    }
}
