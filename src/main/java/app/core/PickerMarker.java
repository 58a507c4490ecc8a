/*
 * Declares no members of its own; it only extends BaseMarker.
 */
package app.core;

public interface PickerMarker extends BaseMarker {

}
