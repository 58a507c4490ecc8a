package app.core;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates a value over keyframes: the overall progress (0..1) picks the current keyframe, whose
 * interpolator turns it into the keyframe progress the subclass computes the value from.
 * Listeners hear of every change of progress.
 */
public abstract class BaseKeyframeAnimation<K, A> {

    /** Told when the animated value has changed. */
    public interface Listener {
        void onValueChanged();
    }

    public final List<Listener> listeners = new ArrayList<>();
    public final List<? extends Keyframe<K>> keyframes;
    public float progress = 0f;
    @Nullable public ValueCallback<A> valueCallback;

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(Listener listener) {
        listeners.add(listener);
    }

    public void setProgress(float progress) {
        if (!keyframes.isEmpty()) {
            progress = Interpolation.clamp(progress, keyframes.get(0).getStartProgress(),
                    keyframes.get(keyframes.size() - 1).getEndProgress());
        }
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    /** The keyframe that holds the current progress, else the nearest one. */
    public Keyframe<K> getCurrentKeyframe() {
        if (keyframes.isEmpty()) {
            throw new IllegalStateException("There are no keyframes");
        }
        for (int i = 0; i < keyframes.size(); i++) {
            Keyframe<K> keyframe = keyframes.get(i);
            if (keyframe.containsProgress(progress)) {
                return keyframe;
            }
        }
        return progress < keyframes.get(0).getStartProgress()
                ? keyframes.get(0) : keyframes.get(keyframes.size() - 1);
    }

    /** Progress through the current keyframe, before its interpolator; 0 for a hold. */
    public float getLinearProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isHold()) {
            return 0f;
        }
        float span = keyframe.getEndProgress() - keyframe.getStartProgress();
        if (span <= 0f) {
            return 0f;
        }
        return Interpolation.clamp((progress - keyframe.getStartProgress()) / span, 0f, 1f);
    }

    /** Progress through the current keyframe, through its interpolator. */
    public float getProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isHold()) {
            return 0f;
        }
        return keyframe.interpolator.getInterpolation(getLinearProgress());
    }

    public void setValueCallback(@Nullable ValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
    }

    public A getValue() {
        return getValue(getCurrentKeyframe(), getProgress());
    }

    /** The value at keyframeProgress (0..1) of keyframe. */
    public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
