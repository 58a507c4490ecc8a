/*
 * Lists scan entries in a RecyclerView. Each row shows an item's text and a status: 0 shows a
 * spinning loader, 1 an ok icon and 2 a not-ok icon. Adding an item resolves the previously added
 * one to 1 or 2 from its infected flag. The newly added item becomes the one being scanned, so
 * exactly the latest item stays in loading state until the next add or an explicit
 * updateScanState. removeFirstItem and clearItems shrink the list with matching change
 * notifications.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.viruskillnew.customview.RotationLoadingView;

import java.util.ArrayList;
import java.util.List;

public class VirusScanAdapter extends RecyclerView.Adapter<VirusScanAdapter.ScanViewHolder> {


    /**
     * Backs the adapter directly, so every change here must be followed by a notify call.
     */
    public List<ResultItem> items = new ArrayList<>();
    /**
     * The most recently added item, which the next updateScanState resolves.
     */
    public ResultItem scanningItem;


    /**
     * The item's position is not tracked, so the whole list is rebound. Calling this twice is
     * harmless, because the status is recomputed from the same flag.
     */
    public void updateScanState() {
        if (scanningItem != null) {
            scanningItem.status = scanningItem.infected ? 2 : 1;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ScanViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public void removeFirstItem() {
        // Throws IndexOutOfBoundsException when the list is empty.
        items.remove(0);
        notifyItemRemoved(0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clearItems() {
        // scanningItem is nulled first, so a later addItem does not resolve an item that is no
        // longer listed.
        scanningItem = null;
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ScanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ScanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_virus_scan_text_layout, parent, false));
    }

    /**
     * The order matters: the previous item is resolved before the new one is stored. Adding A then
     * B leaves A at 1 or 2 and B loading. Setting scanningItem first would resolve B at once.
     */
    public void addItem(ResultItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
        updateScanState();
        scanningItem = item;
    }

    public static class ScanViewHolder extends RecyclerView.ViewHolder {
        public ImageView statusImage;
        public RotationLoadingView loadingView;
        public TextView scanText;


        public ScanViewHolder(View itemView) {
            super(itemView);
            // Views must be bound before the loader drawable is set, because loadingView is null
            // until then.
            bindViews(itemView);
            loadingView.setResId(R.drawable.icon_virus_circle);
        }

        public final void bindViews(View itemView) {
            statusImage = itemView.findViewById(R.id.image_virus_complete);
            loadingView = itemView.findViewById(R.id.rotationLoading);
            scanText = itemView.findViewById(R.id.tv_virus_scan_text);
        }

        public void bind(ResultItem item) {
            scanText.setText(item.text);
            int status = item.status;
            // A status outside 0–2 leaves the recycled row showing whatever state it was last
            // bound with.
            switch (status) {
                case 0:
                    statusImage.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    // The loader is started on every bind with status 0, including rebinds from
                    // notifyDataSetChanged.
                    loadingView.start();
                    break;
                case 1:
                    statusImage.setImageResource(R.drawable.icon_virus_ok);
                    statusImage.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    break;
                case 2:
                    statusImage.setImageResource(R.drawable.icon_virus_no_ok);
                    statusImage.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
