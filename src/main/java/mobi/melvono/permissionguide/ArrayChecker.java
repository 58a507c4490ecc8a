/*
 * Treats both a null array and a zero-length array as empty.
 */
package mobi.melvono.permissionguide;

public class ArrayChecker {
    public static <T> boolean isEmpty(T[] items) {
        return !(items != null && items.length > 0);
    }
}
