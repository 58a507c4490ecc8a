package app.core;

/**
 * Helpers for the date field classes.
 */
public final class FieldUtils {

    private FieldUtils() {
    }

    /** Null-safe equality. */
    public static boolean equals(Object object1, Object object2) {
        if (object1 == object2) {
            return true;
        }
        if (object1 == null || object2 == null) {
            return false;
        }
        return object1.equals(object2);
    }

    /** Throws IllegalFieldValueException unless lowerBound <= value <= upperBound. */
    public static void checkIndex(DateTimeField field, int value, int lowerBound, int upperBound) {
        SafeMath.checkIndex(field, value, lowerBound, upperBound);
    }
}
