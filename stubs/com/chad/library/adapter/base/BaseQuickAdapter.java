// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library, not served):
// a RecyclerView adapter over a list, one item layout, rows bound in convert, item clicks reported.
package com.chad.library.adapter.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(@NonNull K helper, T item);

    @NonNull
    public List<T> getData() {
        return data;
    }

    /** Replaces the rows with the given list (an empty list for null) and redraws. */
    public void setNewData(List<T> newData) {
        this.data = newData == null ? new ArrayList<T>() : newData;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // Always builds a plain BaseViewHolder, unlike the library, which builds the adapter's own
        // holder class K by reflection; with K a subclass, the cast fails where the holder is
        // used.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final K holder, int position) {
        convert(holder, data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
