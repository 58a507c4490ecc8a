/*
 * Shows photo thumbnails loaded by path through Glide and marks one position as selected through
 * the item view's selected state. select moves that mark and refreshes only the old and new rows.
 * A tap reports the holder's current adapter position to the listener, which decides whether to
 * call select. The photo list is held by reference and is never null.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrelor.word.bean.PhotoBean;
import com.many.happy.weather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of small photos under the photo viewer; the selected one is framed, and a tap tells
 * the listener which one was picked.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public List<PhotoBean> photos;
    public int selected = 0;
    public OnItemClickListener onItemClickListener;

    public ThumbnailAdapter(List<PhotoBean> photos) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
        this.photos = photos == null ? new ArrayList<PhotoBean>() : photos;
    }

    public void setPhotos(List<PhotoBean> photos) {
        // Only swaps the list; nothing is notified here, so the caller must refresh the adapter
        // afterwards.
        this.photos = photos == null ? new ArrayList<PhotoBean>() : photos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Frames the photo at position and unframes the one framed before.
     */
    public void select(int position) {
        int old = selected;
        selected = position;
        // Each bounds check skips out-of-range positions, such as -1 or a stale index after the
        // list shrank, so notifyItemChanged only gets valid positions.
        if (old >= 0 && old < getItemCount()) notifyItemChanged(old);
        if (position >= 0 && position < getItemCount()) notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ThumbHolder holder, int position) {
        Glide.with(holder.itemView.getContext()).load(photos.get(position).getPath()).into(holder.image);
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // stays correct after inserts or removals; NO_POSITION means the holder is being
                // removed.
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(at);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public static class ThumbHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ThumbHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_thumbnail);
        }
    }
}
