package app.core;

import java.util.Set;

/**
 * Holds ad results by name; getKeys lists the names that getResult can be asked for.
 */
public interface AdResultSource {

	Set<String> getKeys();

	DateTimeZone getResult(String adName);
}
