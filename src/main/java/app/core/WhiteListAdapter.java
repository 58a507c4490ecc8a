/*
 * A RecyclerView adapter that shows header rows and app rows from one AppInfo list, with each
 * item's type deciding how it is bound. In add mode, tapping a row's button marks it checked and
 * stores its package through WhiteListStore. In remove mode, tapping deletes the package from the
 * store and from the list, prunes header-like rows left without items, and tells the listener when
 * nothing remains. The caller's list is edited in place, so the caller sees every change.
 */
package app.core;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.many.happy.weather.R;

import java.util.List;

public class WhiteListAdapter extends RecyclerView.Adapter<WhiteListAdapter.WhiteListViewHolder> {
    /**
     * Held by reference; removal treats rows whose package name is empty as headers.
     */
    public final List<AppInfo> items;
    public EmptyListListener listener;
    public final boolean addable;


    public WhiteListAdapter(List<AppInfo> items, boolean addable, EmptyListListener listener) {
        super();
        this.items = items;
        this.addable = addable;
        this.listener = listener;
    }

    @Override
    public WhiteListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activiati_save_whitelist_item, parent, false);
        return new WhiteListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final WhiteListViewHolder holder, final int position) {
        int typeTemp = getItemViewType(position);

        // Only the first row hides its top line view.
        if(position == 0){
            holder.topLine.setVisibility(View.GONE);
        }else{
            holder.topLine.setVisibility(View.VISIBLE);
        }

        switch (typeTemp){
            // Types 1 and 2 are headers, and their counter shows how many items of type 6 and type
            // 5 exist in the whole list.
            case 1:
                bindHeader(holder, R.drawable.icon_white_list_my,
                        R.string.activity_white_list_save_my_white_list, 6);
                break;
            case 2:
                bindHeader(holder, R.drawable.icon_white_list_default,
                        R.string.activity_white_list_save_default_white_list, 5);
                break;
            case 3:
            case 4:
                // these types get no binding
                break;
            default:
                if (addable) {
                    bindAddable(holder, position);
                } else {
                    bindRemovable(holder, position);
                }
                break;
        }
    }

    public final void bindHeader(WhiteListViewHolder holder, int dra, int text, int type) {
        holder.titleBar.setVisibility(View.VISIBLE);
        holder.contentLayout.setVisibility(View.GONE);
        holder.titleIcon.setImageResource(dra);
        holder.titleContent.setText(text);
        // The count is padded with two spaces on each side, for example "  3  ".
        holder.itemNumber.setText("  " + countType(type) + "  ");
    }

    public final void bindAddable(final WhiteListViewHolder holder, final int position) {
        holder.titleBar.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.boundItem = items.get(position);
        holder.appIcon.setImageDrawable(items.get(position).getIcon());
        holder.appName.setText(items.get(position).getAppName());
        // A checked row shows the added style and its button is made non-clickable, so the package
        // is not added again from this row.
        if(items.get(position).isChecked()){
            holder.addState.setBackgroundResource(R.drawable.bg_btn_white_list_added);
            holder.addState.setTextColor(AppContext.get().getResources().getColor(R.color.supo_theme_cons_fragment_btn_bg));
            holder.addState.setText(AppContext.get().getString(R.string.activity_white_list_add_btn_added_tip));
            holder.addState.setClickable(false);
        }else{
            holder.addState.setBackgroundResource(R.drawable.bg_btn_white_list_add);
            holder.addState.setText(AppContext.get().getString(R.string.activity_white_list_add_btn_add_tip));
            holder.addState.setTextColor(AppContext.get().getResources().getColor(R.color.white));
            holder.addState.setClickable(true);
        }
        holder.addState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The background is cleared with setBackground on API 16 and above and with
                // setBackgroundResource(0) below that, and then the added style is applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.addState.setBackground(null);
                } else {
                    holder.addState.setBackgroundResource(0);
                }
                // The flag is set on the shared item, so a later rebind of this position shows the
                // added style.
                items.get(position).setChecked(true);

                Analytics.logEvent("BatteryIgnoreListAddAppCli", items.get(position).getPackageName());

                WhiteListStore.addPackage(items.get(position).getPackageName());

                holder.addState.setBackgroundResource(R.drawable.bg_btn_white_list_added);
                holder.addState.setTextColor(AppContext.get().getResources().getColor(R.color.supo_theme_cons_fragment_btn_bg));
                holder.addState.setText(AppContext.get().getString(R.string.activity_white_list_add_btn_added_tip));
                holder.addState.setClickable(false);
            }
        });
    }

    public final void bindRemovable(final WhiteListViewHolder holder, final int position) {
        holder.titleBar.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.boundItem = items.get(position);
        holder.appIcon.setImageDrawable(items.get(position).getIcon());
        holder.appName.setText(items.get(position).getAppName());
        holder.addState.setText("Remove");
        holder.addState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position was captured when the row was bound, so if earlier removals shortened
                // the list past it, the tap is ignored.
                if (position + 1 > items.size()) return;

                WhiteListStore.removePackage(items.get(position).getPackageName());

                Analytics.logEvent("BatteryIgnoreListRemove", items.get(position).getPackageName());

                //remove one item
                items.remove(position);
                //check prev position, remove header if there is no item under header
                int prePosition = position - 1;

                // only header, with no item
                if (items.size() == 1 || items.size() >= 3 && "".equals(items.get(1).getPackageName())) {
                    // Drops the first row when it is the only one left, or when the row after it
                    // has an empty package name. For example, removing A from [H1, A, H2, B, C]
                    // leaves [H1, H2, B, C], and this step strips H1.
                    items.remove(0);
                }

                // if previous item's package name is empty and this is the last child
                // then remove previous item (header)
                if (prePosition > 0 && items.get(prePosition) != null
                        && TextUtils.isEmpty(items.get(prePosition).getPackageName())
                        && items.size() == position) {
                    // Drops the row before the removed one when its package name is empty and the
                    // removed row was the last. For example, removing B at position 3 from [H1, A,
                    // H2, B] leaves [H1, A, H2], and H2 is removed, giving [H1, A]. Because
                    // prePosition must be above 0, this step never touches the first row.
                    items.remove(prePosition);
                }

                // Fires once pruning has emptied the list; for example, removing A from [H1, A]
                // leaves [H1], which the size-1 rule then strips.
                if (items.size() == 0 && listener != null) {
                    listener.onListEmpty();
                }
                // A full refresh rebinds every row, which also recaptures each click listener's
                // position after the shift.
                WhiteListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Scans every item, headers included, and counts those whose type matches.
     */
    public final int countType(int type){
        int num = 0;
        for(AppInfo Obj: items){
            if(type == Obj.getType())
                ++num;
        }
        return num;
    }

    public class WhiteListViewHolder extends RecyclerView.ViewHolder {
        public final ImageView appIcon;
        public final TextView appName;
        public final TextView addState;
        public final RelativeLayout titleBar;
        public final RelativeLayout contentLayout;
        public final RelativeLayout topLine;
        public final ImageView titleIcon;
        public final TextView titleContent;
        public final TextView itemNumber;
        public AppInfo boundItem;

        public WhiteListViewHolder(View v) {
            super(v);
            appIcon = (ImageView) v.findViewById(com.zendeza.mediation.tt.R.id.iv_app_icon);
            appName = (TextView) v.findViewById(com.zendeza.mediation.tt.R.id.tv_app_name);
            addState = (TextView) v.findViewById(R.id.tv_add_state);
            titleBar = (RelativeLayout)v.findViewById(R.id.rl_item_title);
            contentLayout = (RelativeLayout)v.findViewById(R.id.rl_item_content);
            topLine = (RelativeLayout)v.findViewById(R.id.rl_top_line);
            titleIcon = (ImageView)v.findViewById(R.id.iv_title_icon);
            titleContent = (TextView)v.findViewById(R.id.tv_title_content);
            itemNumber = (TextView)v.findViewById(R.id.tv_whitelist_item_number);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + appName.getText() + "'";
        }
    }

    /**
     * Called when remove mode empties the list completely.
     */
    public interface EmptyListListener {
        void onListEmpty();
    }
}
