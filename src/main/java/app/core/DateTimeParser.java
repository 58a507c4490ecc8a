/*
 * Contract for parsing text from a given position into a DateTimeParserBucket.
 */
package app.core;

public interface DateTimeParser {
    int getCount();

    int parseInto(DateTimeParserBucket bucket, String text, int position);
}
