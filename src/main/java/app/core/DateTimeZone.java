package app.core;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A time zone: the offset from UTC at each instant, by ID. UTC is the fixed zero zone; getDefault
 * gives the zone of the device (java.util.TimeZone's default).
 */
public abstract class DateTimeZone implements Serializable {

    public static final DateTimeZone UTC = new UtcZone();

    private static volatile DateTimeZone defaultZone;

    public static DateTimeZone getDefault() {
        DateTimeZone zone = defaultZone;
        if (zone == null) {
            TimeZone tz = TimeZone.getDefault();
            zone = "UTC".equals(tz.getID()) ? UTC : new SystemZone(tz);
            defaultZone = zone;
        }
        return zone;
    }

    private final String id;

    protected DateTimeZone(String id) {
        if (id == null) {
            throw new IllegalArgumentException("Id must not be null");
        }
        this.id = id;
    }

    public final String getID() {
        return id;
    }

    /** Key of the zone's short name at the instant, e.g. "UTC" or "CST". */
    public abstract String getNameKey(long instant);

    /** Milliseconds to add to UTC to get local time at the instant. */
    public abstract int getOffset(long instant);

    /** The offset without daylight saving at the instant. */
    public abstract int getStandardOffset(long instant);

    public abstract boolean isFixed();

    /**
     * The offset to subtract from a local instant to get UTC: the offset at the local instant,
     * corrected once for a change of offset between the local and the UTC instant.
     */
    public int getOffsetFromLocal(long instantLocal) {
        int offsetLocal = getOffset(instantLocal);
        return getOffset(instantLocal - offsetLocal);
    }

    public long convertUTCToLocal(long instantUTC) {
        return instantUTC + getOffset(instantUTC);
    }

    public long convertLocalToUTC(long instantLocal) {
        return instantLocal - getOffsetFromLocal(instantLocal);
    }

    /** A zone whose offsets come from java.util.TimeZone. */
    static final class SystemZone extends DateTimeZone {
        private static final long serialVersionUID = 1L;
        private final TimeZone tz;

        SystemZone(TimeZone tz) {
            super(tz.getID());
            this.tz = tz;
        }

        @Override
        public String getNameKey(long instant) {
            return tz.getDisplayName(tz.inDaylightTime(new Date(instant)), TimeZone.SHORT, Locale.US);
        }

        @Override
        public int getOffset(long instant) {
            return tz.getOffset(instant);
        }

        @Override
        public int getStandardOffset(long instant) {
            return tz.inDaylightTime(new Date(instant)) ? tz.getOffset(instant) - tz.getDSTSavings() : tz.getOffset(instant);
        }

        @Override
        public boolean isFixed() {
            return !tz.useDaylightTime();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof SystemZone && getID().equals(((SystemZone) o).getID());
        }

        @Override
        public int hashCode() {
            return getID().hashCode();
        }
    }
}
