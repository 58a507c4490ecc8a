package app.core;

/**
 * Event bus of the cleaner service and the deep clean image page.
 * It hands out the app's one org.greenrobot EventBus, so events posted here reach subscribers
 * registered through any of the app's bus accessors.
 */
public final class EventHub {
    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
