/*
 * Binds one installed-app row of a RecyclerView. bind fills in the name, install time, icon and
 * combined size from an ApkListItemView, shows or hides an expandable details panel, and sets
 * three click handlers. Tapping the selection icon opens the system uninstall screen through
 * uninstallApp. Tapping the row flips the item's expanded flag. Tapping the backup view copies the
 * APK with ApkFileUtils while the holder's own ApkProgressDialog tracks progress. The expanded and
 * checked flags are stored on the item rather than the holder, so a recycled holder only mirrors
 * whatever state the item carries.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelor.appmanager.R;
import com.cyrelor.appmanager.view.CacheLoadingView;

public class AppItemViewHolder extends RecyclerViewHolder {
    public TextView appNameView;
    public TextView installTimeView;
    public TextView sizeView;
    public ImageView iconView;
    public ImageView selectedView;
    public TextView pkgNameView;
    public TextView versionView;
    public TextView appSizeView;
    public TextView dataSizeView;
    public TextView backupInstallView;
    public LinearLayout extraInfoLayout;
    public LinearLayout itemRoot;

    /**
     * Built once in the constructor and reused for every item later bound to this holder; the
     * backup callbacks show, update and dismiss it.
     */
    public ApkProgressDialog progressDialog;
    /**
     * Visible while the summed size is not yet positive, and hidden once a positive size is known.
     */
    public CacheLoadingView loadingView;

    public AppItemViewHolder(final View itemView) {
        super(itemView);
        appNameView = itemView.findViewById(R.id.app_name);
        installTimeView = itemView.findViewById(R.id.app_install_time);
        sizeView = itemView.findViewById(R.id.app_size);
        iconView = itemView.findViewById(R.id.app_icon);
        selectedView = itemView.findViewById(R.id.app_selected);
        extraInfoLayout = itemView.findViewById(R.id.ll_extra_info);
        appSizeView = itemView.findViewById(R.id.tv_app_size);
        dataSizeView = itemView.findViewById(R.id.tv_app_data);
        backupInstallView = (TextView) itemView.findViewById(R.id.tv_backup_install_package);
        itemRoot = itemView.findViewById(R.id.ll_item_root);
        pkgNameView = itemView.findViewById(R.id.tv_pkgname);
        versionView = itemView.findViewById(R.id.tv_version);
        loadingView = itemView.findViewById(R.id.cl_view);
        // There is one dialog per holder, built with the AMDialogTheme style.
        progressDialog = new ApkProgressDialog(itemView.getContext(), R.style.AMDialogTheme);
    }

    @Override
    public void bind(Object data, int position, final AdapterItem adapterItem) {
        // Data that is not an ApkListItemView leaves every view as the previous bind left it,
        // including its click listeners.
        if (!(data instanceof ApkListItemView)) {
            return;
        }
        final ApkListItemView item = (ApkListItemView) data;

        appNameView.setText(item.getAppName());
        installTimeView.setText(DateFormatter.formatDate(item.getInstallTime()));
        // A null icon falls back to the platform default app icon. A recycled bitmap is skipped
        // entirely, so the view can keep the image of a previously bound row.
        if (item.getIcon() == null) {
            iconView.setImageResource(android.R.mipmap.sym_def_app_icon);
        } else {
            if (!item.getIcon().isRecycled()) {
                iconView.setImageBitmap(item.getIcon());
            }
        }
        // The shown size is app plus data. For example, appSize 1000 and dataSize 500 give 1500,
        // which goes to SizeFormatter.formatSize. A sum of 0 or less is treated as not yet
        // measured, so the loading view shows in place of sizeView.
        long apkSize = item.getAppSize() + item.getDataSize();
        if (apkSize <= 0) {
            loadingView.setVisibility(View.VISIBLE);
            sizeView.setVisibility(View.GONE);
        } else {
            loadingView.setFinishLoading(true);
            loadingView.setVisibility(View.GONE);
            sizeView.setVisibility(View.VISIBLE);
            sizeView.setText(SizeFormatter.formatSize(apkSize));
        }
        // Both branches are needed because holders are recycled: the else hides a panel that a
        // different, expanded item may have left visible.
        if (item.isExpanded()) {
            // 显示包名、版本号、App 占用空间、数据占用空间
            extraInfoLayout.setVisibility(View.VISIBLE);
            pkgNameView.setText(item.getPackageName());
            versionView.setText(item.getVersionName());
            appSizeView.setText(SizeFormatter.formatSize(item.getAppSize()));
            dataSizeView.setText(SizeFormatter.formatSize(item.getDataSize()));
        } else {
            extraInfoLayout.setVisibility(View.GONE);
        }

        // Listeners are rebuilt on every bind so that each one captures the current item;
        // setOnClickListener replaces the one from the previous bind.
        selectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checked flag is flipped before the uninstall screen opens, and nothing here
                // restores it if the user backs out.
                item.setChecked(!item.isChecked());
                Analytics.report("Click_APPManager_Uninstall");
                Analytics.logEvent("AppManrItemDelCli", "" + item.getPackageName());
                uninstallApp(item);
            }
        });

        itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("AppManrItemCli", "" + item.getPackageName());
                // The flag is toggled on the item and the panel is updated directly, using the
                // same assignments as bind, so a later rebind of this item shows the same state.
                item.setExpanded(!item.isExpanded());
                if (item.isExpanded()) {
                    // 显示包名、版本号、App 占用空间、数据占用空间
                    extraInfoLayout.setVisibility(View.VISIBLE);
                    pkgNameView.setText(item.getPackageName());
                    versionView.setText(item.getVersionName());
                    appSizeView.setText(SizeFormatter.formatSize(item.getAppSize()));
                    dataSizeView.setText(SizeFormatter.formatSize(item.getDataSize()));
                } else {
                    extraInfoLayout.setVisibility(View.GONE);
                }
            }
        });

        backupInstallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.log("AppManrItemBackupCli", "" + item.getPackageName());
                Analytics.report("Click_APPManager_APPBackUp");
                // onStart shows the dialog and sets its name, progress values are forwarded as
                // they arrive, and both success and failure dismiss it. Only success posts a
                // BackUpEvent carrying the package name to EventBus.
                ApkFileUtils.copyApk(item, new ApkFileUtils.CopyCallback() {
                    @Override
                    public void onFailure() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onStart() {
                        progressDialog.show();
                        progressDialog.setApkName(item.getAppName());
                    }

                    @Override
                    public void onProgressUpdate(int progress) {
                        progressDialog.setProgress(progress);
                    }

                    @Override
                    public void onSuccess() {
                        progressDialog.dismiss();
                        EventBus.getInstance().post(new BackUpEvent(item.getPackageName()));
                    }
                });
            }
        });
    }

    /**
     * Does nothing unless the holder's context is an Activity, because both paths start an
     * activity from it. On API 28 and above it fires ACTION_DELETE and asks for no result. Below
     * 28 it uses ACTION_UNINSTALL_PACKAGE with EXTRA_RETURN_RESULT and request code 1009, then
     * records the app in UninstallStore.
     */
    public final void uninstallApp(ApkListItemView item) {
        if (itemView.getContext() instanceof Activity) {
            if (Build.VERSION.SDK_INT >= 28) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:" + item.getPackageName()));
                ((Activity) itemView.getContext()).startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                intent.setData(Uri.parse("package:" + item.getPackageName()));
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                ((Activity) itemView.getContext()).startActivityForResult(intent, 1009);
                // The record is written right after the uninstall screen is launched, whatever the
                // user then chooses; the exists check stores each package at most once.
                if (UninstallStore.getInstance().getUninstallDao().exists(item.getPackageName())) {
                    // 该卸载任务已在列表中
                    return;
                }
                // The second argument is null, the timestamp is the current wall-clock time, and
                // the last argument is 1 when AppInfoLoader.isSystemApp reports a system app and 0
                // otherwise.
                UninstalledApp appInfo = new UninstalledApp(item.getAppName(), null, item.getPackageName(), item.getIcon(),
                        item.getVersionName(), item.getAppSize(), System.currentTimeMillis(), AppInfoLoader.isSystemApp(item.getPackageName()) ? 1 : 0);
                UninstallStore.getInstance().getUninstallDao().insert(appInfo);
            }
        }
    }
}
