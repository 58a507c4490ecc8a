/*
 * Handles taps on the persistent notification's buttons. It reads the "notifi_view_id" extra,
 * collapses the notification shade, then maps the id to a screen to open and logs an analytics
 * click event for it. Empty or unknown ids still collapse the shade but open nothing.
 * collapseStatusBar is static and works through reflection, so it can be called from elsewhere
 * with any Context.
 */
package com.cyrelor.word.modules.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.cyrelor.word.modules.cpuCooling.CoolActivity;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.mirror.MagnifyActivity;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.powerOptimize.activities.BatteryActivity;
import com.cyrelor.word.modules.storage.ScanJunkActivity;
import com.cyrelor.word.modules.viruskillnew.VirusKillActivity;

import java.lang.reflect.Method;

import app.core.AppLogger;
import app.core.Analytics;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("notifi_view_id");

        AppLogger.log("####11####","notifi_view_id= "+type);
        // The shade is collapsed before the empty check, so even a tap without an id closes the
        // panel.
        collapseStatusBar(context);

        if (TextUtils.isEmpty(type)) {
            return;
        }

        Intent targetIntent = null;

        // Each case sets both the target screen and a "column_bnt_click" label; an id with no
        // matching case leaves targetIntent null, and nothing is started.
        switch (type) {

            case "ll_enter_fdq":
                targetIntent = new Intent(context, MagnifyActivity.class);
                Analytics.onEvent("external_click", Pair.create("column_bnt_click","常驻通知栏天气"));
                break;

            case "phone_boost":
                targetIntent = new Intent(context, NewBoostActivity.class);
                Analytics.onEvent("external_click", Pair.create("column_bnt_click","常驻通知栏加速"));
                break;

            case "cpu_cooler":
                targetIntent = new Intent(context, CoolActivity.class);
                Analytics.onEvent("external_click", Pair.create("column_bnt_click","常驻通知栏降温"));
                break;

            case "junk_clean":
                targetIntent = new Intent(context, ScanJunkActivity.class);
                Analytics.onEvent("external_click", Pair.create("column_bnt_click","常驻通知栏清理"));
                break;

            case "power_saving":
                targetIntent = new Intent(context, BatteryActivity.class);
                Analytics.onEvent("external_click", Pair.create("column_bnt_click","常驻通知栏省电"));
                break;

            case "ll_virus":
                targetIntent = VirusKillActivity.createIntent(context);
                Analytics.onEvent("external_click", Pair.create("column_bnt_click","常驻通知栏杀毒"));
                break;

            case "ll_get_coin":
                // Same activity as the "home" case, but it carries the "NotificationBar" extra set
                // to "act_fuli", so MainActivity gets a different entry marker than a plain home
                // tap.
                targetIntent = new Intent(context, MainActivity.class).putExtra("NotificationBar", "act_fuli");
                Analytics.onEvent("external_click", Pair.create("column_bnt_click","金币待领取"));
                break;

            case "home":
                targetIntent = new Intent(context, MainActivity.class);
                Analytics.onEvent("external_click", Pair.create("column_bnt_click","常驻通知栏首页"));
                break;
        }

        if (targetIntent != null) {
            // A receiver's Context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(targetIntent);
        }

    }

    /**
     * 收起通知栏(下拉菜单)
     */
    public static void collapseStatusBar(Context context) {
        Object statusBarService = context.getSystemService(new String("statusbar"));
        // A null service means the system offers no status bar service here, so there is nothing
        // to collapse.
        if (statusBarService == null) {
            return;
        }
        try {
            Class<?> statusbarManager = Class
                    .forName("android.app.StatusBarManager");
            Method collapse;
            // SDK 16 and below look up collapse, and later levels look up collapsePanels; for
            // example, SDK 17 resolves collapsePanels.
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusbarManager.getMethod("collapse");
            } else {
                collapse = statusbarManager.getMethod("collapsePanels");
            }
            collapse.setAccessible(true);
            collapse.invoke(statusBarService);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

}
