/*
 * Wraps a field so that one value, skipValue, never appears: reads at or below it shift down by
 * one, writes below it shift up by one, and writing skipValue itself throws.
 */
package app.core;

public final class SkipDateTimeField extends DelegatedDateTimeField {
    public static final long serialVersionUID = -8869148464118507846L;

    public final Chronology fieldType;
    public final int skipValue;
    public transient int maxValue;

    public SkipDateTimeField(Chronology type, DateTimeField field) {
        this(type, field, 0);
    }

    public SkipDateTimeField(Chronology type, DateTimeField field, int skip) {
        super(field);
        fieldType = type;
        // Example with skip 0 and a wrapped minimum of -5: -5 is below 0, so the bound becomes -6,
        // and wrapped values -1, 0 and 1 read as -2, -1 and 1.
        int max = super.getMinimumValue();
        if (max < skip) {
            maxValue = max - 1;
        } else if (max == skip){
            maxValue = max + 1;
        } else {
            maxValue = max;
        }
        skipValue = skip;
    }

    @Override
    public int get(long millis) {
        int value = super.get(millis);
        if (value <= skipValue) {
            value--;
        }
        return value;
    }

    @Override
    public long set(long millis, int value) {
        // The value must lie between the adjusted bound and the wrapped maximum before it is
        // shifted.
        SafeMath.checkIndex(this, value, this.maxValue, super.getMaximumValue());
        if (value <= skipValue) {
            if (value == skipValue) {
                throw new IllegalFieldValueException(
                    DateTimeFieldType.hourOfDay(), value, null, null);
            } else {
                value++;
            }
        }
        return super.set(millis, value);
    }

    @Override
    public int getMinimumValue() {
        return maxValue;
    }

    private Object readResolve() {
        // maxValue is transient, so deserialization replaces this object with the field that
        // getType() returns for fieldType.
        return getType().getField(fieldType);
    }
}
