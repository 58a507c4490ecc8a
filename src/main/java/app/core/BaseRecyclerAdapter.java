/*
 * Abstract adapter base: subclasses map a model object to a view-type code and build a view holder
 * for a parent and that code.
 */
package app.core;

import android.view.ViewGroup;

/**
 * Base adapter for RecyclerView
 */

public abstract class BaseRecyclerAdapter {

  public abstract RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

  public abstract int getItemViewType(Object model);

}
