package app.core;

import java.io.IOException;
import java.io.Writer;

/**
 * Escapes one code point at a time: escapeChar writes the escaped form and says whether it did.
 */
@Deprecated
public abstract class CodePointEscaper extends StringEscaper {

    @Override
    public final int translate(CharSequence input, int index, Writer output) throws IOException {
        int codePoint = Character.codePointAt(input, index);
        return escapeChar(codePoint, output) ? 1 : 0;
    }

    public abstract boolean escapeChar(int codePoint, Writer output) throws IOException;
}
