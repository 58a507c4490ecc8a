package app.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

/**
 * A field that reports itself unsupported: value, text, range and rounding calls throw, while add
 * and difference calls go to the wrapped duration field.
 */
public final class UnsupportedField extends DateTimeField implements Serializable {

    /**
     * Serialization version
     */
    public static final long serialVersionUID = -1934618396111902255L;

    /**
     * Cache of instances keyed by field type
     */
    public static HashMap<DateTimeFieldType, UnsupportedField> cache;

    /**
     * The duration field that must be supported.
     */
    public final DurationField durationField;

    /**
     * The field type being wrapped.
     */
    public final DateTimeFieldType fieldType;

    /**
     * Returns the cached instance for the type, creating a new one when none is
     * cached or the cached one has a different duration field.
     */
    public static synchronized UnsupportedField getInstance(
            DateTimeFieldType type, DurationField field) {
        // The first call only creates the map and then falls through to build an instance; a hit
        // is reused only when the duration field is the same object, otherwise the entry is
        // replaced.
        UnsupportedField udtf = null;
        if (cache == null) {
            cache = new HashMap<DateTimeFieldType, UnsupportedField>(7);
        } else {
            udtf = cache.get(type);
            if (udtf != null) {
                if (udtf.getDurationField() == field) {
                    return udtf;
                }
            }
        }
        udtf = new UnsupportedField(type, field);
        cache.put(type, udtf);
        return udtf;
    }

    /**
     * @throws IllegalArgumentException if any argument is null
     */
    public UnsupportedField(DateTimeFieldType type, DurationField durationField) {
        if (type == null || durationField == null) {
            throw new IllegalArgumentException();
        }
        this.fieldType = type;
        this.durationField = durationField;
    }

    /**
     * Resolves a deserialized object to the cached instance.
     */
    private Object readResolve() {
        // Deserialization goes through the cache so repeated reads share one instance per type and
        // duration field.
        return getInstance(this.fieldType, this.durationField);
    }

    /**
     * @return <b>ALWAYS</b> false, because the field is unsupported
     */
    @Override
    public boolean isLenient() {
        return false;
    }

    @Override
    public int get(long instant) {
        throw unsupported();
    }

    @Override
    public String getAsText(long instant, Locale locale) {
        throw unsupported();
    }

    @Override
    public String getAsText(int fieldValue, Locale locale) {
        throw unsupported();
    }

    @Override
    public String getAsText(ReadablePartial partial, Locale locale) {
        throw unsupported();
    }

    @Override
    public String getAsShortText(long instant, Locale locale) {
        throw unsupported();
    }

    @Override
    public String getAsShortText(int fieldValue, Locale locale) {
        throw unsupported();
    }

    @Override
    public String getAsShortText(ReadablePartial partial, Locale locale) {
        throw unsupported();
    }

    /**
     * Delegates to the duration field.
     */
    @Override
    public long add(long instant, int value) {
        // Adding works even though reading does not, because it only needs the duration field.
        return getDurationField().add(instant, value);
    }

    /**
     * Delegates to the duration field.
     */
    @Override
    public long add(long instant, long value) {
        return getDurationField().add(instant, value);
    }

    /**
     * Delegates to the duration field.
     */
    @Override
    public long getDifference(long minuendInstant, long subtrahendInstant) {
        return getDurationField().getDifference(minuendInstant, subtrahendInstant);
    }

    /**
     * Delegates to the duration field.
     */
    @Override
    public int getDifferenceAsInt(long minuendInstant, long subtrahendInstant) {
        return getDurationField().getDifferenceAsInt(minuendInstant, subtrahendInstant);
    }

    /**
     * @throws UnsupportedOperationException always throws
     */
    @Override
    public long set(long instant, int value) {
        throw unsupported();
    }

    /**
     * @throws UnsupportedOperationException always throws
     */
    @Override
    public long set(long instant, String text, Locale locale) {
        throw unsupported();
    }

    /**
     * Returns the {@link DurationField} for this field.
     *
     * @return field
     */
    @Override
    public DurationField getDurationField() {
        return durationField;
    }

    /**
     * Always returns null.
     */
    @Override
    public DurationField getRangeDurationField() {
        return null;
    }

    @Override
    public int getMinimumValue() {
        throw unsupported();
    }

    @Override
    public int getMinimumValue(long instant) {
        throw unsupported();
    }

    @Override
    public int getMinimumValue(ReadablePartial instant) {
        throw unsupported();
    }

    @Override
    public int getMinimumValue(ReadablePartial instant, int[] values) {
        throw unsupported();
    }

    @Override
    public int getMaximumValue() {
        throw unsupported();
    }

    @Override
    public int getMaximumValue(long instant) {
        throw unsupported();
    }

    @Override
    public int getMaximumValue(ReadablePartial instant) {
        throw unsupported();
    }

    @Override
    public int getMaximumValue(ReadablePartial instant, int[] values) {
        throw unsupported();
    }

    @Override
    public long roundFloor(long instant) {
        throw unsupported();
    }

    @Override
    public long roundCeiling(long instant) {
        throw unsupported();
    }

    @Override
    public long roundHalfFloor(long instant) {
        throw unsupported();
    }

    @Override
    public long roundHalfCeiling(long instant) {
        throw unsupported();
    }

    @Override
    public long roundHalfEven(long instant) {
        throw unsupported();
    }

    @Override
    public long remainder(long instant) {
        throw unsupported();
    }

    @Override
    public boolean isLeap(long instant) {
        throw unsupported();
    }

    /**
     * Always returns null.
     */
    @Override
    public DurationField getLeapDurationField() {
        return null;
    }

    /**
     * @return <b>ALWAYS</b> false, because the field is unsupported
     */
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public int getMaximumTextLength(Locale locale) {
        throw unsupported();
    }

    /**
     * Get the type of the field.
     *
     * @return type
     */
    @Override
    public DateTimeFieldType getType() {
        return fieldType;
    }

    /**
     * Get the name of the field.
     *
     * @return type by name
     */
    @Override
    public String getName() {
        return fieldType.getName();
    }

    @Override
    public String toString() {
        return "UnsupportedDateTimeField";
    }

    /**
     * Creates an UnsupportedOperationException with an appropriate message.
     */
    public final UnsupportedOperationException unsupported() {
        // Returned rather than thrown so callers can write "throw unsupported()" and keep the
        // compiler's flow checks satisfied.
        return new UnsupportedOperationException(fieldType + " field is unsupported");
    }
}
