/*
 * Immutable description of one animation layer: its type, parent link, masks, transform, solid
 * fill, timing, shapes, text and matte settings, all set once in the constructor. The getters
 * return the stored values, except getStartProgress, which divides the stored start value by the
 * composition's duration in frames. toString follows the parent chain through the composition's id
 * lookup and prints the layer's ancestry, mask count, solid background and shapes.
 */
package app.core;

import android.support.annotation.Nullable;

import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.content.Mask;

import java.util.List;
import java.util.Locale;

public class Layer2 {

    /**
     * Whether the layer is a still image, pre-comp, solid color, null, or unknown.
     */
    public  enum LayerType {
        PreComp,
        Solid,
        Image,
        Null,
        Shape,
        Text,
        Unknown
    }

    public enum MatteType {
        None,
        Add,
        Invert,
        Unknown
    }

    public final List<ContentModel> shapes;
    public final ParseContext composition;
    public final String layerName;
    public final long id;
    public final LayerType layerType;
    /**
     * Id of the parent layer, resolved through composition.layerModelForId. toString ends the
     * ancestry when that lookup returns null.
     */
    public final long parentId;
    /**
     * Null when the layer refers to nothing; the getter may return null.
     */
    @Nullable public final String refId;
    public final List<Mask> masks;
    public final AnimatableTransform transform;
    /**
     * Solid size and color. toString prints the background only when both width and height are
     * nonzero.
     */
    public final int solidWidth;
    public final int solidHeight;
    public final int solidColor;

    public final float startProgress;
    public final float timeStretch;
    public final int layerWidth;
    public final int blendMode;

    /**
     * Null when the layer has no time remapping.
     */
    @Nullable public final AnimatableIntegerValue timeRemapping;

    /**
     * Null for layers without text.
     */
    @Nullable public final TextAnimationSet text;
    public final List<Keyframe<Float>> inOutKeyframes;
    public final MatteType matteType;
    @Nullable public final FloatKeyframeAnimation textProperties;

    /**
     * The parameter order differs from the field order: timeStretch comes before startProgress,
     * and layerId is stored as id. Lists and models are stored by reference as passed.
     */
    public Layer2(List<ContentModel> shapes, ParseContext composition, String layerName, long layerId,
           LayerType layerType,
           long parentId, @Nullable String refId, List<Mask> masks,
           AnimatableTransform transform, int solidWidth, int solidHeight, int solidColor,
           float timeStretch, float startProgress, int layerWidth, int blendMode,
           @Nullable AnimatableIntegerValue timeRemapping,
           @Nullable TextAnimationSet text, List<Keyframe<Float>> inOutKeyframes,
           MatteType matteType, @Nullable FloatKeyframeAnimation textProperties) {
        this.shapes = shapes;
        this.composition = composition;
        this.layerName = layerName;
        this.id = layerId;
        this.layerType = layerType;
        this.parentId = parentId;
        this.refId = refId;
        this.masks = masks;
        this.transform = transform;
        this.solidWidth = solidWidth;
        this.solidHeight = solidHeight;
        this.solidColor = solidColor;
        this.startProgress = startProgress;
        this.timeStretch = timeStretch;
        this.layerWidth = layerWidth;
        this.blendMode = blendMode;
        this.timeRemapping = timeRemapping;
        this.text = text;
        this.inOutKeyframes = inOutKeyframes;
        this.matteType = matteType;
        this.textProperties = textProperties;
    }

    public AnimatableTransform getTransform() {
        return transform;
    }

    public List<Keyframe<Float>> getInOutKeyframes() {
        return inOutKeyframes;
    }

    public ParseContext getComposition() {
        return composition;
    }

    @Nullable
    public String getRefId() {
        return refId;
    }

    public long getId() {
        return id;
    }

    public int getSolidHeight() {
        return solidHeight;
    }

    public LayerType getLayerType() {
        return layerType;
    }

    public long getParentId() {
        return parentId;
    }

    public int getSolidWidth() {
        return solidWidth;
    }

    public float getStartProgress() {
        // Float division by the composition's duration in frames. Example: a startProgress of 30
        // in a 120-frame composition returns 0.25. A zero duration gives Infinity, or NaN when
        // startProgress is also 0.
        return startProgress / composition.getDurationFrames();
    }

    public List<ContentModel> getShapes() {
        return shapes;
    }

    public int getBlendMode() {
        return blendMode;
    }

    @Nullable public FloatKeyframeAnimation getTextProperties() {
        return textProperties;
    }


    public float getTimeStretch() {
        return timeStretch;
    }

    public String getLayerName() {
        return layerName;
    }


    public int getSolidColor() {
        return solidColor;
    }

    @Nullable
    public TextAnimationSet getText() {
        return text;
    }

    @Nullable public AnimatableIntegerValue getTimeRemapping() {
        return timeRemapping;
    }

    public MatteType getMatteType() {
        return matteType;
    }

    public List<Mask> getMasks() {
        return masks;
    }

    public int getLayerWidth() {
        return layerWidth;
    }


    @Override
    public String toString() {
        return toString("");
    }

    /**
     * prefix is written before the name and before each detail line, which lets callers indent
     * nested layers.
     */
    public String toString(String prefix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(getLayerName());
        sb.append("\n");

        // Ancestry prints nearest first, e.g. "Parents: arm->body->root". Each step looks up the
        // previous layer's parent id until the lookup returns null.
        Layer2 layerModel = composition.layerModelForId(getParentId());
        if (layerModel != null) {
            sb.append("\t\tParents: ").append(layerModel.getLayerName());
            layerModel = composition.layerModelForId(layerModel.getParentId());
            while (layerModel != null) {
                sb.append("->").append(layerModel.getLayerName());
                layerModel = composition.layerModelForId(layerModel.getParentId());
            }
            sb.append(prefix).append("\n");
        }
        if (!getMasks().isEmpty()) {
            sb.append(prefix).append("\tMasks: ").append(getMasks().size()).append("\n");
        }
        if (getSolidWidth() != 0 && getSolidHeight() != 0) {
            sb.append(prefix).append("\tBackground: ").append(
                    String.format(Locale.US, "%dx%d %X\n", getSolidWidth(), getSolidHeight(), getSolidColor()));
        }
        if (!shapes.isEmpty()) {
            sb.append(prefix).append("\tShapes:\n");
            // Each shape appears on its own indented line, using that shape's own toString.
            for (ContentModel content : shapes) {
                sb.append(prefix).append("\t\t").append(content).append("\n");
            }
        }
        return sb.toString();
    }

}
