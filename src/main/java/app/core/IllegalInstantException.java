/*
 * Signals a local time that falls in a time-zone offset gap, with a message naming that local time
 * and the zone.
 */
package app.core;

public class IllegalInstantException extends IllegalArgumentException {

	public static final long serialVersionUID = 2858712538216L;

    public static String buildMessage(final long instantLocal, final String zoneId) {
        DateTimeFormatter fmt = DateTimeFormatter.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
        // The local millis are printed as a date-time with milliseconds; the zone id is appended
        // in parentheses only when it is non-null.
        String instantLocalStr = fmt.print(new LocalDateTime(instantLocal));
        return "Illegal instant due to time zone offset transition (daylight savings time 'gap'): " + instantLocalStr
            + (zoneId != null? " (" + zoneId + ')': "");
    }

    public IllegalInstantException(final long instantLocal, final String zoneId) {
        super(buildMessage(instantLocal, zoneId));
    }

    public IllegalInstantException(final String message) {
        super(message);
    }
}
