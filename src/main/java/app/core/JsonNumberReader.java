/*
 * Returns a float from a JSON number, or from the first element of an array, consuming the whole
 * array. Any other token is rejected.
 */
package app.core;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Reads a number that may stand bare or as the first entry of an array.
 */
public final class JsonNumberReader {

    private JsonNumberReader() {
    }

    public static float read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
                return (float) reader.nextDouble();
            case BEGIN_ARRAY:
                // For example, [3.5, 7, 9] yields 3.5 and skips 7 and 9, leaving the reader after
                // the array.
                reader.beginArray();
                float value = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
                return value;
            default:
                // Strings, objects, booleans and null all end up here.
                throw new IllegalArgumentException("Unknown value for token of type " + reader.peek());
        }
    }
}
