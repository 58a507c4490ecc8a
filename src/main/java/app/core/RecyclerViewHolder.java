/*
 * Base RecyclerView holder; subclasses fill their item view from the data object, its position and
 * the adapter item passed to bind.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通用的holder父类
 */

public abstract class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object mData, int position, AdapterItem<Object> mAdapterPool);
}
