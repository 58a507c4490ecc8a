/*
 * RecyclerView adapter that delegates layout choice and holder creation to a pluggable
 * ViewHolderFactory. It sizes every cell to an equal share of the list's width and reports clicks
 * by position to OnItemClickListener. Callers set items, columnCount, holderFactory and listener
 * through the public fields before the list lays out.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GenericListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

	public List<T> items;//.显示的数据.

	public Context context;//.上下文.
	public int columnCount;//.列数..
	public RecyclerView recyclerView;//..列表控件..

	public ViewHolderFactory<T> holderFactory;

	//.总数 ..
	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}
	
	public GenericListAdapter(Context context, RecyclerView recyclerView) {
		this.context = context;
		this.recyclerView = recyclerView;
	}



	@NonNull
	@Override
	public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// holderFactory must be assigned before the first layout pass.
		int itemResId = holderFactory.getLayoutId();
		View view = LayoutInflater.from(parent.getContext()).inflate(itemResId, parent, false);
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
		// With a measured width of 1080 and columnCount 4, each cell is 270 wide; columnCount must
		// be set and nonzero.
		layoutParams.width = recyclerView.getMeasuredWidth() / columnCount;
		return holderFactory.createViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
		// A null entry keeps its slot but is hidden, so the grid keeps its spacing.
		if (items.get(position) == null) {
			holder.itemView.setVisibility(View.INVISIBLE);
		} else {
			holder.itemView.setVisibility(View.VISIBLE);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-checks the entry at click time, using the position captured when this holder
				// was bound.
				if (items.get(position) != null && listener != null) {
					listener.onItemClick(position);
				}
			}
		});
		holder.bind(context, items, items.get(position), position);
	}

	public OnItemClickListener listener;

}
