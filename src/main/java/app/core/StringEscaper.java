/*
 * Base for text escapers. Subclasses implement translate to handle whatever they recognise at a
 * given position, and escapeTo walks the input, copying characters through unchanged when
 * translate consumes nothing. escape wraps escapeTo to return a new string. compose chains this
 * escaper with others into a ComposedEscaper.
 */
package app.core;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;

@Deprecated
public abstract class StringEscaper {

    /**
     * Null input gives null; the writer starts at twice the input length as a sizing guess.
     */
    public final String escape(CharSequence input) {
        if (input != null) {
            try {
                StringWriter writer = new StringWriter(input.length() * 2);
                escapeTo(input, writer);
                return writer.toString();
            } catch (IOException e) {
                // this should never ever happen while writing to a StringWriter
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    public final void escapeTo(CharSequence input, Writer output) throws IOException {
        if (output == null) {
            throw new IllegalArgumentException("The Writer must not be null");
        } else if (input != null) {
            int length = input.length();
            int i = 0;
            while (i < length) {
                // translate returns how many code points it consumed and wrote; zero means nothing
                // was written, so the current char is copied as it is.
                int consumed = translate(input, i, output);
                if (consumed == 0) {
                    char charAt = input.charAt(i);
                    output.write(charAt);
                    i++;
                    // A high surrogate followed by a low surrogate is copied as a pair, so one
                    // supplementary character is never split across two translate calls.
                    if (Character.isHighSurrogate(charAt) && i < length) {
                        char charAt2 = input.charAt(i);
                        if (Character.isLowSurrogate(charAt2)) {
                            output.write(charAt2);
                            i++;
                        }
                    }
                } else {
                    // Counts code points back into chars: one consumed code point for a
                    // supplementary character moves i forward by 2.
                    for (int pt = 0; pt < consumed; pt++) {
                        i += Character.charCount(Character.codePointAt(input, i));
                    }
                }
            }
        }
    }

    public abstract int translate(CharSequence input, int index, Writer output) throws IOException;

    public final StringEscaper compose(StringEscaper... escapers) {
        StringEscaper[] allFunctions = new StringEscaper[escapers.length + 1];
        // This escaper comes first, followed by the arguments in order.
        allFunctions[0] = this;
        System.arraycopy(escapers, 0, allFunctions, 1, escapers.length);
        return new ComposedEscaper(allFunctions);
    }

    public static String toHexUpper(int codePoint) {
        // The ENGLISH locale keeps upper-casing independent of the device locale; 255 gives "FF",
        // with no leading zeros added.
        return Integer.toHexString(codePoint).toUpperCase(Locale.ENGLISH);
    }

    public static final char[] HEX_DIGITS ={'0', '1', '2', '3', '4', '5', '6','7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
}
