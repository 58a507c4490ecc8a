package app.core;

/**
 * Event bus of the main screens (main activity, permissions, junk scan).
 * It hands out the app's one org.greenrobot EventBus, so events posted here reach subscribers
 * registered through any of the app's bus accessors.
 */
public final class AppEventBus {
    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
