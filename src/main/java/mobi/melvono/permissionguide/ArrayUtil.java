/*
 * Runs a consumer on each element of an array in index order, and does nothing for a null or empty
 * array.
 */
package mobi.melvono.permissionguide;

public class ArrayUtil {
    public static <T> void forEach(T[] items, ItemConsumer<T> consumer) {
        if(items != null && items.length > 0) {
            Object[] array = items;
            int length = items.length;

            for(int index = 0; index < length; ++index) {
                T item = (T) array[index];
                consumer.accept(item);
            }
        }

    }
}
