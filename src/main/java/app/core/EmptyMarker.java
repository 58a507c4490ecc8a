/*
 * Defines an empty class with no fields, constructors or methods of its own.
 */
package app.core;

public class EmptyMarker {

}
