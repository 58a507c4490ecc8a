/*
 * Shows a list of FileItem rows in a RecyclerView and keeps a separate selection list beside it.
 * Rows are added, removed or cleared through the add, remove and clear methods, each of which
 * notifies the view. A tap bound in onBindViewHolder toggles the row in the selection, redraws
 * that row and then tells the optional listener. Both lists match files by FileItem.equals, which
 * compares paths.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.many.happy.weather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The big files of the scan, one row each with icon, name, size and place; a tap selects or
 * unselects a row. removeItems takes rows out of the list but keeps the selection until refresh
 * clears it, so the caller can still act on the removed files.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, FileItem item, int adapterPosition);
    }

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Rows in display order. getItems returns this very list, so a reorder done by the caller
     * shows only after a notify call.
     */
    public final List<FileItem> items = new ArrayList<>();
    /**
     * Matched by path through FileItem.equals, so a different copy of a selected file also counts
     * as selected. After removeItems it can still hold files that are no longer rows.
     */
    public final List<FileItem> selectedItems = new ArrayList<>();
    /**
     * May stay null; a tap then only toggles the selection.
     */
    public OnItemClickListener onItemClickListener;

    public FileAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The list itself, so the caller may sort it in place.
     */
    public List<FileItem> getItems() {
        return items;
    }

    public List<FileItem> getSelectedItems() {
        return selectedItems;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Skips null and a path already listed; the new row is last, so its index is size minus one.
     */
    public void addItems(FileItem item) {
        if (item == null || items.contains(item)) {
            return;
        }
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Each file is checked against the rows gathered so far, so duplicates inside files are
     * dropped too. One full refresh follows even when nothing was added.
     */
    public void addItems(List<FileItem> files) {
        if (files == null) {
            return;
        }
        for (FileItem item : files) {
            if (item != null && !items.contains(item)) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void removeItems(List<FileItem> files) {
        if (files == null) {
            return;
        }
        items.removeAll(files);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears the selection and redraws every row.
     */
    public void refresh() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Selects every row that is not ignored.
     */
    public void selectAll() {
        // Starts from an empty selection, so ignored files picked earlier are dropped as well.
        selectedItems.clear();
        for (FileItem item : items) {
            if (!item.isIgnored()) {
                selectedItems.add(item);
            }
        }
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileViewHolder(inflater.inflate(R.layout.bf_item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final FileViewHolder holder, int position) {
        final FileItem item = items.get(position);
        holder.nameView.setText(item.getFileName());
        holder.sizeView.setText(SizeFormatter.formatSizeSafe(item.getSize()));
        holder.pathView.setText(IconResolver.shortenPath(item.getPath()));
        // Only the first entry of the resolved icons is used here.
        int icon = IconResolver.resolveIcons(item.getPath())[0];
        // Images and videos show a thumbnail of the file itself, cropped to fill the icon; other
        // types show the type icon stretched to it.
        if (icon == R.drawable.ic_bf_image || icon == R.drawable.ic_bf_video) {
            // The scale type is set in both branches because a holder reused from the other kind
            // would keep its old one.
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(item.getPath()).into(holder.icon);
        } else {
            holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.icon.setImageResource(icon);
        }
        holder.selectView.setImageResource(selectedItems.contains(item)
                ? R.drawable.am_icon_selected_yes : R.drawable.am_icon_selected_bg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, since rows added or removed after binding shift positions;
                // NO_POSITION means the holder no longer maps to a row.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION || item.isIgnored()) {
                    return;
                }
                // remove returns false when the file was not selected, so one tap adds it and the
                // next removes it.
                if (!selectedItems.remove(item)) {
                    selectedItems.add(item);
                }
                // Redraws only this row so its check mark follows the new state.
                notifyItemChanged(adapterPosition);
                // Called after the toggle, so the listener sees the updated selection and count.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView sizeView;
        public TextView pathView;
        public ImageView selectView;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_file_icon);
            nameView = itemView.findViewById(R.id.tv_file_name);
            sizeView = itemView.findViewById(R.id.tv_file_size);
            pathView = itemView.findViewById(R.id.tv_file_path);
            selectView = itemView.findViewById(R.id.iv_file_select);
        }
    }
}
