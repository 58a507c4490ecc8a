package app.core;

import android.support.annotation.Nullable;
import android.util.JsonReader;

import java.io.IOException;

/**
 * Reads one shape item {"ty": ..., ...}: a group ("gr") or a path ("sh"); an item of another type
 * is skipped and gives null.
 */
public final class ContentParser {

    private ContentParser() {
    }

    @Nullable
    public static ContentModel parse(JsonReader reader, ParseContext context) throws IOException {
        String type = null;
        reader.beginObject();
        // The type comes first in the item; anything before it is skipped.
        while (reader.hasNext()) {
            if ("ty".equals(reader.nextName())) {
                type = reader.nextString();
                break;
            }
            reader.skipValue();
        }
        ContentModel model = null;
        if ("gr".equals(type)) {
            model = ShapeGroupParser.parse(reader, context);
        } else if ("sh".equals(type)) {
            model = ItemJsonParser.parse(reader, context);
        }
        while (reader.hasNext()) {
            reader.nextName();
            reader.skipValue();
        }
        reader.endObject();
        return model;
    }
}
