/*
 * Contract for objects that can be reset and report their ViewAttrs.
 */
package app.core;

public interface BaseMarker {
    void reset();

    ViewAttrs getAttrs();
}
