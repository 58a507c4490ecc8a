/*
 * Callback that takes one value and may throw any checked exception.
 */
package app.core;

public interface Consumer<T> {

    void accept(T runnable) throws Exception;
}
