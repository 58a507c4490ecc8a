package app.core;

/**
 * A row that reacts while ItemDragSwipeCallback drags or swipes it.
 */
public interface ItemTouchViewHolder {
    /**
     * The row was picked up for a drag or swipe.
     */
    void onItemSelected();

    /**
     * The drag or swipe is over.
     */
    void onItemClear();
}
