/*
 * Static guards that return the checked reference or throw. They throw NullPointerException for
 * null and IllegalArgumentException for a false condition, with an optional message.
 */
package app.core;

public final class Preconditions {

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * Checks the arguments in order and stops at the first null. The exception carries no message,
     * so it does not say which position failed. A null array itself also throws, from the loop.
     */
    public static void requireAllNonNull(Object... objs) {
        for (Object obj : objs) {
            if (obj == null) {
                throw new NullPointerException();
            }
        }
    }

    public static void checkArgument(boolean arg) {
        if (!arg) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean arg, String message) {
        if (!arg) {
            throw new IllegalArgumentException(message);
        }
    }
}
