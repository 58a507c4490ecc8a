/*
 * Exposes a single date-time field as read at one instant. Subclasses supply the field and the
 * instant in millis, and each getter forwards both to the field. Equality and hashing combine the
 * current value, the field type and the chronology. Because getChronology throws unless
 * overridden, equals and hashCode work only in subclasses that override it.
 */
package app.core;

import java.io.Serializable;
import java.util.Locale;

public abstract class FieldProperty implements Serializable {

    public static final long serialVersionUID = 1971226328211649661L;

    public abstract DateTimeField getField();

    public abstract long getMillis();

    public DateTimeFieldType getFieldType() {
        return getField().getType();
    }

    public String getFieldName() {
        return getField().getName();
    }

    public int get() {
        // Reads the field's value at getMillis(); equals and hashCode depend on this value, so two
        // properties match only while they read the same number.
        return getField().get(getMillis());
    }

    public String getAsText(Locale locale) {
        return getField().getAsText(getMillis(), locale);
    }

    public String getAsShortText(Locale locale) {
        return getField().getAsShortText(getMillis(), locale);
    }

    public int getMaximumTextLength(Locale locale) {
        return getField().getMaximumTextLength(locale);
    }

    /**
     * The overall form asks the field for its widest bound, while getMaximumValue below asks for
     * the bound at this instant, which can be smaller.
     */
    public int getMaximumValueOverall() {
        return getField().getMaximumValue();
    }

    public int getMaximumValue() {
        return getField().getMaximumValue(getMillis());
    }

    public int getMinimumValueOverall() {
        return getField().getMinimumValue();
    }

    public int getMinimumValue() {
        return getField().getMinimumValue(getMillis());
    }

    @Override
    public boolean equals(Object readablePartial) {
        if (this == readablePartial) {
            return true;
        }
        if (readablePartial instanceof FieldProperty == false) {
            return false;
        }
        FieldProperty other = (FieldProperty) readablePartial;
        // Value is compared first, then field type, then chronology through FieldUtils.equals;
        // each side calls getChronology, which can throw.
        return (get() == other.get() &&
                getFieldType().equals(other.getFieldType()) &&
                FieldUtils.equals(getChronology(), other.getChronology()));
    }

    /**
     * Example: a value of 5 contributes 5 * 17 = 85, and the field type and chronology hash codes
     * are added to that.
     */
    @Override
    public int hashCode() {
        // Overridden to be consistant with equals
        return get() * 17 + getFieldType().hashCode() + getChronology().hashCode();
    }

    /**
     * @return the property as a String
     */
    @Override
    public String toString() {
        return "Property[" + getFieldName() + "]";
    }

    /**
     * Get the chronology of the instant; subclasses need to implement this.
     */
    public Chronology getChronology() {
        // Throws UnsupportedOperationException unless a subclass overrides it, so equals and
        // hashCode fail for any subclass that does not.
        throw new UnsupportedOperationException("The method getChronology() was added in v1.4 " +
                "and needs to be implemented by subclasses of AbstractReadableInstantFieldProperty");
    }

}
