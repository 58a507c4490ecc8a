package app.core;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

/**
 * Prints millisecond instants and partials as text.
 */
public interface DateTimePrinter {

    /**
     * Returns an estimate of the length of the printed string.
     *
     * @return estimated length
     */
    int estimatePrintedLength();

    /**
     * Prints a millisecond instant as a string.
     *
     * @param out         the destination to format to, not null
     * @param instant     instant to format
     * @param chrono      the chronology to use
     * @param displayZone the zone to use
     * @param locale      the locale to use for printing
     * @throws java.io.IOException if an I/O error occurs
     */
    void printTo(Writer out, long instant, Chronology chrono, int displayOffset, DateTimeZone displayZone, Locale locale) throws IOException;

    /**
     * Prints a millisecond instant as a string.
     *
     * @param buf         the destination to format to, not null
     * @param instant     instant to format
     * @param chrono      the chronology to use
     * @param displayZone the zone to use
     * @param locale      the locale to use for printing
     */
    void printTo(StringBuffer buf, long instant, Chronology chrono, int displayOffset, DateTimeZone displayZone, Locale locale);

    /**
     * Prints a partial as a string.
     *
     * @param out         the destination to format to, not null
     * @param partial     partial to format
     * @param locale      the locale to use for printing
     * @throws java.io.IOException if an I/O error occurs
     */
    void printTo(Writer out, ReadablePartial partial, Locale locale) throws IOException;

    /**
     * Prints a partial as a string.
     *
     * @param buf         the destination to format to, not null
     * @param partial     partial to format
     * @param locale      the locale to use for printing
     */
    void printTo(StringBuffer buf, ReadablePartial partial, Locale locale);

}
