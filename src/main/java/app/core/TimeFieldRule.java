/*
 * Declares a marker subtype of Targeted that adds no members.
 */
package app.core;

public interface TimeFieldRule extends Targeted {

}
