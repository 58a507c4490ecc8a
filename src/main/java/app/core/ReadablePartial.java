package app.core;

/**
 * A set of field values addressed by index, from 0 to size() - 1; getField, getValue and
 * getFieldType share that same indexing.
 */
public interface ReadablePartial extends Comparable<ReadablePartial> {

    Chronology getChronology();

    /**
     * Get the field for a specific index.
     *
     * @param index the index to retrieve
     * @return the field
     */
    DateTimeField getField(int index);

    /**
     * Get the value for the specified index.
     *
     * @param index the index to retrieve
     * @return the value
     */
    int getValue(int index);

    /**
     * Get the number of fields that this partial supports.
     *
     * @return the field count
     */
    int size();

    /**
     * Gets the field type at the specified index.
     *
     * @param index the index to retrieve
     * @return the field
     */
    DateTimeFieldType getFieldType(int index);

    /**
     * Returns true if the field type specified is supported by this partial.
     *
     * @param type a DateTimeFieldType instance
     * @return true if the field type is supported
     */
    boolean isSupported(DateTimeFieldType type);

    /**
     * Gets the index of the DateTimeFieldType within this partial.
     *
     * @param type a DateTimeFieldType instance
     * @return the index
     */
    int indexOf(DateTimeFieldType type);

}
