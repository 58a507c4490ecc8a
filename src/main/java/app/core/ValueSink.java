/*
 * Callback base with empty int and boolean overloads for offset, limit, count, index and size.
 * Subclasses override only the notifications they need.
 */
package app.core;

public class ValueSink
{
    public void onOffset(final int offset) {}
    public void onOffset(final boolean offset) {}

    public void onLimit(final int limit) {}
    public void onLimit(final boolean limit) {}
    
    public void onCount(final int count) {}
    public void onCount(final boolean count) {}
    
    public void onIndex(final int index) {}
    public void onIndex(final boolean index) {}
    
    public void onSize(final int size) {}
    public void onSize(final boolean size) {}
}
