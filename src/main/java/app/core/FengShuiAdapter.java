/*
 * Shows a list of FengShuiBean entries in a RecyclerView, each as a row with a title and a body
 * text inflated from item_fs_result. An entry with an empty title has its title view hidden.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.bean.FengShuiBean;
import com.qq.e.comm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FengShuiAdapter extends RecyclerView.Adapter<FengShuiAdapter.ItemHolder>
{
    public List<FengShuiBean> items = new ArrayList<>();

    public FengShuiAdapter(List<FengShuiBean> items) {
        // Replaces the default empty list with the caller's list, which may be null; getItemCount
        // guards against that.
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final FengShuiBean item = items.get(position);
        if (StringUtil.isEmpty(item.getTitle())) {
            // Holders are recycled, so visibility is set on both branches; otherwise a row reused
            // after an empty-title item would keep its title hidden.
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(item.getTitle());
        }
        holder.textView.setText(item.getText());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks to bind a position.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fs_result, parent, false);
        return new ItemHolder(view);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView textView;
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_title);
            textView = itemView.findViewById(R.id.item_text);
        }
    }
}
