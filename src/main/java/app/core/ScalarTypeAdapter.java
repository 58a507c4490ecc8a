package app.core;

import android.util.JsonReader;

import java.io.IOException;

/**
 * A number (bare or first in an array) times the adapter's multiplier and the scale.
 */
public class ScalarTypeAdapter implements ValueParser<Float> {
    public final int multiplier;

    public ScalarTypeAdapter(int multiplier) {
        this.multiplier = multiplier;
    }

    @Override
    public Float parse(JsonReader reader, float scale) throws IOException {
        return JsonNumberReader.read(reader) * multiplier * scale;
    }
}
