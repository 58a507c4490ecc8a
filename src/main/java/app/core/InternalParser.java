package app.core;

/**
 * Parses a text from a position into a DateTimeParserBucket bucket of field values.
 */
public interface InternalParser {

    /**
     * Saves the fields read from text, starting at position, into bucket.
     *
     * @return the position after the parsed text, or the complement (~) of the position where
     * parsing failed
     */
    int parseInto(DateTimeParserBucket bucket, CharSequence text, int position);
}
