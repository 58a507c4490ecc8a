/*
 * Represents the UTC time zone with a fixed offset of zero, so both conversions between UTC and
 * local instants return their input unchanged. Any two UtcZone objects are equal, and the hash
 * comes from the ID "UTC", which keeps it consistent with that equality. The shared instance is
 * UTC.
 */
package app.core;

public final class UtcZone extends DateTimeZone {

    public static final DateTimeZone UTC = new UtcZone();
    public static final long serialVersionUID = -3513011772763289092L;

    public UtcZone() {
        super("UTC");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UtcZone;
    }

    @Override
    public int hashCode() {
        return getID().hashCode();
    }

    @Override
    public int getOffset(long instant) {
        return 0;
    }

    @Override
    public String getNameKey(long instant) {
        return "UTC";
    }

    @Override
    public boolean isFixed() {
        return true;
    }

    @Override
    public int getStandardOffset(long instant) {
        return 0;
    }

    @Override
    public int getOffsetFromLocal(long instantLocal) {
        return 0;
    }

    @Override
    public long convertUTCToLocal(long instantUTC) {
        return instantUTC;
    }

    @Override
    public long convertLocalToUTC(long instantLocal) {
        return instantLocal;
    }

}
