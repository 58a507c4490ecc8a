/*
 * Shows the files on an ignore list in a RecyclerView, one row per FileItem with its name,
 * formatted size, shortened path and an icon, and lets the user take a file off the list. A row's
 * button removes the item from the repository's file cache, from its ignore list and from the
 * adapter's own list. It then refreshes, shows a toast and posts events on the event bus. The list
 * passed in is held directly, so these removals also change the caller's list.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.many.happy.weather.R;

import java.util.ArrayList;
import java.util.List;

public class IgnoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<FileItem> files = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;

    public IgnoreListAdapter(Context context, List<FileItem> files, boolean expend) {
        this.context = context;
        this.files = files;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.bf_item_ignore, parent, false);
        return new IgnoreViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IgnoreViewHolder viewHolder = (IgnoreViewHolder) holder;
        final FileItem item = files.get(position);

        if (item.getFileName() != null) {
            viewHolder.nameView.setText(item.getFileName());
        }
        // Size and path are inserted into format strings from resources; the path is shortened
        // first for display.
        viewHolder.sizeView.setText(context.getResources().getString(R.string.bf_item_extra_size, SizeFormatter.formatSizeSafe(item.getSize())));
        viewHolder.pathView.setText(context.getResources().getString(R.string.bf_item_extra_path, IconResolver.shortenPath(item.getPath())));
        Logger2.log("BIG_FILE_CLEAR", "ignore_file_path: " + item.getPath());

        // The first resolved icon decides how the row looks. Image and video files load a preview
        // of the file itself with Glide, cropped to fill. Any other type shows the resolved
        // drawable stretched to fit.
        int iconArray[] = IconResolver.resolveIcons(item.getPath());
        if (iconArray[0] == R.drawable.ic_bf_image || iconArray[0] == R.drawable.ic_bf_video) {
            viewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(item.getPath()).into(viewHolder.icon);
        } else {
            viewHolder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.icon.setImageResource(iconArray[0]);
        }


        viewHolder.ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal runs in this order: the cache, then the repository's ignore list, then
                // this adapter's list. The toast and events follow only if the adapter's list
                // actually held the item.
                IgnoreRepository.getInstance().getFileCache().delete(item);
                IgnoreRepository.getInstance().getIgnoreList().remove(item);
                boolean remove = files.remove(item);

                Analytics.onEvent("BigFileIgnListRemoBtnCli");

                if (remove) {
                    // The whole list is refreshed because the position of the removed row is not
                    // tracked here.
                    notifyDataSetChanged();
                    Toast.makeText(context, R.string.bf_ignore_removed, Toast.LENGTH_SHORT).show();

                    // Carries the removed item to bus subscribers. IgnoreEvent(true) is posted
                    // after it only when no files remain.
                    EventBus.getDefault().post(new IgnoreEvent.ItemRemovedEvent(item));

                    if (isEmpty())
                        EventBus.getDefault().post(new IgnoreEvent(true));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }


    public static class IgnoreViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView sizeView;
        public TextView pathView;
        public Button ignoreButton;

        public IgnoreViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_file_icon);
            nameView = itemView.findViewById(R.id.tv_file_name);
            sizeView = itemView.findViewById(R.id.tv_file_size);
            TextView fromView = itemView.findViewById(R.id.tv_file_from);
            pathView = itemView.findViewById(R.id.tv_file_path);
            ignoreButton = itemView.findViewById(R.id.btn_ignore);
        }
    }

    /**
     * Counts a null list as empty, as well as a list with no items.
     */
    public final boolean isEmpty() {
        return files == null || files.size() == 0;
    }
}
