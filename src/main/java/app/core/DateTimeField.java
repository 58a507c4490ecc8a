/*
 * Declares the whole contract of a date-time field as abstract methods with no shared logic. It
 * covers reading a value from a millisecond instant or a partial, text forms, adding, setting,
 * value ranges, rounding and leap checks. DelegatedDateTimeField implements each one by forwarding
 * it to a wrapped field.
 */
package app.core;

import java.util.Locale;

/**
 * A field of a date-time, such as the month of a year, read from and set on millisecond instants
 * and partials. Subclasses define every operation.
 */
public abstract class DateTimeField {

    public abstract boolean isLenient();

    /**
     * Every read, text and range method has separate instant and partial overloads, each one left
     * to the subclass.
     */
    public abstract int get(long instant);

    public abstract String getAsText(long instant, Locale locale);

    public abstract String getAsText(int fieldValue, Locale locale);

    public abstract String getAsText(ReadablePartial partial, Locale locale);

    public abstract String getAsShortText(long instant, Locale locale);

    public abstract String getAsShortText(int fieldValue, Locale locale);

    public abstract String getAsShortText(ReadablePartial partial, Locale locale);

    /**
     * add takes either an int or a long amount; both are abstract, so each subclass defines how
     * the two agree.
     */
    public abstract long add(long instant, int value);

    public abstract long add(long instant, long value);

    /**
     * The parameter order is the minuend first, then the subtrahend; the int form is defined
     * separately from the long one.
     */
    public abstract long getDifference(long minuendInstant, long subtrahendInstant);

    public abstract int getDifferenceAsInt(long minuendInstant, long subtrahendInstant);

    public abstract long set(long instant, int value);

    public abstract long set(long instant, String text, Locale locale);

    public abstract DurationField getDurationField();

    public abstract DurationField getRangeDurationField();

    public abstract int getMinimumValue();

    public abstract int getMinimumValue(long instant);

    public abstract int getMinimumValue(ReadablePartial instant);

    public abstract int getMinimumValue(ReadablePartial instant, int[] values);

    public abstract int getMaximumValue();

    public abstract int getMaximumValue(long instant);

    public abstract int getMaximumValue(ReadablePartial instant);

    public abstract int getMaximumValue(ReadablePartial instant, int[] values);

    /**
     * The five rounding modes and remainder are each declared on their own, so a subclass must
     * supply every one.
     */
    public abstract long roundFloor(long instant);

    public abstract long roundCeiling(long instant);

    public abstract long roundHalfFloor(long instant);

    public abstract long roundHalfCeiling(long instant);

    public abstract long roundHalfEven(long instant);

    public abstract long remainder(long instant);

    public abstract boolean isLeap(long instant);

    public abstract DurationField getLeapDurationField();

    public abstract boolean isSupported();

    public abstract int getMaximumTextLength(Locale locale);

    public abstract DateTimeFieldType getType();

    public abstract String getName();
}
