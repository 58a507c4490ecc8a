package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the opacity, rotation and scale animations of a transform and passes every change in any
 * of them on to its own listeners.
 */
public class TransformContent implements ShapeContent, Interpolator2.Listener {

  public final String name;
  public final TransformSpec.Type type;

  public final Interpolator2<?, Float> opacity;
  public final Interpolator2<?, Float> rotation;
  public final Interpolator2<?, Float> scale;
  public final List<Interpolator2.Listener> listeners = new ArrayList<>();

  public TransformContent(Layer layer, TransformSpec transform) {
    name = transform.getName();
    type = transform.getType();
    opacity = transform.getOpacity().createAnimation();
    rotation = transform.getRotation().createAnimation();
    scale = transform.getScale().createAnimation();

    // The layer receives each animation as well as this object, which observes them below.
    layer.addAnimation(opacity);
    layer.addAnimation(rotation);
    layer.addAnimation(scale);

    opacity.addUpdateListener(this);
    rotation.addUpdateListener(this);
    scale.addUpdateListener(this);

  }

  public Interpolator2<?, Float> getScale() {
    return scale;
  }

  @Override
  public void onValueChanged() {
    // Any change to any of the three animations notifies every listener, without saying which one
    // changed.
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  /**
   * A transform takes nothing from neighbouring contents, so merging does nothing.
   */
  @Override
  public void merge(List<ShapeContent> contentsBefore, List<ShapeContent> contentsAfter) {
    // Nothing
  }

  public Interpolator2<?, Float> getRotation() {
    return rotation;
  }

  public Interpolator2<?, Float> getOpacity() {
    return opacity;
  }

  @Override
  public String getName() {
    return name;
  }

  public TransformSpec.Type getType() {
    return type;
  }

  public void addListener(Interpolator2.Listener listener) {
    listeners.add(listener);
  }
}
