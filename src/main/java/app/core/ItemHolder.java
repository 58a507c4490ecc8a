package app.core;

import android.view.View;

/**
 * Holds the views of one row and shows an item in them.
 */
public abstract class ItemHolder<T> {
    public final View itemView;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }

    public abstract void bind(T item, int position);
}
