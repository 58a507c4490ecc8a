package app.core;

import android.view.View;

/**
 * Names the row layout and makes the holder for an inflated row.
 */
public interface ViewHolderFactory<T> {
    int getLayoutId();

    BaseViewHolder<T> createViewHolder(View view);
}
