package app.core;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

/**
 * A colour from its channels [r, g, b, a], each 0..1 (or 0..255 when any exceeds 1); the array's
 * brackets may already have been read by the keyframes parser.
 */
public class ColorTypeAdapter implements ValueParser<Integer> {
    public static final ColorTypeAdapter instance = new ColorTypeAdapter();

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = reader.hasNext() ? reader.nextDouble() : 1d;
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (isArray) {
            reader.endArray();
        }
        if (r <= 1 && g <= 1 && b <= 1 && a <= 1) {
            r *= 255;
            g *= 255;
            b *= 255;
            a *= 255;
        }
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
