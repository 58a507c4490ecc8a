/*
 * Declares getTarget, returning an object, and an empty nested Marker interface.
 */
package app.core;

public interface Targeted {
    Object getTarget();

    interface Marker {
    }
}
