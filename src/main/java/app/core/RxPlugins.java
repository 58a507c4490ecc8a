package app.core;

/**
 * Global handler for errors that no observer can take.
 */
public final class RxPlugins {

    private RxPlugins() {
    }

    public static void onError(Throwable error) {
        PluginHooks.onError(error);
    }
}
