package app.core;

/**
 * Event bus of the home, me, floating ball, WeChat, big file and app manager pages.
 * It hands out the app's one org.greenrobot EventBus, so events posted here reach subscribers
 * registered through any of the app's bus accessors.
 */
public final class EventBusHelper {
    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
