/*
 * Adds a per-item boolean test on top of Selector.
 */
package app.core;

public interface ItemFilter<T> extends Selector<T>
{
    boolean test( T item );
}
