package app.core;

import com.cyrelor.word.modules.photomanager.imagezoo.GestureImageView;

/**
 * One step of an animation on a GestureImageView.
 */
public interface AnimationUpdater {

    /**
     * Advances the animation by elapsedTime milliseconds.
     *
     * @return true while the animation goes on, false once it has finished
     */
    boolean update(GestureImageView view, long elapsedTime);
}
