/*
 * Parses a JSON number and scales it by sizeFactor; the shared instance holds no state.
 */
package app.core;

import android.util.JsonReader;

import java.io.IOException;

public class FloatTypeAdapter implements ValueParser<Float> {
    public static final FloatTypeAdapter instance = new FloatTypeAdapter();

    public FloatTypeAdapter() {
    }

    @Override
    public Float parse(JsonReader reader, float sizeFactor) throws IOException {
        // For example, a value of 2 with a sizeFactor of 1.5 gives 3.0.
        return JsonNumberReader.read(reader) * sizeFactor;
    }
}
