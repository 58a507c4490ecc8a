package app.core;

import java.io.Serializable;

/**
 * A period of time as a count of each standard unit: years, months, weeks, days, hours, minutes
 * and seconds.
 */
public abstract class BasePeriod implements ReadablePeriod, Serializable {
    public static final long serialVersionUID = -2110953284060001145L;

    /** The set of units every period here is made of. */
    public static final FieldType STANDARD = new FieldType("Standard");

    public static final DurationFieldType[] TYPES = {
            DurationFieldType.years(), DurationFieldType.months(), DurationFieldType.weeks(),
            DurationFieldType.days(), DurationFieldType.hours(), DurationFieldType.minutes(),
            DurationFieldType.seconds()};

    /** Lengths of the precise units (weeks to seconds) in milliseconds; years and months vary. */
    public static final long[] PRECISE_MILLIS = {0L, 0L, 604800000L, 86400000L, 3600000L, 60000L, 1000L};

    public final int[] values;

    /** The zero period. */
    public BasePeriod() {
        values = new int[TYPES.length];
    }

    /**
     * A duration split into weeks, days, hours, minutes and seconds, which are the same length in
     * every zone; years and months stay zero.
     */
    public BasePeriod(long duration, DateTimeZone zone) {
        values = new int[TYPES.length];
        long rest = duration;
        for (int i = 0; i < TYPES.length; i++) {
            if (PRECISE_MILLIS[i] > 0) {
                values[i] = SafeMath.toIntExact(rest / PRECISE_MILLIS[i]);
                rest = rest % PRECISE_MILLIS[i];
            }
        }
    }

    /** A duration split into the units as the chronology counts them from instant 0. */
    public BasePeriod(long duration, Chronology chronology) {
        values = chronology.getIntervalValues(this, 0L, duration);
    }

    public BasePeriod(int years, int months, int weeks, int days,
                      int hours, int minutes, int seconds, Chronology chronology) {
        values = new int[]{years, months, weeks, days, hours, minutes, seconds};
    }

    @Override
    public FieldType getPeriodType() {
        return STANDARD;
    }

    @Override
    public int size() {
        return TYPES.length;
    }

    @Override
    public int getValue(int index) {
        return values[index];
    }

    @Override
    public DurationFieldType getFieldType(int index) {
        return TYPES[index];
    }

    public MutablePeriod getPeriod() {
        return toMutablePeriod();
    }

    /** A mutable copy of this period. */
    public MutablePeriod toMutablePeriod() {
        MutablePeriod copy = new MutablePeriod();
        System.arraycopy(values, 0, copy.values, 0, values.length);
        return copy;
    }
}
