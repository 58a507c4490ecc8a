package app.core;

import java.util.Set;

/**
 * Holds time zones by ID; getAvailableIDs lists the IDs that getZone can be asked for.
 */
public interface ZoneProvider {

	Set<String> getAvailableIDs();

	DateTimeZone getZone(String id);
}
