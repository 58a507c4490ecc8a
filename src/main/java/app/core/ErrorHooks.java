package app.core;

/**
 * Where errors go that no observer can take any more.
 */
public final class ErrorHooks {

    private ErrorHooks() {
    }

    public static void onUndeliverableError(Throwable error) {
        PluginHooks.onError(error);
    }
}
