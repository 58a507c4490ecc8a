package app.core;

/**
 * The wrapped field's value divided by divisor, rounded toward negative infinity (e.g. years
 * divided by 100 give centuries); durationField is the unit of the divided value.
 */
public class DivisorSource extends BaseDateTimeField {
    public static final long serialVersionUID = 8318475124230605365L;

    public final int divisor;

    public final DurationField durationField;

    public DivisorSource(DateTimeField field, DurationField durationField, DateTimeFieldType type, int divisor) {
        super(field, type);
        if (divisor < 2) {
            throw new IllegalArgumentException("The divisor must be at least 2");
        }
        this.divisor = divisor;
        this.durationField = durationField;
    }

    @Override
    public int get(long instant) {
        int value = getWrappedField().get(instant);
        return value >= 0 ? value / divisor : ((value + 1) / divisor) - 1;
    }

    @Override
    public DurationField getDurationField() {
        return durationField;
    }
}
