/*
 * Binds an uninstalled-app record to a list row, showing its icon, name, formatted time and size.
 * The download icon is shown only when the status equals 1. Tapping the download area logs an
 * analytics event and launches with the app's package name. The holder registers itself as the
 * row's context-menu listener, so a long press offers a delete entry.
 */
package app.core;

import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelor.appmanager.R;

public class UninstallAppViewHolder extends RecyclerViewHolder implements View.OnCreateContextMenuListener {

    public ImageView appIcon;
    public TextView appName;
    public TextView appSize;
    public ImageView gpIcon;
    public ImageView downloadIcon;
    public LinearLayout downloadLayout;

    public UninstallAppViewHolder(View itemView) {
        super(itemView);
        appIcon = itemView.findViewById(R.id.iv_uninstall_app_icon);
        appName = itemView.findViewById(R.id.tv_app_name);
        gpIcon = itemView.findViewById(R.id.iv_from_gp);
        appSize = itemView.findViewById(R.id.tv_app_size);
        downloadLayout = itemView.findViewById(R.id.ll_download);
        downloadIcon = itemView.findViewById(R.id.iv_download);
        itemView.setOnCreateContextMenuListener(this);
    }

    @Override
    public void bind(Object data, int pos, AdapterItem adapterItem) {
        // Data that is not an UninstalledApp leaves the row as it was.
        if (!(data instanceof UninstalledApp)) {
            return;
        }
        UninstalledApp fi = (UninstalledApp) data;
        // The time view is looked up on each bind rather than kept in a field.
        TextView appTime = (TextView) itemView.findViewById(R.id.tv_uninstall_time);
        // A null or recycled bitmap is not set, so the view keeps whatever image it showed before.
        if (fi.getIcon() != null && !fi.getIcon().isRecycled()) {
            appIcon.setImageBitmap(fi.getIcon());
        }
        appName.setText(fi.getName());
        appTime.setText(DateFormatter.format(fi.getInstallTime()));
        if (fi.getStatus() == 1) {
            downloadIcon.setVisibility(View.VISIBLE);
        } else {
            downloadIcon.setVisibility(View.GONE);
        }
        // The gpIcon is hidden on every bind, whatever the data.
        gpIcon.setVisibility(View.GONE);
        appSize.setText(SizeFormatter.format(fi.getSize()));

        // Each bind sets a new listener that replaces the old one, so the tap always uses the app
        // bound most recently.
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("Click_APPManager_Uninstall_InstallIcon");
                AppLauncher.launch(itemView.getContext(),fi.getPackageName());

            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        // The menu item's id is the row's adapter position, so the code that handles the click can
        // tell which row was chosen; group and order are 0.
        contextMenu.add(0, getAdapterPosition(), 0, AppContext.getContext().getString(R.string.am_app_history_delete));
    }
}
