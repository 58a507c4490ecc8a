/*
 * Interface that adds no members of its own beyond DataAccess.
 */
package app.core;

public interface DataStore extends DataAccess {

}
