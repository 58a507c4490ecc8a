/*
 * Implements a date-time field whose only legal value is 1 and whose text is the fixed string it
 * was built with. Adding leaves the instant unchanged. Parsing accepts either that string or "1"
 * and otherwise throws IllegalFieldValueException. The rounding, remainder, difference and leap
 * queries return Long.MIN_VALUE or Long.MAX_VALUE rather than real instants.
 */
package app.core;

import java.util.Locale;

public final class FixedTextField extends FieldBase {

    public final String text;

    public FixedTextField(String string) {
        super(DateTimeFieldType.getFieldType());
        this.text = string;
    }

    @Override
    public DurationField getDurationField() {
        return DurationFields.of(DurationFieldType.getField());
    }

    @Override
    public int getMinimumValue() {
        return 1;
    }

    @Override
    public int getMaximumValue() {
        return 1;
    }

    @Override
    public long add(long instant, int value) {
        SafeMath.checkIndex(this, value, 1, 1);
        return instant;
    }

    @Override
    public long getDifference(long minuendInstant) {
        return Long.MIN_VALUE;
    }

    @Override
    public int getMaximumValue(long instant) {
        return 1;
    }

    @Override
    public long getLeapAmount(long instant) {
        return Long.MIN_VALUE;
    }

    @Override
    public DurationField getLeapDurationField() {
        return null;
    }

    @Override
    public String getAsText(int fieldValue, Locale locale) {
        return text;
    }

    @Override
    public long roundFloor(long instant) {
        return Long.MIN_VALUE;
    }

    @Override
    public long remainder(long instant) {
        return Long.MAX_VALUE;
    }

    @Override
    public int getMaximumTextLength(Locale locale) {
        return text.length();
    }

    @Override
    public boolean isLenient() {
        return false;
    }

    @Override
    public long roundCeiling(long instant) {
        return Long.MIN_VALUE;
    }

    @Override
    public long parseInto(long instant, String text, Locale locale) {
        // The instant is returned unchanged on a match, because there is only one value to set.
        if (this.text.equals(text) || "1".equals(text))
            return instant;
        throw new IllegalFieldValueException(DateTimeFieldType.getFieldType(), text);
    }
}
