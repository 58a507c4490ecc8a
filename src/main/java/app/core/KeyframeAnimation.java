package app.core;

import java.util.List;

/**
 * Keyframe animation whose values have the keyframes' own type.
 */
public abstract class KeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {

    public KeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
