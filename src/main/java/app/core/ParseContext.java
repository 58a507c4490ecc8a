package app.core;

/**
 * The animation a parse belongs to: its frame range, which keyframes measure their progress
 * against.
 */
public class ParseContext extends AnimationComposition {

    public final float startFrame;
    public final float endFrame;

    public ParseContext(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    /** Number of frames from start to end. */
    public float getDurationFrames() {
        return endFrame - startFrame;
    }
}
