/*
 * Supplies Gregorian calendar rules (leap years, year start instants, year range) with one shared
 * instance for each time zone and minimum-days-in-first-week value. getInstance keeps an array of
 * seven slots per zone. It builds the UTC instance first and wraps it in a zoned chronology for
 * other zones, so zoned instances share the UTC arithmetic. readResolve sends deserialized objects
 * back through the same cache.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public final class GregorianChronology extends BasicChronology {
    public static final long serialVersionUID = -861407383323710522L;
    public static final ConcurrentHashMap<DateTimeZone, GregorianChronology[]> cache = new ConcurrentHashMap<>();
    /**
     * Declared after cache because static fields initialize in order, and getInstance needs the
     * map to exist.
     */
    public static final GregorianChronology ISO_UTC = getInstance(DateTimeZone.UTC);

    public static GregorianChronology getInstance(DateTimeZone zone) {
        return getInstance(zone, 4);
    }

    /**
     * putIfAbsent makes concurrent callers share one array per zone, and the lock on that array
     * ensures each slot is built only once. For example, a value of 4 uses slot 3, while 0 or 8
     * falls outside the seven slots and is rejected.
     */
    public static GregorianChronology getInstance(DateTimeZone zone, int minDaysInFirstWeek) {
        if (zone == null) {
            zone = DateTimeZone.getDefault();
        }
        GregorianChronology[] chronos = cache.get(zone);
        if (chronos == null) {
            chronos = new GregorianChronology[7];
            GregorianChronology[] existing = cache.putIfAbsent(zone, chronos);
            if (existing != null) {
                chronos = existing;
            }
        }
        int index = minDaysInFirstWeek - 1;
        GregorianChronology chrono;
        try {
            chrono = chronos[index];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException("Invalid min days in first week: " + minDaysInFirstWeek);
        }
        if (chrono == null) {
            synchronized (chronos) {
                chrono = chronos[index];
                if (chrono == null) {
                    if (zone == DateTimeZone.UTC) {
                        chrono = new GregorianChronology(null, null, minDaysInFirstWeek);
                    } else {
                        // The recursive call creates or reuses the UTC instance with the same
                        // minimum days, which becomes the base of the zoned instance.
                        chrono = new GregorianChronology(ZonedChronology.getInstance(getInstance(DateTimeZone.UTC, minDaysInFirstWeek), zone), null, minDaysInFirstWeek);
                    }
                    chronos[index] = chrono;
                }
            }
        }
        return chrono;
    }

    public static GregorianChronology getInstanceUTC() {
        return ISO_UTC;
    }

    public GregorianChronology(Chronology base, Object param, int minDaysInFirstWeek) {
        super(base, param, minDaysInFirstWeek);
    }

    private Object readResolve() {
        Chronology base = getBase();
        int minDays = getMinimumDaysInFirstWeek();
        // A stored value of 0 is read as the default of 4.
        if (minDays == 0) {
            minDays = 4;
        }
        if (base == null) {
            return getInstance(DateTimeZone.UTC, minDays);
        }
        return getInstance(base.getZone(), minDays);
    }

    @Override
    public boolean isLeapYear(int year) {
        // year & 3 tests divisibility by 4 and also works for negative years. For example, 100 is
        // not a leap year, but 400 and -4 are.
        return (year & 3) == 0 && (year % 100 != 0 || year % 400 == 0);
    }

    @Override
    public long getAverageMillisPerYear() {
        return 31556952000L;
    }

    @Override
    public long getAverageMillisPerYearDividedByTwo() {
        return 15778476000L;
    }

    @Override
    public long getAverageMillisPerMonth() {
        return 2629746000L;
    }

    @Override
    public long getApproxMillisAtEpochDividedByTwo() {
        return 31083597720000L;
    }

    @Override
    public int getMinYear() {
        return -292275054;
    }

    @Override
    public int getMaxYear() {
        return 292278993;
    }

    @Override
    public long getYearStartMillis(int year) {
        // Counts the leap days in years before this one, shifts by a fixed day count and converts
        // days to milliseconds. For negative years, the +3 >> 2 terms round toward negative
        // infinity. For year 8: 8 >> 2 = 2, minus 1 because 8 is itself leap, leaves 1 earlier
        // leap year.
        int leapYears = year / 100;
        if (year < 0) {
            leapYears = ((((year + 3) >> 2) - leapYears) + ((leapYears + 3) >> 2)) - 1;
        } else {
            int leapYearsSoFar = (year >> 2) - leapYears;
            leapYears = leapYearsSoFar + (leapYears >> 2) + (isLeapYear(year) ? -1 : 0);
        }
        return (((((long) year) * 365) + ((long) (leapYears - 719527))) * 24) * 3600 * 1000;
    }

    @Override
    public Chronology withUTC() {
        return ISO_UTC;
    }

    @Override
    public Chronology withZone(DateTimeZone zone) {
        if (zone == null) {
            zone = DateTimeZone.getDefault();
        }
        // Returns this when the zone is unchanged, and otherwise the cached instance for the new
        // zone.
        return (zone != getZone() ? getInstance(zone) : this);
    }

    @Override
    public void assemble(Assembly.FieldAssembly fields) {
        // Only instances without a base assemble Gregorian fields here.
        if (getBase() == null) {
            super.assemble(fields);
        }
    }
}
