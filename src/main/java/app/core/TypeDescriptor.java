/*
 * Describes a type by its enclosing descriptor, its AdField members and its raw class.
 */
package app.core;

public interface TypeDescriptor {

    TypeDescriptor getEnclosing();

    AdField[] getMembers();

    Class<?> getRawClass();
}
