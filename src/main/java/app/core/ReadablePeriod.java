package app.core;

public interface ReadablePeriod {
    FieldType getPeriodType();
    /**
     * getValue and getFieldType are addressed by the same int index.
     */
    int size();
    int getValue(int index);
    DurationFieldType getFieldType(int index);
}
