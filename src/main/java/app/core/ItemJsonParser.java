/*
 * Reads the fields of one JSON object into a ShapePath, with the caller positioned inside the
 * object and responsible for its begin and end. The key "nm" becomes the name, "ind" the index,
 * and "ks" a value parsed by KeyframeParserFactory.parseColorAnimation; any other key is skipped.
 * An absent key leaves its default: a null name, index 0 or a null shape.
 */
package app.core;

import android.util.JsonReader;

import java.io.IOException;

public class ItemJsonParser {
    public static ShapePath parse(JsonReader reader, ParseContext parseContext) throws IOException {
        String pathName = null;
        int index = 0;
        Shape2 shapeValue = null;
        while (reader.hasNext()) {
            String name = reader.nextName();
            int c = -1;
            // The hash picks a candidate key and equals confirms it, since different strings can
            // share a hash; an unmatched key keeps c at -1.
            switch (name.hashCode()) {
                case 104415: // ind
                    if (name.equals("ind")) c = 1;
                    break;

                case 3432: // ks
                    if (name.equals("ks")) c = 2;
                    break;

                case 3519:// nm
                    if (name.equals("nm")) c = 0;
                    break;

                default:
                    c = -1;
                    break;
            }

            switch (c) {
                case 0:
                    pathName = reader.nextString();
                    break;

                case 1:
                    index = reader.nextInt();
                    break;

                case 2:
                    shapeValue = KeyframeParserFactory.parseColorAnimation(reader, parseContext);
                    break;

                default:
                    // Unknown values must still be consumed so that the next nextName call lands
                    // on a key.
                    reader.skipValue();
                    break;

            }
        }
        return new ShapePath(pathName, index, shapeValue);
    }

}
