package app.core;

/**
 * Event bus of the function page and the app uninstall list.
 * It hands out the app's one org.greenrobot EventBus, so events posted here reach subscribers
 * registered through any of the app's bus accessors.
 */
public final class EventBusManager {
    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
