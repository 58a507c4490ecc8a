/*
 * Flattens APK groups into a row list and shows it in a RecyclerView. setData rebuilds the rows,
 * getItemViewType picks the title, APK or ad layout from each row's type, and the holders bind
 * title and APK rows. A select box changes the group or APK selection; selectionChanged then
 * redraws every row and tells the listener. Tapping an APK row passes its file to install, which
 * opens the system installer.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelor.appmanager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The APK file list: one title row per group (not installed / installed) with a select-all box,
 * then the group's APK rows. A tap on an APK row asks the system to install it; its box selects it
 * for deleting. A header entry among the APKs is the ad row.
 */
public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType and read back in onCreateViewHolder to choose the
     * layout.
     */
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_APK = 2;
    public static final int TYPE_AD = 3;

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public final Context context;
    /**
     * Starts empty and is replaced by setData; it stays non-null because setData swaps a null list
     * for an empty one.
     */
    public List<AppGroup> groups = new ArrayList<>();
    /** Flattened rows: an AppGroup for a title row, an ApkInfo for an APK or ad row. */
    public final List<Object> rows = new ArrayList<>();
    public OnSelectionChangedListener selectionListener;

    public GroupAdapter(Context context) {
        this.context = context;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    public void setData(List<AppGroup> groups) {
        // A null list becomes an empty one, so the adapter then shows no rows.
        this.groups = groups == null ? new ArrayList<AppGroup>() : groups;
        rows.clear();
        for (AppGroup group : this.groups) {
            rows.add(group);
            // A group with null items still gets its title row. For example, two groups of three
            // APKs each give eight rows.
            if (group.getItems() != null) {
                rows.addAll(group.getItems());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        if (row instanceof AppGroup) {
            return TYPE_GROUP;
        }
        // Every row that is not an AppGroup is cast to ApkInfo, and its header flag picks the ad
        // layout over the APK layout.
        return ((ApkInfo) row).isHeader() ? TYPE_AD : TYPE_APK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_GROUP) {
            return new GroupHolder(inflater.inflate(R.layout.am_item_apk_group, parent, false));
        }
        if (viewType == TYPE_AD) {
            return new AdViewHolder(inflater.inflate(R.layout.item_app_ad_view, parent, false), 0);
        }
        return new ApkHolder(inflater.inflate(R.layout.am_item_apk_file, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        // The holder type, not the row, chooses the bind. Ad rows match neither branch, so only
        // title and APK rows are bound here.
        if (holder instanceof GroupHolder) {
            ((GroupHolder) holder).bind((AppGroup) row);
        } else if (holder instanceof ApkHolder) {
            ((ApkHolder) holder).bind((ApkInfo) row);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Redraws every row, because one toggle can change both an APK box and its group's select-all
     * box, then informs the listener.
     */
    public final void selectionChanged() {
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    /** Opens the system installer on the APK file. */
    public final void install(ApkInfo apk) {
        File file = new File(apk.getApkPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From API 24 the file is shared through a FileProvider content URI, with the package name
        // plus .provider as authority and read permission granted to the installer.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                // If the provider cannot give a URI, a plain file URI is used instead.
                uri = Uri.fromFile(file);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no activity can install the file, a short toast is shown instead of letting the
            // exception escape.
            ToastUtils.showShortToast("没有可用的安装程序");
        }
    }

    public class GroupHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView sizeView;
        public final ImageView checkView;

        public GroupHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_group_title);
            sizeView = itemView.findViewById(R.id.tv_group_size);
            checkView = itemView.findViewById(R.id.iv_group_check);
        }

        public void bind(final AppGroup group) {
            titleView.setText(group.getTitle());
            sizeView.setText(SizeFormatter.formatSize(group.getTotalSize()));
            checkView.setImageResource(group.isAllSelected() ? R.drawable.am_icon_selected_yes : R.drawable.am_icon_selected_no);
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fully selected group is cleared; a partly selected or unselected group
                    // gets all its items selected.
                    group.setItemsSelected(!group.isAllSelected());
                    selectionChanged();
                }
            });
        }
    }

    public class ApkHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView versionView;
        public final TextView sizeView;
        public final TextView stateView;
        public final ImageView checkView;

        public ApkHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_apk_icon);
            nameView = itemView.findViewById(R.id.tv_apk_name);
            versionView = itemView.findViewById(R.id.tv_apk_version);
            sizeView = itemView.findViewById(R.id.tv_apk_size);
            stateView = itemView.findViewById(R.id.tv_apk_state);
            checkView = itemView.findViewById(R.id.iv_apk_check);
        }

        public void bind(final ApkInfo apk) {
            // A missing or recycled bitmap falls back to the system's default app icon.
            if (apk.getIcon() != null && !apk.getIcon().isRecycled()) {
                iconView.setImageBitmap(apk.getIcon());
            } else {
                iconView.setImageResource(android.R.mipmap.sym_def_app_icon);
            }
            nameView.setText(apk.getName());
            // Version 1.2 shows as v1.2; a null version shows nothing.
            versionView.setText(apk.getVersionName() == null ? "" : "v" + apk.getVersionName());
            sizeView.setText(SizeFormatter.formatSize(apk.getSize()));
            stateView.setText(apk.isInstalled() ? R.string.am_apk_installed : R.string.am_apk_not_installed);
            checkView.setImageResource(apk.isSelected() ? R.drawable.am_icon_selected_yes : R.drawable.am_icon_selected_no);
            // Listeners are set anew on each bind, so a recycled holder acts on the APK it now
            // shows.
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    apk.setSelected(!apk.isSelected());
                    selectionChanged();
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere else on the row installs the APK rather than selecting it.
                    install(apk);
                }
            });
        }
    }
}
