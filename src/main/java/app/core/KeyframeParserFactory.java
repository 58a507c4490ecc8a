/*
 * Turns JSON keyframe data into typed animation objects. Each public parse method picks a value
 * parser and a scale, either DefaultScale.getDefaultScale() or 1.0F, and hands them to
 * KeyframesParser. It then wraps the returned keyframe list in the matching animation class.
 */
package app.core;

import android.support.annotation.Nullable;
import android.util.JsonReader;

import java.io.IOException;
import java.util.List;

public class KeyframeParserFactory {

    /**
     * Treats the values as dp, so they are multiplied by the default scale.
     */
    public static FloatKeyframeAnimation parseFloatAnimation(JsonReader jsonReader, AnimationComposition composition) throws IOException {
        return parseFloatAnimation(jsonReader, composition, true);
    }

    /**
     * With isDp false the scale stays at 1.0F, so the parsed values are used as they are.
     */
    public static FloatKeyframeAnimation parseFloatAnimation(JsonReader jsonReader, AnimationComposition composition, boolean isDp) throws IOException {
        return new FloatKeyframeAnimation(parseKeyframes(jsonReader, isDp ? DefaultScale.getDefaultScale() : 1.0F, composition, FloatTypeAdapter.instance));
    }


    /**
     * Uses the overload without a scale, so integer keyframes get a scale of 1.0F.
     */
    public static AnimatableIntegerValue parseIntegerAnimation(JsonReader jsonReader, AnimationComposition composition) throws IOException {
        return new AnimatableIntegerValue(parseKeyframes(jsonReader, composition, IntegerTypeAdapter.instance));
    }

    /**
     * Points get the default scale, the same as dp floats.
     */
    public static PointKeyframeAnimation parsePointAnimation(JsonReader jsonReader, AnimationComposition composition) throws IOException {
        return new PointKeyframeAnimation(parseKeyframes(jsonReader, DefaultScale.getDefaultScale(), composition, PointFParser.INSTANCE));
    }

    public static OpacityValue parseShapeAnimation(JsonReader jsonReader, AnimationComposition composition) throws IOException {
        return new OpacityValue(parseKeyframes(jsonReader, composition, OpacityTypeAdapter.instance));
    }

    /**
     * Color keyframes are also given the default scale, unlike the integer, opacity, scale and
     * dimension parsers, which use 1.0F.
     */
    public static Shape2 parseColorAnimation(JsonReader jsonReader, AnimationComposition composition) throws IOException {
        return new Shape2(parseKeyframes(jsonReader, DefaultScale.getDefaultScale(), composition, ColorTypeAdapter.instance));
    }

    public static ScaleKeyframeAnimation parseScaleAnimation(JsonReader jsonReader, AnimationComposition composition) throws IOException {
        return new ScaleKeyframeAnimation(parseKeyframes(jsonReader, composition, ScaleXYParser.instance));
    }

    public static IntegerRangeSource parseDimensionAnimation(JsonReader jsonReader, AnimationComposition composition) throws IOException {
        return new IntegerRangeSource(parseKeyframes(jsonReader, composition, DimensionTypeAdapter.instance));
    }

    /**
     * The multiplier goes into a new ScalarTypeAdapter on each call rather than into a shared
     * instance.
     */
    public static ScalarKeyframeAnimation parseScalarAnimation(JsonReader jsonReader, AnimationComposition composition, int multiplier) throws IOException {
        return new ScalarKeyframeAnimation(parseKeyframes(jsonReader, composition, new ScalarTypeAdapter(multiplier)));
    }


    /**
     * Marked Nullable, so the wrapping constructors above get whatever KeyframesParser returns,
     * including null.
     */
    @Nullable
    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader jsonReader, AnimationComposition composition, ValueParser<T> typeAdapter) throws IOException {
        return KeyframesParser.parseKeyframes(jsonReader, composition, 1.0F, typeAdapter);
    }

    /**
     * Takes the scale before the composition, while KeyframesParser takes the composition first;
     * the arguments are reordered here.
     */
    @Nullable
    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader jsonReader, float scale, AnimationComposition composition, ValueParser<T> typeAdapter) throws IOException {
        return KeyframesParser.parseKeyframes(jsonReader, composition, scale, typeAdapter);
    }


}
