/*
 * Wraps a DateTimeField and implements every abstract operation by forwarding the same arguments
 * to it, returning its result unchanged. A subclass therefore overrides only the calls whose
 * behavior it changes and inherits the rest. The wrapped field is fixed at construction and is
 * never null. Serializing the wrapper also serializes iField, which succeeds only when the wrapped
 * field's runtime class is serializable.
 */
package app.core;

import java.io.Serializable;
import java.util.Locale;

/**
 * Passes every call to the wrapped field; subclasses override the calls they change.
 */
public class DelegatedDateTimeField extends DateTimeField implements Serializable {
    public static final long serialVersionUID = -4730164440214502503L;

    /** The field being wrapped. */
    public final DateTimeField iField;

    public DelegatedDateTimeField(DateTimeField field) {
        // Rejecting null here means no forwarding call can later throw a NullPointerException on
        // iField.
        if (field == null) {
            throw new IllegalArgumentException("The field must not be null");
        }
        iField = field;
    }

    /**
     * This method is final, so subclasses cannot report a field other than the one they forward
     * to.
     */
    public final DateTimeField getWrappedField() {
        return iField;
    }

    @Override
    public boolean isLenient() {
        return iField.isLenient();
    }

    @Override
    public int get(long instant) {
        return iField.get(instant);
    }

    @Override
    public String getAsText(long instant, Locale locale) {
        return iField.getAsText(instant, locale);
    }

    @Override
    public String getAsText(int fieldValue, Locale locale) {
        return iField.getAsText(fieldValue, locale);
    }

    @Override
    public String getAsText(ReadablePartial partial, Locale locale) {
        return iField.getAsText(partial, locale);
    }

    @Override
    public String getAsShortText(long instant, Locale locale) {
        return iField.getAsShortText(instant, locale);
    }

    @Override
    public String getAsShortText(int fieldValue, Locale locale) {
        return iField.getAsShortText(fieldValue, locale);
    }

    @Override
    public String getAsShortText(ReadablePartial partial, Locale locale) {
        return iField.getAsShortText(partial, locale);
    }

    /**
     * The two add overloads forward separately; a subclass that overrides one keeps the wrapped
     * field's behavior for the other.
     */
    @Override
    public long add(long instant, int value) {
        return iField.add(instant, value);
    }

    @Override
    public long add(long instant, long value) {
        return iField.add(instant, value);
    }

    @Override
    public long getDifference(long minuendInstant, long subtrahendInstant) {
        return iField.getDifference(minuendInstant, subtrahendInstant);
    }

    /**
     * Both difference methods keep the minuend-then-subtrahend order when forwarding, so the sign
     * of the result is the wrapped field's.
     */
    @Override
    public int getDifferenceAsInt(long minuendInstant, long subtrahendInstant) {
        return iField.getDifferenceAsInt(minuendInstant, subtrahendInstant);
    }

    /**
     * Each set overload also forwards on its own; the text form passes the locale through
     * untouched.
     */
    @Override
    public long set(long instant, int value) {
        return iField.set(instant, value);
    }

    @Override
    public long set(long instant, String text, Locale locale) {
        return iField.set(instant, text, locale);
    }

    @Override
    public DurationField getDurationField() {
        return iField.getDurationField();
    }

    @Override
    public DurationField getRangeDurationField() {
        return iField.getRangeDurationField();
    }

    @Override
    public int getMinimumValue() {
        return iField.getMinimumValue();
    }

    @Override
    public int getMinimumValue(long instant) {
        return iField.getMinimumValue(instant);
    }

    @Override
    public int getMinimumValue(ReadablePartial instant) {
        return iField.getMinimumValue(instant);
    }

    /**
     * The values array goes to the wrapped field as it is, without a copy, so any change the
     * wrapped field makes to it reaches the caller.
     */
    @Override
    public int getMinimumValue(ReadablePartial instant, int[] values) {
        return iField.getMinimumValue(instant, values);
    }

    @Override
    public int getMaximumValue() {
        return iField.getMaximumValue();
    }

    @Override
    public int getMaximumValue(long instant) {
        return iField.getMaximumValue(instant);
    }

    @Override
    public int getMaximumValue(ReadablePartial instant) {
        return iField.getMaximumValue(instant);
    }

    @Override
    public int getMaximumValue(ReadablePartial instant, int[] values) {
        return iField.getMaximumValue(instant, values);
    }

    /**
     * Each rounding mode forwards separately, so overriding roundFloor alone leaves roundCeiling
     * and the half modes unchanged.
     */
    @Override
    public long roundFloor(long instant) {
        return iField.roundFloor(instant);
    }

    @Override
    public long roundCeiling(long instant) {
        return iField.roundCeiling(instant);
    }

    @Override
    public long roundHalfFloor(long instant) {
        return iField.roundHalfFloor(instant);
    }

    @Override
    public long roundHalfCeiling(long instant) {
        return iField.roundHalfCeiling(instant);
    }

    @Override
    public long roundHalfEven(long instant) {
        return iField.roundHalfEven(instant);
    }

    @Override
    public long remainder(long instant) {
        return iField.remainder(instant);
    }

    @Override
    public boolean isLeap(long instant) {
        return iField.isLeap(instant);
    }

    @Override
    public DurationField getLeapDurationField() {
        return iField.getLeapDurationField();
    }

    /**
     * isSupported and the other flags come straight from the wrapped field, so the wrapper claims
     * exactly what that field claims.
     */
    @Override
    public boolean isSupported() {
        return iField.isSupported();
    }

    @Override
    public int getMaximumTextLength(Locale locale) {
        return iField.getMaximumTextLength(locale);
    }

    /**
     * The wrapper reports the wrapped field's type and name as its own.
     */
    @Override
    public DateTimeFieldType getType() {
        return iField.getType();
    }

    @Override
    public String getName() {
        return iField.getName();
    }

    @Override
    public String toString() {
        // The text is built through getName rather than from iField directly, so a subclass that
        // overrides getName changes this text too; for example, a wrapped field named "year" gives
        // "DateTimeField[year]".
        return "DateTimeField[" + getName() + ']';
    }
}
