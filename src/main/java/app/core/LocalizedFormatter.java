/*
 * Formats a keyed text for a locale, as singular or plural, with a fallback value.
 */
package app.core;

import java.util.Locale;

public interface LocalizedFormatter {
	
	String format(Locale locale, String key, String fallbackValue);
	
	String formatPlural(Locale locale, String key, String fallbackValue);

}
