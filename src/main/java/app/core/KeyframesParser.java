package app.core;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an animatable property {"k": ...}: a list of keyframe objects, or one fixed value (bare
 * or as an array of numbers). Each keyframe then ends where the next one starts, and takes the
 * next one's start value when it has no end value of its own.
 */
public final class KeyframesParser {

    private KeyframesParser() {
    }

    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, AnimationComposition composition,
                                                        float scale, ValueParser<T> valueParser) throws IOException {
        // Keyframes measure their progress against the frame range, which the ParseContext holds
        // (the one kind of AnimationComposition).
        ParseContext context = (ParseContext) composition;
        List<Keyframe<T>> keyframes = new ArrayList<>();
        if (reader.peek() == JsonToken.STRING) {
            reader.skipValue();
            return keyframes;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            if (!"k".equals(reader.nextName())) {
                reader.skipValue();
                continue;
            }
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                if (reader.peek() == JsonToken.NUMBER) {
                    // A fixed value given as an array of numbers.
                    keyframes.add(KeyframeParser.parse(reader, context, scale, valueParser, false));
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                } else {
                    while (reader.hasNext()) {
                        keyframes.add(KeyframeParser.parse(reader, context, scale, valueParser, true));
                    }
                }
                reader.endArray();
            } else {
                keyframes.add(KeyframeParser.parse(reader, context, scale, valueParser, false));
            }
        }
        reader.endObject();
        setEndFrames(keyframes);
        return keyframes;
    }

    public static <T> void setEndFrames(List<Keyframe<T>> keyframes) {
        int size = keyframes.size();
        for (int i = 0; i < size - 1; i++) {
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> next = keyframes.get(i + 1);
            if (keyframe.endValue == null && next.startValue != null && keyframe.composition != null) {
                Keyframe<T> filled = new Keyframe<>(keyframe.composition, keyframe.startValue, next.startValue,
                        keyframe.interpolator, keyframe.startFrame, next.startFrame);
                filled.pathStart = keyframe.pathStart;
                filled.pathEnd = keyframe.pathEnd;
                keyframes.set(i, filled);
            } else {
                keyframe.endFrame = next.startFrame;
            }
        }
        // The last keyframe of a list only marks where the one before it ends.
        if (size > 1) {
            Keyframe<T> last = keyframes.get(size - 1);
            if (last.startValue == null || last.endValue == null) {
                keyframes.remove(size - 1);
            }
        }
    }
}
