/*
 * Marker interface that adds no members to DataAccess.
 */
package app.core;

public interface ExtendedCallback extends DataAccess {
}
