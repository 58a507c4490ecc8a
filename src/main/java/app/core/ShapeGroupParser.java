/*
 * Reads the fields of one already opened JSON object and builds a ShapeData from its name and from
 * each item ContentParser returns. The caller must call beginObject before this and endObject
 * after it, because the loop stops at the end of the object without consuming it.
 */
package app.core;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses a shape group: its name ("nm") and its items ("it").
 */
public class ShapeGroupParser {

    public static ShapeData parse(JsonReader reader, ParseContext context) throws IOException {
        String name = null;
        List<ContentModel> contents = new ArrayList<>();

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "it":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ContentModel content = ContentParser.parse(reader, context);
                        // Items for which ContentParser returns null are dropped, so the list can
                        // be shorter than the JSON array.
                        if (content != null) {
                            contents.add(content);
                        }
                    }
                    reader.endArray();
                    break;
                default:
                    // Unknown keys are skipped, and the name stays null when "nm" is absent.
                    reader.skipValue();
            }
        }

        return new ShapeData(name, contents);
    }
}
