/*
 * Feeds an expandable list of junk groups, where each group is a header row with one child row per
 * junk item, and lets the user tick single items or whole groups. Header and child rows are
 * inflated once and reused through holder objects kept in each view's tag. Every selection change
 * writes flags on the shared JunkGroup and JunkItem objects, calls notifyDataSetChanged so rows
 * redraw from those flags, and then tells the optional listener. The adapter also serves the list
 * view's pinned header: getHeaderState decides how the header behaves for the top visible row,
 * configureHeader fills it from the group, and onHeaderClick toggles the group just as a click on
 * a header row does.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.junkclean.view.CacheLoadingView;
import com.cyrelor.word.junkclean.view.PinnedHeaderExpandableListView;
import com.cyrelor.word.modules.storage.ScanDetialJunkActivity;

import java.util.ArrayList;
import java.util.List;

public class JunkExpandableAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.PinnedHeaderAdapter {

    /**
     * Cast from the constructor's context and used to inflate layouts and read strings;
     * clearReferences sets it to null.
     */
    public Activity activity;
    public PinnedHeaderExpandableListView expandableListView;
    public List<ScanDetialJunkActivity.JunkGroup> groups = new ArrayList();
    public LayoutInflater inflater;
    public ProgressListener selectionListener;
    /**
     * Holds a state value per group position, as handed in by the list view through setGroupState.
     */
    public SparseIntArray pinnedStates = new SparseIntArray();

    /**
     * Caches the header row's subviews so getGroupView looks them up only when a row is first
     * inflated.
     */
    public static class GroupViewHolder {
        public CacheLoadingView selectorView;

        public TextView nameView;

        public ImageView indicatorView;

        public TextView sizeView;
    }

    /**
     * Caches a child row's subviews; it is stored as the row's tag and read back when the list
     * recycles the row.
     */
    public static class ChildViewHolder {

        public TextView nameView;
        public TextView adviceView;
        public ImageView selectorView;
        public TextView sizeView;
        public ImageView iconView;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return this.groups.get(groupPosition).items.get(childPosition);
    }

    /**
     * Returns 0 when clearReferences has emptied the list or the slot holds null, so the list view
     * can still ask for counts; a position past the end still throws.
     */
    public int getChildrenCount(int groupPosition) {
        if (this.groups == null) {
            return 0;
        }
        if (this.groups.get(groupPosition) == null) {
            return 0;
        }
        return this.groups.get(groupPosition).items.size();
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    /**
     * The list is null after clearReferences, and then the list shows no groups.
     */
    public int getGroupCount() {
        if (this.groups == null) {
            return 0;
        }
        return this.groups.size();
    }

    /**
     * The context must be an Activity, because it is cast directly and any other context throws
     * ClassCastException; the list reference is kept as passed, so later changes to it appear
     * after a notify.
     */
    public JunkExpandableAdapter(Context context, List<ScanDetialJunkActivity.JunkGroup> groups2, PinnedHeaderExpandableListView listView) {
        this.activity = (Activity) context;
        this.expandableListView = listView;
        this.groups = groups2;
        this.inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Replacing the list alone would not redraw rows, so the change is announced to the attached
     * list view.
     */
    public void setGroups(List<ScanDetialJunkActivity.JunkGroup> groups2) {
        this.groups = groups2;
        notifyDataSetChanged();
    }

    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A non-null convertView was inflated earlier by this method, so its tag is a
        // ChildViewHolder.
        if (convertView != null) {
            holder = (ChildViewHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.cl_groupitem, parent, false);
            holder = new ChildViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.cacheName);
            holder.sizeView = (TextView) convertView.findViewById(R.id.fileSize);
            holder.adviceView = (TextView) convertView.findViewById(R.id.advice);
            holder.selectorView = (ImageView) convertView.findViewById(R.id.selector);
            holder.iconView = (ImageView) convertView.findViewById(R.id.junkicon);
            convertView.setTag(holder);
        }
        ScanDetialJunkActivity.JunkGroup group = this.groups.get(groupPosition);
        // Guards against a child position beyond the group's current items by returning the row
        // unbound instead of throwing.
        if (childPosition >= group.items.size()) {
            return convertView;
        }
        final JunkItem item = group.items.get(childPosition);
        holder.nameView.setText(item.getName());
        holder.sizeView.setText(SizeFormatter.format(item.getSize()));
        // A new listener is set on every bind, so a recycled row acts on the item and group it
        // shows now rather than on the ones it showed before.
        holder.selectorView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean selected = !item.isSelected();
                item.setSelected(selected);
                // Unticking one item means the group can no longer be all checked, and ticking one
                // means it can no longer be none checked; the group's own method then settles the
                // other flag.
                if (!selected) {
                    ((ScanDetialJunkActivity.JunkGroup) JunkExpandableAdapter.this.groups.get(groupPosition)).allChecked = false;
                    ((ScanDetialJunkActivity.JunkGroup) JunkExpandableAdapter.this.groups.get(groupPosition)).isNoneChecked();
                } else {
                    ((ScanDetialJunkActivity.JunkGroup) JunkExpandableAdapter.this.groups.get(groupPosition)).noneChecked = false;
                    ((ScanDetialJunkActivity.JunkGroup) JunkExpandableAdapter.this.groups.get(groupPosition)).isAllChecked();
                }
                // Redraws so the group header picks up the changed flags; the listener always
                // receives false from this click.
                JunkExpandableAdapter.this.notifyDataSetChanged();
                if (JunkExpandableAdapter.this.selectionListener != null) {
                    JunkExpandableAdapter.this.selectionListener.onSelectionChanged(false);
                }
            }
        });
        if (item.isSuggestedClean()) {
            holder.adviceView.setText(R.string.suggest_clean);
        } else {
            holder.adviceView.setText(R.string.suggest_dontclean);
        }
        // For a BackupJunkItem whose check is set, the advice becomes the do-not-clean text
        // followed by the backup label in square brackets.
        if (item instanceof BackupJunkItem) {
            if (((BackupJunkItem) item).getChecked()) {
                holder.adviceView.setText(this.activity.getString(R.string.suggest_dontclean) + String.format("[%s]", new Object[]{this.activity.getString(R.string.am_lib_app_back_up)}));
            }
        }
        if (item.isSelected()) {
            holder.selectorView.setBackgroundResource(R.drawable.am_icon_selected_yes);
        } else {
            holder.selectorView.setBackgroundResource(R.drawable.cl_cache_unselected);
        }
        ImageView icon = holder.iconView;
        if (item.getIcon() != null) {
            icon.setImageDrawable(item.getIcon());
        }
        return convertView;
    }

    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        final ScanDetialJunkActivity.JunkGroup group = this.groups.get(groupPosition);
        if (convertView != null) {
            holder = (GroupViewHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.cl_headeritem, parent, false);
            holder = new GroupViewHolder();
            RelativeLayout rlh = (RelativeLayout) convertView.findViewById(R.id.rlt_bg);
            holder.nameView = (TextView) convertView.findViewById(R.id.headerName);
            holder.sizeView = (TextView) convertView.findViewById(R.id.fileSize);
            holder.selectorView = (CacheLoadingView) convertView.findViewById(R.id.selector);
            holder.indicatorView = (ImageView) convertView.findViewById(R.id.indicator);
            convertView.setTag(holder);
        }
        holder.nameView.setText(group.title);
        // Size text: a size of 2048 shows the formatted size, a size of 0 shows "0B" once the
        // group is scanned, and an unscanned group shows nothing.
        holder.sizeView.setText(group.size > 0 ? SizeFormatter.format(group.size) : group.scanned ? "0B" : "");
        // The loading view is reset first, and unscanned groups return here still loading, with no
        // click listener attached and no selector image set.
        holder.selectorView.setFinishLoading(false);
        if (!group.scanned) {
            return convertView;
        }
        if (!holder.selectorView.getFinishLoading()) {
            holder.selectorView.setFinishLoading(true);
        }
        holder.selectorView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // toggle the whole group; "none checked" is the inverse of the new state
                group.noneChecked = !(group.allChecked ^= true);
                for (JunkItem subitem : group.items) {
                    subitem.setSelected(group.allChecked);
                }
                Logger2.log("select View clicked");
                JunkExpandableAdapter.this.notifyDataSetChanged();
                if (JunkExpandableAdapter.this.selectionListener != null) {
                    JunkExpandableAdapter.this.selectionListener.onSelectionChanged(false);
                }
            }
        });
        // Picks one of three images from the group flags: all checked, none checked, or a mixed
        // state when both flags are false.
        if (group.scanned) {
            if (group.allChecked) {
                holder.selectorView.setBackgroundResource(R.drawable.am_icon_selected_yes);
            } else if (group.noneChecked) {
                holder.selectorView.setBackgroundResource(R.drawable.cl_cache_unselected);
            } else {
                holder.selectorView.setBackgroundResource(R.drawable.cl_cache_not_all_cancel);
            }
        } else {
            holder.selectorView.setBackgroundResource(R.drawable.am_icon_selected_yes);
        }
        // The arrow follows the expanded state that the list view passes in.
        if (isExpanded) {
            holder.indicatorView.setImageResource(R.drawable.cl_arrow_open);
        } else {
            holder.indicatorView.setImageResource(R.drawable.cl_arrow_close);
        }
        return convertView;
    }

    /**
     * Called by the pinned-header list view to store a state per group, which getGroupState reads
     * back.
     */
    @Override
    public void setGroupState(int position, int state) {
        this.pinnedStates.put(position, state);
    }

    /**
     * Drops the activity, list view and data so they can be released. Counts then read as 0, but
     * any method that indexes groups or queries the list view must not be called afterward.
     */
    public void clearReferences() {
        this.expandableListView = null;
        this.activity = null;
        this.groups = null;
    }

    /**
     * Example with a group of 3 children: childPosition 2 is the last child and yields 2, and
     * childPosition 0 yields 1. The group row itself (childPosition -1) yields 1 when expanded and
     * 0 when collapsed. The groupSize check stops an empty group's row from matching -1 as its
     * last child.
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        int groupSize = getChildrenCount(groupPosition);
        if (groupSize != 0 && childPosition == groupSize - 1) {
            return 2;
        }
        if (childPosition != -1 || this.expandableListView.isGroupExpanded(groupPosition)) {
            return 1;
        }
        return 0;
    }

    /**
     * The pinned header view is not inflated by getGroupView, so its subviews are looked up on
     * each call instead of read from a tag; it is always drawn as loaded and with the open arrow.
     */
    @Override
    public void configureHeader(View view, int groupPosition, int childPosition, int alpha) {
        ScanDetialJunkActivity.JunkGroup group = this.groups.get(groupPosition);
        GroupViewHolder holder = new GroupViewHolder();
        holder.nameView = (TextView) view.findViewById(R.id.headerName);
        holder.sizeView = (TextView) view.findViewById(R.id.fileSize);
        holder.selectorView = (CacheLoadingView) view.findViewById(R.id.selector);
        holder.indicatorView = (ImageView) view.findViewById(R.id.indicator);
        holder.selectorView.setFinishLoading(true);
        holder.nameView.setText(group.title);
        // Unlike the header row, this always formats the size, with no special case for zero or
        // for unscanned groups.
        holder.sizeView.setText(SizeFormatter.format((long) group.size));
        if (group.allChecked) {
            holder.selectorView.setBackgroundResource(R.drawable.am_icon_selected_yes);
        } else if (group.noneChecked) {
            holder.selectorView.setBackgroundResource(R.drawable.cl_cache_unselected);
        } else {
            holder.selectorView.setBackgroundResource(R.drawable.cl_cache_not_all_cancel);
        }
        holder.indicatorView.setImageResource(R.drawable.cl_arrow_open);
        view.requestLayout();
    }

    /**
     * SparseIntArray returns 0 for a position that was never stored.
     */
    @Override
    public int getGroupState(int groupPosition) {
        return this.pinnedStates.get(groupPosition);
    }

    /**
     * Mirrors the header row's selector click, so the pinned header behaves like the row beneath
     * it.
     */
    @Override
    public void onHeaderClick(View view, int groupPosition) {
        ScanDetialJunkActivity.JunkGroup group = this.groups.get(groupPosition);
        CacheLoadingView selectorView = (CacheLoadingView) view.findViewById(R.id.selector);
        // Example: allChecked false and noneChecked true become allChecked true and noneChecked
        // false, and every item is then selected; a partly checked group (both flags false) also
        // goes to all checked first.
        group.noneChecked = !(group.allChecked ^= true);
        for (JunkItem subitem : group.items) {
            subitem.setSelected(group.allChecked);
        }
        // The pinned header's selector image is updated here directly, from the flags just
        // written.
        if (group.allChecked) {
            selectorView.setBackgroundResource(R.drawable.am_icon_selected_yes);
        } else if (group.noneChecked) {
            selectorView.setBackgroundResource(R.drawable.cl_cache_unselected);
        } else {
            selectorView.setBackgroundResource(R.drawable.cl_cache_not_all_cancel);
        }
        notifyDataSetChanged();
        if (this.selectionListener != null) {
            this.selectionListener.onSelectionChanged(false);
        }
    }

    /**
     * The listener receives onSelectionChanged(false) after each toggle, and null turns those
     * callbacks off.
     */
    public void setSelectionListener(ProgressListener selectionListener2) {
        this.selectionListener = selectionListener2;
    }
}
