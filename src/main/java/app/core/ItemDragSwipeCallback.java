/*
 * Connects RecyclerView touch handling to an ItemTouchAdapter. getMovementFlags decides for each
 * item whether it can be dragged or swiped, and a completed swipe or move is passed to the adapter
 * by position. While a row is swiped it is moved and faded by hand, and clearView restores full
 * opacity afterwards. View holders that implement ItemTouchViewHolder are told when they become
 * active and when they are released.
 */
package app.core;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 类的描述：长按拖动，滑动 item 回调
 */
public class ItemDragSwipeCallback extends ItemTouchHelper.Callback {

    public final ItemTouchAdapter actionListener;

    public ItemDragSwipeCallback(ItemTouchAdapter itemTouchAdapter) {
        actionListener = itemTouchAdapter;
    }

    /**
     * item 被删除时调用
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The adapter position is read at swipe time, so the adapter removes the row it currently
        // shows there.
        actionListener.onItemDismiss(viewHolder.getAdapterPosition());
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Logger2.debug("loslink", "beanList:" );
        // Grids allow dragging in all four directions and no swipe; this check comes first, so the
        // top-view rule below does not apply to grids.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }
        if (actionListener instanceof NotificationAdapter && ((NotificationAdapter) actionListener).isTopViewShown()) {
            // Only the row at position 0 is fixed, and only while the NotificationAdapter shows
            // its top view.
            if (recyclerView.getChildAdapterPosition(viewHolder.itemView) == 0) {
                // topview 不可移动
                return makeMovementFlags(0, 0);
            }
        }
        // Other lists allow a swipe to either side and no drag, so long-press drag takes effect
        // only in grids.
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    /**
     * item 拖动时调用
     *
     * @return true if the item can be moved to the new ViewHolder's position, false otherwise
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Refusing a move between different view types keeps headers and other kinds of rows in
        // place.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        actionListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // We only want the active item to change
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE &&
                viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            itemViewHolder.onItemSelected();
        }

        // super is still called so that ItemTouchHelper's own selection handling runs.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Needed because onChildDraw lowers alpha during a swipe; a recycled view would otherwise
        // stay faded.
        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity falls with distance: a 400 px row swiped 100 px gets alpha 0.75, and at its
            // full width it reaches 0.
            float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drags and other states use the default drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState,
                    isCurrentlyActive);
        }
    }
}
