package app.core;

/**
 * A unit of time, such as days, that can be added to an instant and counted between two instants.
 */
public abstract class DurationField {

    public abstract long add(long instant, int value);

    public abstract long add(long instant, long value);

    /** Whole units from subtrahendInstant to minuendInstant. */
    public abstract long getDifference(long minuendInstant, long subtrahendInstant);

    public int getDifferenceAsInt(long minuendInstant, long subtrahendInstant) {
        return SafeMath.toIntExact(getDifference(minuendInstant, subtrahendInstant));
    }
}
