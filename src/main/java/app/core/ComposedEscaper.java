package app.core;

import java.io.IOException;
import java.io.Writer;

/**
 * Tries each escaper in turn at a position; the first that consumes anything wins.
 */
@Deprecated
public class ComposedEscaper extends StringEscaper {
    public final StringEscaper[] escapers;

    public ComposedEscaper(StringEscaper... escapers) {
        this.escapers = escapers == null ? new StringEscaper[0] : escapers.clone();
    }

    @Override
    public int translate(CharSequence input, int index, Writer output) throws IOException {
        for (StringEscaper escaper : escapers) {
            int consumed = escaper.translate(input, index, output);
            if (consumed != 0) {
                return consumed;
            }
        }
        return 0;
    }
}
