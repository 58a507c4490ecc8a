package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of models of any type. The view types and holders come from a
 * {@link BaseRecyclerAdapter}, which picks the row type from the model; each holder binds its own
 * model. The list passed in is the one shown, so callers may change it and notify.
 */
public class AdapterItem<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    public List<T> data;
    public BaseRecyclerAdapter pool;

    public AdapterItem(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public void setItemClickListener(BaseRecyclerAdapter pool) {
        this.pool = pool;
    }

    public void setListener(BaseRecyclerAdapter pool) {
        this.pool = pool;
    }

    /** Shows the given list; the same list object is kept when it is the one already shown. */
    public void setData(List<T> items) {
        if (items != data) {
            data.clear();
            if (items != null) {
                data.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return pool == null ? 0 : pool.getItemViewType(data.get(position));
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = pool == null ? null : pool.onCreateViewHolder(parent, viewType);
        if (holder == null) {
            // a model no row type fits gets an empty row
            holder = new RecyclerViewHolder(new android.widget.Space(parent.getContext())) {
                @Override
                public void bind(Object mData, int position, AdapterItem<Object> mAdapterPool) {
                }
            };
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        holder.bind(data.get(position), position, (AdapterItem<Object>) (AdapterItem) this);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
