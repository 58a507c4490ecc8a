/*
 * Builds and posts a persistent, ongoing notification that summarizes intercepted notifications by
 * app, and keeps the app list and icon cache behind it. Callers usually go through the shared
 * instance in InstanceHolder: updateNotification or updateIfEnabled fetch the list from
 * NotificationFilter and pass it to showNotification. showNotification asks buildRemoteViews for
 * the custom layout and cancels the notification when nothing is left to show. buildRemoteViews
 * deduplicates the list through filterItems and containsPackage, and fills icons from PNG files
 * that saveIcon writes on a background executor and findIconBitmap reads back. getInstalledApps,
 * toAppInfo and sortApps turn package data into AppInfo records and group them by on/off status in
 * the three shared lists.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.NotificationFuncRelevant.NotificationListActivity;
import com.cyrelor.word.modules.NotificationFuncRelevant.NotificationWelcomeActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常驻通知栏
 */

public class NotificationBarManager {
    // 用于展示Toast
    public Toast toast = null;
    /**
     * Text view inside the reused toast's custom layout; it is set together with toast on the
     * first showToast call and only written after that.
     */
    public TextView toastContent;
    // 保存所有应用
    public List<AppInfo> sortedApps = new ArrayList<>();
    // 已开启通知的应用
    public List<AppInfo> enabledApps = new ArrayList<>();
    // 已关闭通知的应用
    public List<AppInfo> disabledApps = new ArrayList<>();

    /**
     * Obtained once in the constructor from the application context; every post and cancel in this
     * class goes through it.
     */
    public NotificationManager notificationManager;

