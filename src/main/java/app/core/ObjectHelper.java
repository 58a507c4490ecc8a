package app.core;

/**
 * Argument checks of the Rx-style classes.
 */
public final class ObjectHelper {

    /**
     * Returns object, or throws NullPointerException with the message when it is null.
     */
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
