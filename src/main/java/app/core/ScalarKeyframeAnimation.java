package app.core;

import java.util.List;

/**
 * An animated scalar (a number already multiplied by its factor when parsed).
 */
public class ScalarKeyframeAnimation extends FloatKeyframeAnimation {

    public ScalarKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }
}
