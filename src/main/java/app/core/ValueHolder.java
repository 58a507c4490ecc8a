/*
 * Holds one value in a final field; the bus argument is not kept.
 */
package app.core;

public final class ValueHolder {

    public final Object value;

    public ValueHolder(EventBus bus, Object value) {
        this.value = value;
    }

}
