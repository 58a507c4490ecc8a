package app.core;

import java.util.Collections;
import java.util.List;

/**
 * An animatable value as parsed: its keyframes (a single one for a fixed value), from which each
 * createAnimation call builds a fresh animation.
 */
public abstract class KeyframeTrack<V, O> {
    public final List<Keyframe<V>> keyframes;

    public KeyframeTrack(V value) {
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    public KeyframeTrack(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract BaseKeyframeAnimation<V, O> createAnimation();

    @Override
    public String toString() {
        return "keyframes=" + keyframes;
    }
}
