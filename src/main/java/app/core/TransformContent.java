/*
 * Builds opacity, rotation and scale animations from a TransformSpec and adds each one to the
 * layer. This object listens to all three, and onValueChanged passes every change on to each
 * listener given to addListener, in the order they were added. merge does nothing, so nearby shape
 * contents are left alone.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class TransformContent implements ShapeContent, BaseKeyframeAnimation.Listener {

  public final String name;
  public final TransformSpec.Type type;

  public final BaseKeyframeAnimation<?, Float> opacity;
  public final BaseKeyframeAnimation<?, Float> rotation;
  public final BaseKeyframeAnimation<?, Float> scale;
  public final List<BaseKeyframeAnimation.Listener> listeners = new ArrayList<>();

  public TransformContent(Layer layer, TransformSpec transform) {
    name = transform.getName();
    type = transform.getType();
    opacity = transform.getOpacity().createAnimation();
    rotation = transform.getRotation().createAnimation();
    scale = transform.getScale().createAnimation();

    layer.addAnimation(opacity);
    layer.addAnimation(rotation);
    layer.addAnimation(scale);

    // Listening to all three animations means a change in any of them reaches every registered
    // listener through onValueChanged.
    opacity.addUpdateListener(this);
    rotation.addUpdateListener(this);
    scale.addUpdateListener(this);

  }

  public BaseKeyframeAnimation<?, Float> getScale() {
    return scale;
  }

  @Override
  public void onValueChanged() {
    // An index loop over the list, so a listener added during dispatch is also called in the same
    // pass.
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  @Override
  public void merge(List<ShapeContent> contentsBefore, List<ShapeContent> contentsAfter) {
    // Nothing
  }

  public BaseKeyframeAnimation<?, Float> getRotation() {
    return rotation;
  }

  public BaseKeyframeAnimation<?, Float> getOpacity() {
    return opacity;
  }

  @Override
  public String getName() {
    return name;
  }

  public TransformSpec.Type getType() {
    return type;
  }

  public void addListener(BaseKeyframeAnimation.Listener listener) {
    listeners.add(listener);
  }
}
