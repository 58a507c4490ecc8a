package app.core;

/**
 * First step of the application's start: gives the app-wide helpers that read files through a
 * Context (the junk scan's path white list) the application context.
 */
public final class Bootstrap {

    private Bootstrap() {
    }

    public static void init() {
        PathWhitelist.getInstance().init(AppContext.getContext());
    }
}
