package app.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * The list row that holds an ad. The row created last is the container AdLoader shows native
 * ads in.
 */
public class AdViewHolder extends RecyclerViewHolder {
    public static volatile AdViewHolder instance;
    public final int type;

    public AdViewHolder(View itemView, int type) {
        super(itemView);
        this.type = type;
        instance = this;
    }

    /** The ad row shows whatever the ad loader puts in it; there is no model to bind. */
    @Override
    public void bind(Object mData, int position, AdapterItem<Object> mAdapterPool) {
    }

    public static AdViewHolder getInstance() {
        return instance;
    }

    public ViewGroup getAdContainer() {
        return itemView instanceof ViewGroup ? (ViewGroup) itemView : null;
    }
}
