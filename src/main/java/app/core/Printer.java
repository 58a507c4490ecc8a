package app.core;

import java.io.IOException;
import java.util.Locale;

/**
 * Prints an instant or a partial to any Appendable.
 */
public interface Printer {

    int estimatePrintedLength();

    void printTo(Appendable appendable, long instant, Chronology chrono, int displayOffset,
                 DateTimeZone displayZone, Locale locale) throws IOException;

    void printTo(Appendable appendable, ReadablePartial partial, Locale locale) throws IOException;
}
