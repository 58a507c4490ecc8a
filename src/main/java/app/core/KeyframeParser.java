/*
 * Reads one animation keyframe from JSON using an Android JsonReader. parse chooses between a full
 * keyframe object and a bare value. The object form gathers the frame, values, hold flag and
 * control points, then picks an easing Interpolator: linear for holds or missing control points.
 * Otherwise it uses a cubic path interpolator, looked up by curve hash in a static cache of weak
 * references before a new one is built.
 */
package app.core;

import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.JsonReader;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class KeyframeParser {

    public static final Interpolator LINEAR = new LinearInterpolator();

    /**
     * Created lazily by getCache. Weak references let unused interpolators be collected, after
     * which a lookup finds an entry whose get() returns null.
     */
    public static SparseArrayCompat<WeakReference<Interpolator>> cache;
    public static SparseArrayCompat<WeakReference<Interpolator>> getCache() {
        if (cache == null) {
            cache = new SparseArrayCompat<>();
        }
        return cache;
    }

    @Nullable
    public static WeakReference<Interpolator> getCachedInterpolator(int hash) {
        synchronized (KeyframeParser.class) {
            return getCache().get(hash);
        }
    }

    /**
     * Uses the field directly rather than getCache, so it relies on getCachedInterpolator having
     * created the cache first, as parseKeyframe always does.
     */
    public static void cacheInterpolator(int hash, WeakReference<Interpolator> interpolator) {
        synchronized (KeyframeParser.class) {
            cache.put(hash, interpolator);
        }
    }

    public static <T> Keyframe<T> parse(JsonReader reader, ParseContext context, float scale, ValueParser<T> valueParser,
                                 boolean multiDimensional) throws IOException {
        // A true flag reads a JSON object with named fields; false reads a plain value through
        // valueParser and wraps it.
        if (multiDimensional) {
            return parseKeyframe(context, reader, scale, valueParser);
        } else {
            return parseSingle(reader, scale, valueParser);
        }
    }

    public static <T> Keyframe<T> parseKeyframe(
            ParseContext context, JsonReader reader, float scale, ValueParser<T> valueParser) throws IOException {
        // Fields missing from the object keep these defaults: frame 0, null values, no hold and no
        // control points.
        float startFrame = 0f;

        T startValue = null;
        T endValue = null;
        Interpolator interpolator = null;
        boolean hold = false;

        PointF cp1 = null;
        PointF cp2 = null;
        PointF pathCp1 = null;
        PointF pathCp2 = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "t":
                    startFrame = (float) reader.nextDouble();
                    break;
                case "s":
                    startValue = valueParser.parse(reader, scale);
                    break;
                case "e":
                    endValue = valueParser.parse(reader, scale);
                    break;
                case "o":
                    cp1 = PointParser.parse(reader, scale);
                    break;
                case "i":
                    cp2 = PointParser.parse(reader, scale);
                    break;
                case "h":
                    hold = reader.nextInt() == 1;
                    break;
                case "to":
                    pathCp1 = PointParser.parse(reader, scale);
                    break;
                case "ti":
                    pathCp2 = PointParser.parse(reader, scale);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        if (hold) {
            // A hold keeps the start value through to the end and ignores any control points.
            endValue = startValue;
            interpolator = LINEAR;
        } else if (cp1 != null && cp2 != null) {
            // Example with scale 2: cp1 read as (3, 150) is clamped to (2, 100) and then passed to
            // the path as (1, 50).
            cp1.x = Interpolation.clamp(cp1.x, -scale, scale);
            cp1.y = Interpolation.clamp(cp1.y, -100f, 100f);
            cp2.x = Interpolation.clamp(cp2.x, -scale, scale);
            cp2.y = Interpolation.clamp(cp2.y, -100f, 100f);

            int hash = CurveKeys.hash(cp1.x, cp1.y, cp2.x, cp2.y);
            WeakReference<Interpolator> interpolatorRef = getCachedInterpolator(hash);
            if (interpolatorRef != null) {
                interpolator = interpolatorRef.get();
            }
            // A miss means either no entry for the hash or an entry whose interpolator was already
            // collected; in both cases a new one is built and stored.
            if (interpolatorRef == null || interpolator == null) {
                interpolator = PathInterpolatorCompat
                        .create(cp1.x / scale, cp1.y / scale, cp2.x / scale, cp2.y / scale);
                try {
                    cacheInterpolator(hash, new WeakReference<>(interpolator));
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Caching is best-effort; a failed put is ignored.
                }
            }
        } else {
            interpolator = LINEAR;
        }
        Keyframe<T> keyframe = new Keyframe<>(context, startValue, endValue, interpolator, startFrame, null);
        // The path tangents from "to" and "ti" are set after construction and stay null when
        // absent.
        keyframe.pathStart = pathCp1;
        keyframe.pathEnd = pathCp2;

        return keyframe;
    }

    public static <T> Keyframe<T> parseSingle(JsonReader reader, float scale, ValueParser<T> valueParser)
            throws IOException {
        T value = valueParser.parse(reader, scale);
        return new Keyframe<>(value);
    }
}
