/*
 * Date-time field that shows the remainder of a wrapped field's value after division by a fixed
 * divisor, so its values run from 0 to divisor minus one. Reads take the wrapped value modulo the
 * divisor. Writes keep the wrapped value's floored quotient and replace only the remainder. All
 * rounding goes straight to the wrapped field. It can be built from a DivisorSource, which
 * supplies the wrapped field and divisor, or from a field and a divisor given directly.
 */
package app.core;

public class DivisorField extends BaseDateTimeField {

    public final int divisor;
    
    public final DurationField durationField;
    
    public final DurationField rangeField;
    
    public DivisorField(DivisorSource source) {
        this(source, source.getType());
    }

    public DivisorField(DivisorSource source, DateTimeFieldType type) {
        this(source, source.getWrappedField().getDurationField(), type);
    }

    /**
     * The rangeField parameter becomes this field's duration field, while the source's
     * durationField becomes the range field.
     */
    public DivisorField(DivisorSource source, DurationField rangeField,
    		DateTimeFieldType type) {
        super(source.getWrappedField(), type);
        this.divisor = source.divisor;
        this.durationField = rangeField;
        this.rangeField = source.durationField;
    }

    public DivisorField(final DateTimeField dateTimeField, DurationField rangeField,
    		DateTimeFieldType type, int divisor) {
        super(dateTimeField, type);
        // A divisor of 0 would make get divide by zero, and 1 would leave only the value 0, so
        // both are rejected.
        if (divisor < 2) {
            throw new IllegalArgumentException("The divisor must be at least 2");
        }
        this.rangeField = rangeField;
        this.durationField = dateTimeField.getDurationField();
        this.divisor = divisor;
    }

	@Override
    public int getMinimumValue() {
        return 0;
    }

    @Override
    public int getMaximumValue() {
        return divisor-1;
    }

    @Override
    public int get(long instant) {
        int value = getWrappedField().get(instant);
        // Non-negative values use the plain remainder: with divisor 10, a wrapped 37 gives 7.
        if (value >= 0) {
            return value % divisor;
        } else {
            // Negative values wrap with floor semantics: with divisor 10, -1 gives 9 + (0 % 10) =
            // 9 and -11 gives 9 + (-10 % 10) = 9, which match floorDivide quotients of -1 and -2.
            return divisor - 1 + ((value + 1) % divisor); 
        }
    }

    @Override
    public long set(long instant, int value) {
        // Rejects any value outside 0 to divisor minus one before the wrapped field is touched.
        FieldUtils.checkIndex(this, value, 0, divisor - 1);
        final int oldValue = this.floorDivide(getWrappedField().get(instant));
        // Keeps the quotient and swaps in the new remainder: with divisor 10, a wrapped 37 set to
        // 5 gives 3 * 10 + 5 = 35.
        final int newFieldValue = divisor * oldValue + value;
        return getWrappedField().set(instant, newFieldValue);
    }

    /**
     * Rounding ignores the divisor and uses the wrapped field's units.
     */
    @Override
    public long roundFloor(long instant) {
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
    public DurationField getRangeDurationField() {
        return rangeField;
    }

    @Override
    public DurationField getDurationField() {
        return durationField;
    }
    
	/**
	 * Java division truncates toward zero, so negatives are shifted to floor instead: with divisor
	 * 10, -1 gives 0 / 10 - 1 = -1 rather than 0, and -10 gives -9 / 10 - 1 = -1.
	 */
	public final int floorDivide(int dividedValue) {
        return (dividedValue >= 0) ?
            (dividedValue / divisor) : ((dividedValue + 1) / divisor - 1);
    }
}
