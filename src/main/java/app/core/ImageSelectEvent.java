package app.core;

/**
 * Posted by the image preview when the user ticks or unticks the image at a position of the
 * shared image list; the deep clean grid applies it to its selection.
 */
public class ImageSelectEvent {

    public final boolean selected;
    public final int position;

    public ImageSelectEvent(boolean selected, int position) {
        this.selected = selected;
        this.position = position;
    }
}
