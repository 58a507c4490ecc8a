/*
 * Builds the range message for a date-time or duration field value. Callers can put context in
 * front of that message through the message field, which getMessage prefers over the text given at
 * construction.
 */
package app.core;

/**
 * A field was given a value outside its bounds.
 */
public class IllegalFieldValueException extends IllegalArgumentException {
    public static final long serialVersionUID = 6305711765985447737L;

    public static String createMessage(String fieldName, Number value, Number lowerBound, Number upperBound) {
        // Field "monthOfYear", value 13 and bounds 1 and 12 give "Value 13 for monthOfYear must be
        // in the range [1,12]". A single null bound makes the ending a one-sided limit, and two
        // null bounds give "is not supported".
        StringBuilder buf = new StringBuilder().append("Value ").append(value).append(" for ").append(fieldName).append(' ');
        if (lowerBound == null) {
            if (upperBound == null) {
                buf.append("is not supported");
            } else {
                buf.append("must not be larger than ").append(upperBound);
            }
        } else if (upperBound == null) {
            buf.append("must not be smaller than ").append(lowerBound);
        } else {
            buf.append("must be in the range [").append(lowerBound).append(',').append(upperBound).append(']');
        }
        return buf.toString();
    }

    /** The message, with any context put before it by prependMessage. */
    public String message;

    public IllegalFieldValueException(DateTimeFieldType fieldType, Number value, Number lowerBound, Number upperBound) {
        super(createMessage(fieldType.getName(), value, lowerBound, upperBound));
    }

    public IllegalFieldValueException(DurationFieldType fieldType, Number value, Number lowerBound, Number upperBound) {
        super(createMessage(fieldType.getName(), value, lowerBound, upperBound));
    }

    @Override
    public String getMessage() {
        return message != null ? message : super.getMessage();
    }

    /** Puts context before the message, e.g. the text being parsed: "context: message". */
    public void prependMessage(String context) {
        // Calls stack because each one wraps the current text: "a" and then "b" give "b: a:
        // original".
        String current = getMessage();
        message = current == null ? context : context + ": " + current;
    }
}
