package app.core;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Reads one value of type V from JSON, scaling it by scale where the value is a size.
 */
public interface ValueParser<V> {

    V parse(JsonReader reader, float scale) throws IOException;
}
