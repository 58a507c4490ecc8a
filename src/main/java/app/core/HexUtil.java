package app.core;

/**
 * Lowercase hex text of a byte array, two digits per byte; null gives null.
 */
public final class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        int k = 0;
        for (byte b : bytes) {
            out[k++] = DIGITS[b >>> 4 & 0xf];
            out[k++] = DIGITS[b & 0xf];
        }
        return new String(out);
    }
}
