package app.core;

import android.graphics.PointF;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.view.animation.Interpolator;

/**
 * Data class to represent a keyframe object in an animation.
 * Contains both object values and spatial control points.
 */
public class Keyframe<T> {
  @Nullable public final ParseContext composition;
  public final float startFrame;
  /**
   * Float.MIN_VALUE marks a progress value that has not been computed yet; both are cached on
   * first use.
   */
  public float startProgress = Float.MIN_VALUE;
  public float endProgress = Float.MIN_VALUE;
  /**
   * T represents the type of data.
   */
  public final @Nullable T startValue;
  public final @Nullable T endValue;
  /**
   * Non-null for interpolated keyframes
   */
  public final @Nullable Interpolator interpolator;

  /**
   * Constructor for non-interpolated keyframes
   */
  public Keyframe(T value) {
    // With no composition, progress spans 0 to 1, so this keyframe covers the whole animation.
    composition = null;
    startValue = value;
    endValue = value;
    interpolator = null;
    startFrame = Float.MIN_VALUE;
    endFrame = Float.MAX_VALUE;
  }
  /**
   * Constructor for interpolated keyframes
   */
  public Keyframe(ParseContext composition,
                             @Nullable T startValue, @Nullable T endValue,
                             @Nullable Interpolator interpolator,
                             float startFrame,
                             @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * A keyframe without an interpolator is a hold.
   */
  public boolean isHold() {
    return interpolator == null;
  }

  public float getEndProgress() {
    // For example, composition start frame 0 and 100 frames, startFrame 20 and endFrame 50 give
    // start 0.2 and end 0.2 + 0.3 = 0.5.
    if (composition == null) {
      return 1f;
    } else if (endProgress == Float.MIN_VALUE) {
      // A null endFrame means the keyframe runs to the end of the animation.
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        float durationFrames = composition.getDurationFrames();
        float endProgressFromStartFrame = (endFrame - startFrame) / durationFrames;
        endProgress = getStartProgress() + endProgressFromStartFrame;
      }
    }

    return endProgress;
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    } else if (startProgress == Float.MIN_VALUE) {
      startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }

    return startProgress;
  }

  /**
   * Whether this keyframe is in progress for the current progress.
   * {@link #getEndProgress()} and {@link #getStartProgress()} define the range for a
   * keyframe. Note that these values are based on the time progress, not the value progress.
   */
  public boolean containsProgress(@FloatRange(from = 0, to = 1) float progress) {
    // The range is half-open, so progress equal to the end belongs to the next keyframe.
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  /**
   * Not final: the first constructor sets it to Float.MAX_VALUE, the second may leave it null.
   */
  @Nullable
  public Float endFrame;

  @Override
  public String toString() {
    return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" +
        startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
  }


  public PointF pathStart = null;
  public PointF pathEnd = null;
}
