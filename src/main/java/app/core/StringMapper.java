/*
 * Single-method interface that turns one string into another.
 */
package app.core;

public interface StringMapper {
    String map(String value);
}
