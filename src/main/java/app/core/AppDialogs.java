/*
 * Builds and shows three bottom- or center-anchored dialogs, all with the same style, for deleting
 * an APK, viewing app details and asking for auto-start permission. Each helper inflates a layout,
 * sets the window width from the display width minus a dp margin, wires its buttons to the given
 * callbacks and shows the dialog. The context must be an Activity, because its window manager
 * supplies the display. Only the auto-start helper returns its Dialog, and it shows that dialog
 * only when ActivityUtils.shouldShowAutoStart allows it.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;

public class AppDialogs {

    public interface ConfirmCallback {
        void onConfirm();
    }

    public interface CancelCallback {
        void onCancel();
    }

    /**
     * 显示删除确认对话框
     */
    public static void showDeleteApkDialog(Context context, ConfirmCallback callback) {
        Dialog dialog = new Dialog(context, R.style.floag_dialog);
        dialog.setContentView(R.layout.dialog_delete_apk);

        // The cast throws ClassCastException if the caller passes a non-Activity context such as
        // the application context.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // Leaves a margin beside the dialog: if dp2px(10) gives 30 px, a 1080 px wide display
        // yields a 1050 px dialog.
        params.width = display.getWidth() - DensityUtil.dp2px(10.0f);
        // The params were changed in place, so they must be written back for the new width to take
        // effect.
        dialog.getWindow().setAttributes(params);

        TextView deleteBtn = dialog.findViewById(R.id.tv_delete);
        TextView cancelBtn = dialog.findViewById(R.id.tv_cancel);

        // The callback runs before the dismiss; with a null callback the button only closes the
        // dialog.
        deleteBtn.setOnClickListener(v -> {
            if (callback != null) {
                callback.onConfirm();
            }
            dialog.dismiss();
        });
        cancelBtn.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * 显示应用详情对话框
     */
    public static void showAppDetailDialog(Context context, ApkListItemView item, ConfirmCallback callback) {
        Dialog dialog = new Dialog(context, R.style.floag_dialog);
        dialog.setContentView(R.layout.dialog_app_detail);

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // A 40 dp inset gives a narrower, centered card than the 10 dp bottom sheet of the delete
        // dialog.
        params.width = display.getWidth() - DensityUtil.dp2px(40.0f);
        dialog.getWindow().setAttributes(params);

        ImageView icon = dialog.findViewById(R.id.img_head);
        icon.setImageBitmap(item.getIcon());

        TextView appNameText = dialog.findViewById(R.id.tv_appName);
        appNameText.setText(item.getAppName());

        TextView installTimeText = dialog.findViewById(R.id.tv_install_time);
        installTimeText.setText("安装时间：" + DateFormatter.format(item.getInstallTime()));

        TextView lastUseTimeText = dialog.findViewById(R.id.tv_last_use_time);
        // A last-use time of 0 hides the row rather than formatting the zero timestamp as a date.
        if (item.getLastUseTime() == 0L) {
            lastUseTimeText.setVisibility(View.GONE);
        } else {
            lastUseTimeText.setText("最近使用时间：" + DateFormatter.format(item.getLastUseTime()));
        }

        TextView uploadDataText = dialog.findViewById(R.id.tv_up_data);
        uploadDataText.setText("数据上网：" + SizeFormatter.format(item.getUploadSize()));

        TextView cacheDataText = dialog.findViewById(R.id.tv_cache_data);
        cacheDataText.setText("缓存文件：" + SizeFormatter.format(item.getCacheSize()));

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (callback != null) {
                callback.onConfirm();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 显示自启动权限确认对话框
     */
    public static Dialog showAutoStartDialog(Context context, ConfirmCallback confirmCallback, CancelCallback cancelCallback) {
        Dialog dialog = new Dialog(context, R.style.floag_dialog);
        dialog.setContentView(R.layout.dialog_auto_start_confrim);

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        params.width = display.getWidth() - DensityUtil.dp2px(24.0f);
        dialog.getWindow().setAttributes(params);
        // Back and outside taps are both disabled, so the dialog closes only through one of its
        // two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView unopenBtn = dialog.findViewById(R.id.tv_unopen);
        TextView openBtn = dialog.findViewById(R.id.tv_open);

        // Both buttons dismiss first and then run their callback, so a callback that opens another
        // dialog finds this one already closed.
        unopenBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
        });
        openBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (confirmCallback != null) {
                confirmCallback.onConfirm();
            }
        });

        // When auto-start should not be shown, the dialog is still built and returned but never
        // shown, and no analytics event is reported.
        if (ActivityUtils.shouldShowAutoStart(context)) {
            dialog.show();
            Analytics.report("power_start_window_show");
        }

        return dialog;
    }
}
