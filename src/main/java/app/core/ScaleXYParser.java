/*
 * Parses a two-number scale value into a FloatPair of fractions multiplied by the screen scale.
 */
package app.core;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

/**
 * A pair of percentages [x, y] read as fractions (100 gives 1), times scale.
 */
public class ScaleXYParser implements ValueParser<FloatPair> {
    public static final ScaleXYParser instance = new ScaleXYParser();

    @Override
    public FloatPair parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        // Skips any elements after the first two so that endArray finds the close of the array.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (isArray) {
            reader.endArray();
        }
        // For example, [50, 200] with scale 2 gives 50/100*2 = 1 and 200/100*2 = 4.
        return new FloatPair(x / 100f * scale, y / 100f * scale);
    }
}
