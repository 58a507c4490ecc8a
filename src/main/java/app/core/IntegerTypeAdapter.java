package app.core;

import android.util.JsonReader;

import java.io.IOException;

/**
 * An integer value: the number (bare or first in an array), scaled and rounded.
 */
public class IntegerTypeAdapter implements ValueParser<Integer> {
    public static final IntegerTypeAdapter instance = new IntegerTypeAdapter();

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        return Math.round(JsonNumberReader.read(reader) * scale);
    }
}
