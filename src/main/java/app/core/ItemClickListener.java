/*
 * Sorts list items into app rows and ad rows, inflates the layout for each kind, and wraps it in
 * the matching holder. getItemViewType picks the kind from the item, and onCreateViewHolder uses
 * it for both the layout and the holder class. The latest ad holder stays reachable through a
 * public field.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrelor.appmanager.R;

public class ItemClickListener extends BaseRecyclerAdapter {
    /**
     * Both type codes are nonzero, so the 0 returned for other objects matches neither switch
     * case.
     */
    private static final int APP_ITEM_VIEW = 0x1001;
    private static final int ITEM_TYPED_AD_VIEW = 0x1002;
    /**
     * Null until the first ad row is built, then replaced by each new ad holder.
     */
    public AdViewHolder adHolder =null;

    @Override
    public int getItemViewType(Object object) {
        if (object instanceof ApkListItemView) {
            if (((ApkListItemView) object).isAdItem()) {
                return ITEM_TYPED_AD_VIEW;
            }
            return APP_ITEM_VIEW;
        }
        // A type of 0 makes createItemView give null and onCreateViewHolder give a null holder.
        return 0;
    }

    public final View createItemView(ViewGroup parent, int viewType) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case APP_ITEM_VIEW:
                // Passing false lets RecyclerView attach the row itself while parent still
                // supplies the layout params.
                view = inflater.inflate(R.layout.appmanager_lib_item_view, parent, false);
                break;
            case ITEM_TYPED_AD_VIEW:
                view = inflater.inflate(R.layout.item_app_ad_view, parent, false);
                break;

            default:
                break;
        }
        return view;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = null;
        switch (viewType) {
            case APP_ITEM_VIEW:
                // App rows return here, so only ad holders reach the adHolder assignment.
                return new AppItemViewHolder(createItemView(parent, viewType));

            case ITEM_TYPED_AD_VIEW:
            // each ad row gets its own holder: RecyclerView may ask again while one is attached
                holder = new AdViewHolder(createItemView(parent, viewType), 0);
                adHolder = (AdViewHolder) holder;
                break;

            default:
                break;
        }
        return holder;
    }
}
