package app.core;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

/**
 * Reads a point, scaled by scale, from a number pair ({@code 1, 2}), an array ({@code [1, 2]}) or
 * an object ({@code {"x": 1, "y": 2}}, each coordinate bare or first in an array).
 */
public final class PointParser {

    private PointParser() {
    }

    public static PointF parse(JsonReader reader, float scale) throws IOException {
        switch (reader.peek()) {
            case NUMBER: {
                float x = (float) reader.nextDouble();
                float y = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                return new PointF(x * scale, y * scale);
            }
            case BEGIN_ARRAY: {
                reader.beginArray();
                float x = (float) reader.nextDouble();
                float y = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
                return new PointF(x * scale, y * scale);
            }
            case BEGIN_OBJECT: {
                float x = 0f;
                float y = 0f;
                reader.beginObject();
                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "x":
                            x = JsonNumberReader.read(reader);
                            break;
                        case "y":
                            y = JsonNumberReader.read(reader);
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject();
                return new PointF(x * scale, y * scale);
            }
            default:
                throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
        }
    }

    /** A point value of an animation: as {@link #parse}, with a bare number pair read in place. */
    public static PointF parsePoint(JsonReader reader, float scale) throws IOException {
        return parse(reader, scale);
    }
}
