/*
 * Returns a map of string headers chosen for the given URL.
 */
package app.core;

import java.util.Map;

public interface HeaderProvider {
    Map<String, String> getHeaders(String url);
}
