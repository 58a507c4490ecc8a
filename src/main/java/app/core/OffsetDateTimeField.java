/*
 * A final date-time field whose reads, limits, leap test and range field are all answered by the
 * ZonedChronology it holds. The overloads that take a partial look for minuteOfHour and hourOfDay
 * in it and pass the values they find to the matching chronology getMaximumValue overload. When
 * minuteOfHour is absent they fall back to the no-argument maximum.
 */
package app.core;

public final class OffsetDateTimeField extends DateTimeField2 {

    public final ZonedChronology chronology;

    public OffsetDateTimeField(final ZonedChronology chronology, final DurationField offsetDurationField) {
        super(DateTimeFieldType.offsetFieldType(), offsetDurationField);
        this.chronology = chronology;
    }

    @Override
    public int get(final long instant) {
        return chronology.get(instant);
    }

    @Override
    public int getMaximumValueForSet(final long instant, final int value) {
        return chronology.getMaximumValueForSet(instant, value);
    }

    @Override
    public int getMinimumValue() {
        // Fixed at 1 rather than taken from the chronology, unlike the instant overload below.
        return 1;
    }

    @Override
    public int getMinimumValue(final long instant) {
        return chronology.getMinimumValue(instant);
    }

    @Override
    public int getMaximumValue() {
        return chronology.getMaximumValue();
    }

    @Override
    public int getMaximumValue(final ReadablePartial instantPartial) {
        // The hour is looked up only when the minute is present; a partial with an hour but no
        // minute falls through to the plain maximum.
        if (instantPartial.isSupported(DateTimeFieldType.minuteOfHour())) {
            int minuteIndex = instantPartial.getValue(instantPartial.indexOf(DateTimeFieldType.minuteOfHour()));
            if (instantPartial.isSupported(DateTimeFieldType.hourOfDay())) {
                int minute = instantPartial.getValue(instantPartial.indexOf(DateTimeFieldType.hourOfDay()));
                return chronology.getMaximumValue(minute, minuteIndex);
            } else {
                return chronology.getMaximumValue(minuteIndex);
            }
        }
        return getMaximumValue();
    }

    @Override
    public int getMaximumValue(final ReadablePartial instantPartial, final int[] values) {
        // Makes the same choice as the overload above, but finds field types by scanning the
        // partial and takes values from the array at the same index, so the caller's proposed
        // values are used instead of those stored in the partial.
        int size = instantPartial.size();
        for (int i = 0; i < size; i++) {
            if (instantPartial.getFieldType(i) == DateTimeFieldType.minuteOfHour()) {
                int minuteIndex = values[i];
                for (int j = 0; j < size; j++) {
                    if (instantPartial.getFieldType(j) == DateTimeFieldType.hourOfDay()) {
                        int minute = values[j];
                        return chronology.getMaximumValue(minute, minuteIndex);
                    }
                }
                return chronology.getMaximumValue(minuteIndex);
            }
        }
        return getMaximumValue();
    }

    @Override
    public DurationField getRangeDurationField() {
        // The range field comes from the chronology's duration field, not from the offset field
        // passed at construction.
        return chronology.getDurationField();
    }

    @Override
    public boolean isLeap(final long instant) {
        return chronology.isLeap(instant);
    }

}
