package app.core;

import java.nio.charset.Charset;

/**
 * UTF-8 text of MP4 boxes (types, compressor names).
 */
public final class StringBytes {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String decode(byte[] bytes) {
        return bytes == null ? null : new String(bytes, UTF_8);
    }

    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(UTF_8);
    }

    public static int byteLength(String text) {
        return toBytes(text).length;
    }
}
