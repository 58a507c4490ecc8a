package app.core;

/**
 * Wraps another field and shifts every value by a fixed offset, for example an hour field of 0..23
 * shown as 1..24.
 */
public class OffsetDateTimeField extends BaseDateTimeField {
    /** The offset to add to each value. */
    public final int iOffset;

    /** The minimum value for this field. */
    public final int iMinValue;

    /** The maximum value for this field. */
    public final int iMaxValue;

    /**
     * Constructor.
     * 
     * @param field  the field to wrap, cannot be null
     * @param offset the offset to add to the value of base, may be negative
     */
    public OffsetDateTimeField(DateTimeField field, int offset) {
        // The field is dereferenced in the main constructor, so a null field still fails there.
        this(field, (field == null ? null : field.getType()), offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Constructor.
     * 
     * @param field  the field to wrap, cannot be null
     * @param type  the field type, cannot be null
     * @param offset  the offset to add to the value of base, may be negative
     */
    public OffsetDateTimeField(DateTimeField field, DateTimeFieldType type, int offset) {
        this(field, type, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }
    
    /**
     * Constructor.
     * 
     * @param field  the field to wrap, cannot be null
     * @param type  the field type, cannot be null
     * @param offset  the offset to add to the value of base, may be negative
     * @param minValue  the minimum allowed value
     * @param maxValue  the maximum allowed value
     */
    public OffsetDateTimeField(DateTimeField field, DateTimeFieldType type,
                               int offset, int minValue, int maxValue) {
        super(field, type);
        // A zero offset is rejected, since it would only duplicate the wrapped field.
        if (offset == 0) {
            throw new IllegalArgumentException("The offset cannot be zero");
        }
        iOffset = offset;
        // Bounds are clamped to the wrapped field's range shifted by offset: wrapped 0..23, offset
        // 1, gives at most 1..24.
        if (minValue < field.getMinimumValue() + offset) {
            iMinValue = field.getMinimumValue() + offset;
        } else {
            iMinValue = minValue;
        }
        if (maxValue > field.getMaximumValue() + offset) {
            iMaxValue = field.getMaximumValue() + offset;
        } else {
            iMaxValue = maxValue;
        }
    }

    /**
     * Gets the minimum value for the field.
     */
    @Override
    public int getMinimumValue() {
        return iMinValue;
    }

    /**
     * Gets the maximum value for the field.
     */
    @Override
    public int getMaximumValue() {
        return iMaxValue;
    }
    
    @Override
    public int get(long instant) {
        return super.get(instant) + iOffset;
    }

    @Override
    public long add(long instant, int value) {
        long result = super.add(instant, value);
        // The range check runs on the shifted value of the result, so it uses this field's bounds,
        // not the wrapped ones.
        SafeMath.checkIndex(this, get(result), iMinValue, iMaxValue);
        return result;

    }

    @Override
    public long add(long instant, long value) {
        long result = super.add(instant, value);
        SafeMath.checkIndex(this, get(result), iMinValue, iMaxValue);
        return result;
    }

    @Override
    public long set(long instant, int value) {
        // The caller's value is in shifted units and is validated before the offset is removed: 24
        // with offset 1 stores 23.
        SafeMath.checkIndex(this, value, iMinValue, iMaxValue);
        instant = super.set(instant, value - iOffset);
        return instant;
    }

    @Override
    public long roundFloor(long instant) {
        // Rounding delegates unchanged because the offset moves values, not unit boundaries.
        return getWrappedField().roundFloor(instant);
    }

    @Override
    public long roundCeiling(long instant) {
        return getWrappedField().roundCeiling(instant);
    }

    @Override
    public long roundHalfFloor(long instant) {
        return getWrappedField().roundHalfFloor(instant);
    }

    @Override
    public long roundHalfCeiling(long instant) {
        return getWrappedField().roundHalfCeiling(instant);
    }

    @Override
    public long roundHalfEven(long instant) {
        return getWrappedField().roundHalfEven(instant);
    }

    @Override
    public long remainder(long instant) {
        return getWrappedField().remainder(instant);
    }

    @Override
    public boolean isLeap(long instant) {
        return getWrappedField().isLeap(instant);
    }

    @Override
    public DurationField getRangeDurationField() {
        return getWrappedField().getRangeDurationField();
    }

}
