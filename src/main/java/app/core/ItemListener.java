package app.core;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyrelor.appmanager.R;

/**
 * Row types of the uninstall history: an entry row for each record and the ad row for the
 * EmptyHolder placed among them.
 */
public class ItemListener extends BaseRecyclerAdapter {
    private static final int HISTORY_ITEM_VIEW = 0x2001;
    private static final int AD_ITEM_VIEW = 0x2002;

    @Override
    public int getItemViewType(Object model) {
        if (model instanceof UninstalledApp) {
            return HISTORY_ITEM_VIEW;
        }
        if (model instanceof EmptyHolder) {
            return AD_ITEM_VIEW;
        }
        return 0;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HISTORY_ITEM_VIEW) {
            return new UninstallAppViewHolder(inflater.inflate(R.layout.am_item_uninstall_history, parent, false));
        }
        if (viewType == AD_ITEM_VIEW) {
            return new AdViewHolder(inflater.inflate(R.layout.item_app_ad_view, parent, false), 0);
        }
        return null;
    }
}
