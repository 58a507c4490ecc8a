package app.core;

import android.util.JsonReader;

import java.io.IOException;

/**
 * A whole dimension: the number (bare or first in an array), scaled and rounded.
 */
public class DimensionTypeAdapter implements ValueParser<Integer> {
    public static final DimensionTypeAdapter instance = new DimensionTypeAdapter();

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        return Math.round(JsonNumberReader.read(reader) * scale);
    }
}