    /**
     * 通知栏通知是否更改
     */
    public boolean enabled = false;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Redraws the notification with NotificationFilter's current list, going through the shared
     * instance rather than this one. Any exception is swallowed so callers are not interrupted;
     * unlike updateIfEnabled it ignores the user's switch.
     */
    public void updateNotification(Context context) {
        try {
            InstanceHolder.getInstance().showNotification(context,
                    NotificationFilter.InstanceHolder.getInstance().getNotificationList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses AppContext rather than a passed context, so the shared instance created in
     * InstanceHolder's static field needs AppContext to return a context when that class is first
     * used.
     */
    public NotificationBarManager() {
        notificationManager
                = (NotificationManager) AppContext.getContext().getSystemService("notification");
    }

    /**
     * Same refresh as updateNotification, but only when the notification_switch_state preference
     * is true; it defaults to false, so nothing is posted until the switch has been turned on.
     */
    public void updateIfEnabled(Context context) {
        // 通知栏按钮开关是否打开
        boolean notification_switch_state =
                SharedPrefs.getPrefs(context).getBoolean("notification_switch_state",
                        false); // 默认为关
        if (notification_switch_state) {
            try {
                InstanceHolder.getInstance().showNotification(context,
                        NotificationFilter.InstanceHolder.getInstance().getNotificationList());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the notification that showNotification posts under id 17; does nothing if the
     * manager could not be obtained.
     */
    public void cancelNotification() {
        if (notificationManager == null) {
            return;
        }
        notificationManager.cancel(17);
    }

    /**
     * Keeps the first entry for each package name and drops entries from this app's own package,
     * preserving input order; a null list yields an empty list. For example, packages [a, b, a,
     * own] become [a, b]. containsPackage scans the growing result each time, so the cost grows
     * with the square of the list size.
     */
    public final List<NotificationEntity> filterItems(Context context, List<NotificationEntity> items) {
        List<NotificationEntity> tempitems = new ArrayList<NotificationEntity>();
        if (items == null) {
            return tempitems;
        }
        for (int i = 0; i < items.size(); i++) {
            NotificationEntity item = items.get(i);
            if (containsPackage(item, tempitems)) {
                continue;
            }
            // 去掉自己包名
            if (item.getPackageName().equals(context.getPackageName())) {
                continue;
            }
            tempitems.add(item);
        }
        return tempitems;
    }

    /**
     * Builds the layout first, so an empty filtered list cancels any existing notification instead
     * of posting an empty one. Only on the first successful build does it report the raw item
     * count to analytics and store the time in seconds; later calls skip the report while that
     * stored value stays nonzero.
     */
    public final void showNotification(Context context, List<NotificationEntity> items) {

        // The builder's channel id must match the channel created below on API 26 and later, where
        // a notification needs a channel to be shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"channel_1");

        RemoteViews remoteViews = buildRemoteViews(context, items);

        if (remoteViews == null) {
            if (notificationManager != null)
                notificationManager.cancel(17);
            return;
        }
        // 分析点：首次显示通知栏时上报数量
        if (SharedPrefs.getLong2("notification_show_time", 0L) == 0L) {
            String count = "" + items.size();
            Analytics.onEvent("NotiMNotiShow", count);
            SharedPrefs.putLong2("notification_show_time",
                    System.currentTimeMillis() / 1000L);
        }

        // Channels exist only from API 26; creating a channel with an id that already exists does
        // not add a second one, so calling this on every show keeps a single channel.
        if(Build.VERSION.SDK_INT>=26){
            NotificationChannel notificationChannel = new NotificationChannel("channel_1",
                    "channel_name_1",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // 点击跳转：判断是否显示引导界面
        Intent intent;
        // The welcome screen opens when shouldShowWelcome returns false; the list screen, with the
        // clean and source extras, opens when it returns true.
        NotificationFilter instance = NotificationFilter.InstanceHolder.getInstance();
        if (!instance.shouldShowWelcome(context)) {
            intent = new Intent(context, NotificationWelcomeActivity.class);
        } else {
            intent = new Intent(context, NotificationListActivity.class);
            intent.putExtra("NotificationMng", "clean");
            intent.putExtra("source", "notification");
        }

        // Request code 0 with FLAG_UPDATE_CURRENT lets repeated posts reuse the pending intent for
        // the same activity and refresh its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Ongoing and not auto-cancelled, so the user cannot swipe it away and a tap does not
        // remove it; the custom RemoteViews replaces the standard content.
        Notification notification = builder
                .setSmallIcon(R.mipmap.icon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setContent(remoteViews)
                .build();

        // Posts under the same id every time, so each call replaces the earlier notification
        // instead of adding another.
        try {
            notificationManager.notify(17, notification);
        } catch (Exception ex) {
            // 忽略通知发送失败
        }
    }

    /**
     * Returns null when the filtered list is empty, which showNotification treats as the signal to
     * cancel. One remaining app gets the single-item layout with icon and label. Two or more get
     * up to four icon cells, where the fourth cell always shows the more icon. For example, 6
     * items show three app icons and a more icon, and exactly 4 items do the same.
     */
    public final RemoteViews buildRemoteViews(Context context, List<NotificationEntity> items) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification_mng);

        List<NotificationEntity> tempItems = filterItems(context, items);

        if (tempItems == null || tempItems.size() == 0) {
            return null;
        }

        // Clears any cells in the base layout's icon container before new ones are added.
        remoteViews.removeAllViews(R.id.ll_icons);

        if (tempItems != null && tempItems.size() == 1) {
            NotificationEntity item = tempItems.get(0);
            RemoteViews viewItem
                    = new RemoteViews(context.getPackageName(), R.layout.layout_single_notification);
            // 优先使用缓存的图标文件，其次使用资源图标，最后使用默认图标
            Bitmap iconBitmap = loadIcon(item.getPackageName());
            if (iconBitmap != null) {
                viewItem.setImageViewBitmap(R.id.iv_icon, iconBitmap);
            } else if (item.getIconRes() != 0) {
                viewItem.setImageViewResource(R.id.iv_icon, item.getIconRes());
            } else {
                viewItem.setImageViewResource(R.id.iv_icon, R.mipmap.icon);
            }
            // getAppInfo reads PackageManager and calls toAppInfo, which also schedules an icon
            // save, so building the single-item view can write to the icon directory.
            AppInfo appInfo = getAppInfo(context, item.getPackageName());
            if (appInfo != null && !TextUtils.isEmpty(appInfo.getLabel())) {
                viewItem.setTextViewText(R.id.tv_appname, appInfo.getLabel());
            }
            remoteViews.addView(R.id.ll_icons, viewItem);
        } else {
            int maxIconCount = tempItems.size() < 4 ? tempItems.size() : 4;
            for (int i = 0; i < maxIconCount; ++i) {
                NotificationEntity item = tempItems.get(i);
                RemoteViews viewItem = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
                Bitmap iconBitmap = loadIcon(item.getPackageName()); // 加载图标
                // 第四个位置显示“更多”图标
                if (i == 3) {
                    viewItem.setImageViewResource(R.id.iv_icon, R.drawable.ic_noti_bar_more);
                } else {
                    if (iconBitmap != null) {
                        viewItem.setImageViewBitmap(R.id.iv_icon, iconBitmap);
                    } else if (item.getIconRes() != 0) {
                        viewItem.setImageViewResource(R.id.iv_icon, item.getIconRes());
                    } else {
                        viewItem.setImageViewResource(R.id.iv_icon, R.mipmap.icon);
                    }
                }
                remoteViews.addView(R.id.ll_icons, viewItem);
            }
        }

        Intent intent;
        // Same target choice as showNotification, but this pending intent is attached only to the
        // clean button inside the layout.
        if (!NotificationFilter.InstanceHolder.getInstance().shouldShowWelcome(context)) {
            intent = new Intent(context, NotificationWelcomeActivity.class);
        } else {
            intent = new Intent(context, NotificationListActivity.class);
            // 分析点：常驻栏清理点击量
            intent.putExtra("NotificationMng", "clean");
            intent.putExtra("source", "notification");
        }

        // FLAG_CANCEL_CURRENT replaces any matching earlier pending intent with a newly created
        // one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.bt_clean, pendingIntent);

        // The count shown is the size of the list passed in, taken before filterItems drops
        // duplicates and this app's entries; with [a, a, b] it reads 3 while two icons appear.
        int count = 0;
        if (items != null) {
            count = items.size();
        }
        remoteViews.setTextViewText(R.id.tv_noti_title, context.getString(R.string.notification_bar_title));
        remoteViews.setTextViewText(R.id.bt_clean, context.getString(R.string.notification_bar_clean));
        remoteViews.setTextViewText(R.id.tv_noti_count, "" + count);

        return remoteViews;
    }

    /**
     * Linear search by package name that returns true on the first match and false for an empty
     * list; equals is called on target's package name, so that name must not be null.
     */
    public final boolean containsPackage(NotificationEntity target, List<NotificationEntity> lists) {
        boolean contains = false;
        for (int i = 0; i < lists.size(); i++) {
            NotificationEntity item = lists.get(i);
            if (target.getPackageName().equals(item.getPackageName())) {
                return true;
            }
        }

        return contains;
    }

    /**
     * Joins the pm list packages output with a launcher activity query, so only packages that have
     * a launcher entry, other than this app, are kept. toAppInfo runs once per matching launcher
     * activity and the map keyed by package name keeps the last result, giving one AppInfo per
     * package. Result order follows HashMap iteration, not install or name order, and each
     * conversion also triggers icon loading and background icon saving.
     */
    public List<AppInfo> getInstalledApps(Context cx) {
        PackageManager pm = cx.getPackageManager();
        List<PackageInfo> pis = getPackages(cx, 0);
        Intent i = new Intent();
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.setAction(Intent.ACTION_MAIN);
        List<ResolveInfo> ris = pm.queryIntentActivities(i, 0);
        List<AppInfo> apps = new ArrayList<AppInfo>();
        Map<String, AppInfo> mapApps = new HashMap<String, AppInfo>();
        if (pis != null) {
            for (PackageInfo pi : pis) {
                if (pi.packageName.equals(cx.getPackageName())) {
                    continue;
                }
                for (ResolveInfo ri : ris) {
                    if (pi.packageName.equals(ri.activityInfo.packageName)) {
                        AppInfo app = toAppInfo(pi, pm);
                        mapApps.put(pi.packageName, app);
                    }
                }
            }
            for (String key : mapApps.keySet()) {
                apps.add(mapApps.get(key));
            }
        }
        return apps;
    }

    /**
     * Reads the remote config switch for the notification management feature; returns false when
     * no config has been loaded.
     */
    public boolean isShowNotificationManagement2() {
        if (AppConfig.getConfig() != null) {
            return AppConfig.getConfig().getConsts().isShowNotificationManagement();
        }

        return false;
    }

    /**
     * Status is off when PackageSwitchStore lists the package and on otherwise; sortApps later
     * groups by this value. The icon comes from the cached PNG for this exact package and version
     * if one exists, else from AppIconLoader, and goes to saveIcon either way; saveIcon keeps an
     * existing file. totalSize is always 0.
     */
    public AppInfo toAppInfo(PackageInfo pi, PackageManager pm) {
        ApplicationInfo info = pi.applicationInfo;
        AppInfo app = new AppInfo();
        app.setLabel(String.valueOf(pm.getApplicationLabel(pi.applicationInfo)));
        app.setFirstInstallTime(pi.firstInstallTime);
        app.setPackageName(pi.packageName);
        app.setVersionName(pi.versionName);
        app.setTotalSize(0L); // 不获取 app 大小
        Bitmap appIcon = findIconBitmap(pi.packageName, pi.versionName);
        if (appIcon == null) {
            appIcon = AppIconLoader.getInstance().getAppIcon(info);
        }
        saveIcon(appIcon, pi);

        boolean isDisabled = PackageSwitchStore.getInstance().contains(pi.packageName);
        if (isDisabled) {
            app.setStatus("off");
        } else {
            app.setStatus("on");
        }

        return app;
    }

    /**
     * 添加新安装的应用
     */
    public void addUserApp(Context context, String packageName) {
        // Only non-system packages, judged by FLAG_SYSTEM, are converted and added to the AppInfo
        // DAO; an unknown package name is logged and ignored.
        Context cx = context;
        PackageManager pm = cx.getPackageManager();
        if (pm == null) {
            return;
        }

        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

            boolean isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (!isSystem) {
                AppInfo app = toAppInfo(packageInfo, pm);

                AppInfoDao cache = AppInfoRepository.getInstance().getAppInfoDao();
                cache.add(app);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用程序图标保存成文件
     */
    public void saveIcon(final Bitmap bitmap, final PackageInfo packageInfo) {
        // Writes on a background executor so callers such as buildRemoteViews do not block on disk
        // I/O. The file is named packageName_versionName.png in the private icon directory, the
        // name findIconBitmap looks for. An existing non-empty file is kept, so a new version gets
        // its own file, and a null bitmap writes nothing.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File dir = AppContext.getContext().getDir("icon", Context.MODE_PRIVATE);
                if (bitmap != null) {
                    File file = new File(dir, packageInfo.packageName + "_"
                            + packageInfo.versionName + ".png");
                    // 已存在，return
                    if (file.exists() && file.length() > 0) {
                        return;
                    }
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        // PNG is lossless and ignores the quality argument, so 100 does not change
                        // the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Looks up the cached AppInfo to learn the stored version name, then loads that version's PNG.
     * Only the first matching record is used, and null is returned when the package has no cached
     * record or no matching file.
     */
    public Bitmap loadIcon(String packageName) {
        List<AppInfo> appInfos = AppInfoRepository.getInstance().getAppInfoDao().getByPackage(packageName);
        if (appInfos == null || appInfos.size() == 0) {
            return null;
        }
        AppInfo appInfo = appInfos.get(0);
        return findIconBitmap(packageName, appInfo.getVersionName());
    }

    /**
     * Scans the icon directory for the first file whose path contains packageName_versionName.png;
     * when none matches, path stays empty and decodeFile returns null. A null versionName becomes
     * the text null in the name here just as in saveIcon, so the two still agree.
     */
    public Bitmap findIconBitmap(String packageName, String versionName) {
        final File dir = AppContext.getContext().getDir("icon", Context.MODE_PRIVATE);
        String path = "";
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    String filePath = f.getPath();
                    if (filePath.contains(packageName + "_"
                            + versionName + ".png")) {
                        Logger2.log("file path :" + filePath);
                        path = f.getAbsolutePath();
                        break;
                    }
                }
            }
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 执行 pm list packages 获取已安装的包
     */
    public static List<PackageInfo> getPackages(Context cx, int flags) {
        // Runs the shell command pm list packages and reads one line per package, taking the text
        // after the first colon as the name; for example, package:a.b gives a.b. Each name is
        // looked up with the given flags, and any exception, such as a package removed in the
        // meantime, ends the loop and returns what was collected so far.
        PackageManager pm = cx.getPackageManager();
        List<PackageInfo> packageList = new ArrayList<PackageInfo>();
        Process localProcess = null;
        BufferedReader localBufferedReader = null;

        try {
            localProcess = Runtime.getRuntime().exec("pm list packages");
            localBufferedReader = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
            String str;
            while (true) {
                str = localBufferedReader.readLine();
                if (str == null) {
                    break;
                }
                PackageInfo localPackageInfo = pm.getPackageInfo(str.substring(str.indexOf(':') + 1), flags);
                packageList.add(localPackageInfo);
            }

            // waitFor runs only after the output has been read to the end, so the process is not
            // left waiting on a full output pipe.
            localProcess.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // destroy runs on every path so no child process is left behind after an error.
            if (localProcess != null) {
                localProcess.destroy();
            }

            try {
                if (localBufferedReader != null)
                    localBufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return packageList;
    }

    /**
     * Holds the shared instance, created when this nested class is first used; updateNotification
     * and updateIfEnabled route through it.
     */
    public static class InstanceHolder {
        public static NotificationBarManager instance = new NotificationBarManager();

        public static NotificationBarManager getInstance() {
            return instance;
        }
    }

    /**
     * 显示Toast
     */
    public void showToast(Context context, String name, String switchOn) {
        // Builds the custom toast once with the first context it receives and reuses it, so
        // repeated switches update the text in place instead of stacking toasts. Any switchOn
        // value other than on, including null, shows the close text.
        if (toast == null) {
            toast = new Toast(context);
            //初始化
            View view = LayoutInflater.from(context).inflate(R.layout.notification_toast_layout, null);
            toastContent = (TextView) view.findViewById(R.id.toast_content);
            toast.setView(view);
        }

        String text;
        if ("on".equals(switchOn)) {
            String is_open = context.getResources().getString(R.string.notification_item_toast_open);
            text = name + " " + is_open;
        } else {
            String close = context.getResources().getString(R.string.notification_item_toast_close);
            text = name + " " + close;
        }

        toastContent.setText(text);

        toast.show();
    }

    /**
     * 获取Appinfo
     */
    public AppInfo getAppInfo(Context context, String packageName) {
        // Returns a fresh AppInfo built by toAppInfo, with its icon-cache side effects, or null
        // when the package manager is missing or the package is not installed.
        Context cx = context;
        PackageManager pm = cx.getPackageManager();
        if (pm == null) {
            return null;
        }

        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            AppInfo app = toAppInfo(packageInfo, pm);
            return app;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Puts enabled apps first and off apps after them, each group keeping input order; for
     * example, [a on, b off, c on] becomes [a, c, b]. The three shared lists are cleared and
     * refilled on every call, so a list returned earlier changes with the next call. equals is
     * called on each status, so no status may be null.
     */
    public List<AppInfo> sortApps(List<AppInfo> apps) {

        sortedApps.clear();
        enabledApps.clear();
        disabledApps.clear();
        for (int i = 0; i < apps.size(); i++) {
            AppInfo item = apps.get(i);
            // 已关闭通知的应用排在后面
            if (item.getStatus().equals("off")) {
                item.setStatus("off");
                disabledApps.add(item);
                continue;
            }
            enabledApps.add(item);
        }
        sortedApps.addAll(enabledApps);
        sortedApps.addAll(disabledApps);
        return sortedApps;
    }

}
