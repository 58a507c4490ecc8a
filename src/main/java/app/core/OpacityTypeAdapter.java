package app.core;

import android.util.JsonReader;

import java.io.IOException;

/**
 * An opacity (0..100): the number (bare or first in an array), scaled and rounded.
 */
public class OpacityTypeAdapter implements ValueParser<Integer> {
    public static final OpacityTypeAdapter instance = new OpacityTypeAdapter();

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        return Math.round(JsonNumberReader.read(reader) * scale);
    }
}
