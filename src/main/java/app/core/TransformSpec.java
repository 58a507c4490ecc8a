package app.core;

/**
 * A named transform item of a shape: its opacity, rotation and scale as parsed.
 */
public class TransformSpec {

    /** How the transform applies to the shapes it belongs to. */
    public enum Type {
        Simultaneously,
        Individually
    }

    public final String name;
    public final Type type;
    public final FloatKeyframeAnimation opacity;
    public final FloatKeyframeAnimation rotation;
    public final FloatKeyframeAnimation scale;

    public TransformSpec(String name, Type type, FloatKeyframeAnimation opacity,
                         FloatKeyframeAnimation rotation, FloatKeyframeAnimation scale) {
        this.name = name;
        this.type = type;
        this.opacity = opacity;
        this.rotation = rotation;
        this.scale = scale;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public FloatKeyframeAnimation getOpacity() {
        return opacity;
    }

    public FloatKeyframeAnimation getRotation() {
        return rotation;
    }

    public FloatKeyframeAnimation getScale() {
        return scale;
    }
}
