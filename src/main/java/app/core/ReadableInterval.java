package app.core;

public interface ReadableInterval {
    FieldType getDescriptor();
    /**
     * getValue and getItem are addressed by the same int index.
     */
    int size();
    int getValue(int index);
    DurationFieldType getItem(int index);
}
