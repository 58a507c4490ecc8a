package app.core;

import java.util.Collections;

/**
 * An animation without keyframes whose value is always the callback's, asked with the current
 * progress. The callback is taken as given for a property key, so its type is trusted to be A.
 */
public class ValueCallbackAnimation<K, A> extends BaseKeyframeAnimation<K, A> {

    @SuppressWarnings("unchecked")
    public ValueCallbackAnimation(ValueCallback<?> callback) {
        super(Collections.<Keyframe<K>>emptyList());
        setValueCallback((ValueCallback<A>) callback);
    }

    @Override
    public A getValue() {
        return valueCallback.getValue(0f, 0f, null, null, progress, progress, progress);
    }

    @Override
    public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }
}
