/*
 * Parses a JSON point into a PointF by passing the reader and scale to PointParser.parsePoint; it
 * holds no state, so one shared INSTANCE serves all callers.
 */
package app.core;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

public class PointFParser implements ValueParser<PointF> {
    public static final PointFParser INSTANCE = new PointFParser();

    @Override
    public PointF parse(JsonReader jSONArray, float scale) throws IOException {
        return PointParser.parsePoint(jSONArray, scale);
    }
}
