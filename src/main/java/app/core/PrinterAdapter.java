/*
 * Makes a date-time printer usable wherever a Printer is expected. It forwards the length estimate
 * and both print forms, an instant with chronology, offset and zone or a partial with a locale, to
 * the wrapped printer, and picks the target overload by the runtime type of the Appendable.
 */
package app.core;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

/**
 * Presents a DateTimePrinter as a Printer. StringBuffer and Writer targets go straight to the
 * matching overload.
 */
public class PrinterAdapter
        implements Printer {
    /**
     * Fixed for the adapter's lifetime; the constructor does not check it for null, unlike wrap.
     */
    public final DateTimePrinter delegate;

    /**
     * A null printer yields null instead of a wrapper, so callers of wrap must handle a null
     * result.
     */
    public static Printer wrap(DateTimePrinter printer) {
        if (printer == null) return null;
        return new PrinterAdapter(printer);
    }

    public PrinterAdapter(DateTimePrinter printer) {
        delegate = printer;
    }

    @Override
    public int estimatePrintedLength() {
        return this.delegate.estimatePrintedLength();
    }

    @Override
    public void printTo(Appendable appendable, long instant, Chronology chronology, int displayOffset, DateTimeZone displayZone, Locale locale) throws IOException {
        if ((appendable instanceof StringBuffer)) {
            this.delegate.printTo((StringBuffer) appendable, instant, chronology, displayOffset, displayZone, locale);
        } else if ((appendable instanceof Writer)) {
            this.delegate.printTo((Writer) appendable, instant, chronology, displayOffset, displayZone, locale);
        } else {
            // Any other Appendable receives the text through a temporary buffer whose starting
            // capacity is the printer's estimate, then in one append; a longer output still fits
            // because StringBuffer grows.
            StringBuffer buffer = new StringBuffer(estimatePrintedLength());
            this.delegate.printTo(buffer, instant, chronology, displayOffset, displayZone, locale);
            appendable.append(buffer);
        }
    }

    @Override
    public void printTo(Appendable appendable, ReadablePartial partial, Locale locale) throws IOException {
        if ((appendable instanceof StringBuffer)) {
            this.delegate.printTo((StringBuffer) appendable, partial, locale);
        } else if ((appendable instanceof Writer)) {
            this.delegate.printTo((Writer) appendable, partial, locale);
        } else {
            // Same buffering as the instant form, for Appendables that are neither StringBuffer
            // nor Writer.
            StringBuffer buffer = new StringBuffer(estimatePrintedLength());
            this.delegate.printTo(buffer, partial, locale);
            appendable.append(buffer);
        }
    }


}
