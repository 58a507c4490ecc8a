/*
 * Declares, with no behaviour of its own, the calendar contract a concrete subclass must supply:
 * per-unit date-time fields and duration fields, zone switching through withZone and withUTC,
 * conversion of field values to and from millisecond instants, and a string form.
 */
package app.core;

public abstract class Chronology {

    public abstract DurationField getWeekyearsDuration();

    public abstract DurationField getDaysDuration();

    public abstract Chronology withZone(DateTimeZone zone);

    public abstract Chronology withUTC();

    public abstract DateTimeField getYearField();

    public abstract DateTimeField getCenturyField();

    public abstract DateTimeField getWeekyearField();

    public abstract DateTimeField getEraField();

    public abstract DateTimeField getMonthOfYearField();

    public abstract DateTimeField getDayOfMonthField();

    public abstract DateTimeField getWeekOfWeekyearField();

    public abstract DateTimeField getHourOfDayField();

    public abstract DateTimeField getMinuteOfHourField();

    public abstract DateTimeField getSecondOfMinuteField();

    public abstract DateTimeField getMillisOfSecondField();

    public abstract DateTimeField getMillisOfDayField();

    public abstract DateTimeZone getZone();

    /**
     * In this time-of-day overload, millis is the last argument.
     */
    public abstract long toMillis(int hourOfDay, int minuteOfHour, int secondOfMinute,
                                  int millis);

    /**
     * Unlike the time-of-day overload, millis sits fourth, before hourOfDay, minuteOfHour and
     * secondOfMinute, so arguments passed in clock order land in the wrong slots.
     */
    public abstract long toMillis(int year, int monthOfYear, int dayOfMonth, int millis,
                                  int hourOfDay, int minuteOfHour, int secondOfMinute);

    public abstract DurationField getMillisDuration();

    public abstract DateTimeField getYearOfCenturyField();

    public abstract DurationField getHalfdaysDuration();

    public abstract DurationField getMinutesDuration();

    public abstract DurationField getMonthsDuration();

    public abstract DurationField getSecondsDuration();

    public abstract DurationField getWeeksDuration();

    public abstract DurationField getYearsDuration();

    public abstract DurationField getCenturiesDuration();

    public abstract DurationField getErasDuration();

    public abstract DateTimeField getDayOfWeekField();

    public abstract DateTimeField getHalfdayField();

    public abstract DateTimeField getHourField();

    public abstract DateTimeField getDayOfYearField();

    public abstract DateTimeField getDayField();

    public abstract DateTimeField getMinuteField();

    public abstract DateTimeField getSecondField();


    /**
     * Declared alongside getWeeksDuration; nothing in this class ties the two together, so each
     * subclass supplies both.
     */
    public abstract DurationField getWeekDurationField();

    public abstract DateTimeField getWeekField();

    public abstract DateTimeField getClockhourField();

    public abstract DateTimeField getOffsetField();

    /**
     * setValues and getValues move field values between an int array and a ReadablePartial or an
     * instant; the order and length of the array are left to the implementing subclass.
     */
    public abstract void setValues(ReadablePartial builder, int[] fieldValues);

    public abstract int[] getValues(ReadablePartial empty, long instant);

    /**
     * Returns per-field values for the span between the two instants, shaped by the given
     * ReadablePeriod.
     */
    public abstract int[] getIntervalValues(ReadablePeriod period, long startInstant, long endInstant);

    public abstract long getLocalMillis(ReadablePartial empty, long currentTimeMillis);

    @Override
    public abstract String toString();

}
