package app.core;

/**
 * An adapter whose rows can be dragged and swiped away; ItemDragSwipeCallback forwards the
 * gestures here.
 */
public interface ItemTouchAdapter {
    /**
     * A dragged row passed over another one.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * A row was swiped away.
     */
    void onItemDismiss(int position);
}
