package app.core;

/**
 * A unit of time, such as days, that can be added to an instant and counted between two instants.
 */
public abstract class DurationField implements Comparable<DurationField> {

    public abstract long add(long instant, int value);

    public abstract long add(long instant, long value);

    /** Whole units from subtrahendInstant to minuendInstant. */
    public abstract long getDifference(long minuendInstant, long subtrahendInstant);

    /** Length of one unit in milliseconds (the average for variable units such as months). */
    public abstract long getUnitMillis();

    /** Whether the chronology supports this unit. */
    public boolean isSupported() {
        return true;
    }

    /** Orders units by length: a shorter unit compares lower. */
    @Override
    public int compareTo(DurationField other) {
        return Long.compare(getUnitMillis(), other.getUnitMillis());
    }

    public int getDifferenceAsInt(long minuendInstant, long subtrahendInstant) {
        return SafeMath.toIntExact(getDifference(minuendInstant, subtrahendInstant));
    }
}
