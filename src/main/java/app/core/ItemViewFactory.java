/*
 * Pairs a layout resource id with a factory that makes a typed item holder for a given view.
 */
package app.core;

import android.view.View;

public interface ItemViewFactory<T> {
    int getLayoutResId();

    ItemHolder<T> createHolder(View view);
}
