/*
 * Callback that ArrayUtil.forEach runs on each element.
 */
package mobi.melvono.permissionguide;

public interface ItemConsumer<T> {
    void accept(T item);
}
