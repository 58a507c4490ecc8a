package app.core;

import java.nio.charset.StandardCharsets;

/**
 * The plain strategy of a config download: the text as UTF-8 bytes, null for null.
 */
public class DefaultBytesConverter implements BytesConverter {
    @Override
    public byte[] convert(String inputString) {
        return inputString == null ? null : inputString.getBytes(StandardCharsets.UTF_8);
    }
}
