/*
 * Runs a long-lived background service that scans storage for junk, flushes the results on
 * request, and drives timed alarms for notifications, a floating ball and a temperature overlay.
 * Five static lists hold the scan results by category. One worker thread fills them from the
 * JunkScanner while reading control pairs from a shared queue (0 scan, 1 cancel, 2 terminate).
 * onCreate builds the engine and sets repeating alarms that come back to onStartCommand as action
 * strings, where ACTION_SCAN may run the notification check. Counters and timestamps for every
 * limit live in PrefsStore and SharedPrefs, so they survive restarts.
 */
package com.cyrelor.word.junkclean;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.NotificationFuncRelevant.NotificationCollectorService;
import com.cyrelor.word.receiver.DeleteNotificationReceiver;
import com.cyrelor.word.service.ConfigService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.AdCacheItem;
import app.core.AppCacheItem;
import app.core.AppConfig;
import app.core.AppContext;
import app.core.AppInfoRepository;
import app.core.Analytics;
import app.core.BackgroundExecutor;
import app.core.CleanCallback;
import app.core.CleanExitHelper;
import app.core.EventHub;
import app.core.FileSizeFormatter;
import app.core.FloatBallAlarm;
import app.core.FloatBallManager;
import app.core.ForegroundChecker;
import app.core.IoScheduler;
import app.core.JunkItem;
import app.core.AppJunkSize;
import app.core.JunkScanner;
import app.core.LoginChecker;
import app.core.Logger2;
import app.core.NotificationBarManager;
import app.core.NotificationFilter;
import app.core.NotificationItem;
import app.core.PackageSwitchStore;
import app.core.PrefsStore;
import app.core.PushHelper;
import app.core.ScanListener;
import app.core.ScreenReceiver;
import app.core.SharedPrefs;
import app.core.StatusMonitor;
import app.core.WeatherCache;
import app.core.WeatherInfo;

import mobi.melvono.permissionsdk.PermissionLite;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements Handler.Callback so the service's own handler routes message code 8194 to
 * handleMessage for the overlay refresh. onStartCommand returns START_STICKY on every path, which
 * asks the system to recreate the service after it is killed; onCreate then installs the alarms
 * again.
 */
public class LeritasService extends Service implements Handler.Callback {

    /**
     * Scan results for each category are static so that cleanJunkItems, cancelScan and the scan
     * worker can reach them without a service instance. Copy-on-write lists let the worker append
     * while another thread reads a list it was handed in a listener callback; each add copies the
     * backing array.
     */
    public static final List<JunkItem> appCacheJunk = new CopyOnWriteArrayList<>();
    public static final List<JunkItem> adCacheJunk = new CopyOnWriteArrayList<>();
    public static final List<JunkItem> obsoleteApkJunk = new CopyOnWriteArrayList<>();
    public static final List<JunkItem> residualJunk = new CopyOnWriteArrayList<>();
    public static final List<JunkItem> memoryJunk = new CopyOnWriteArrayList<>();
    /**
     * Control channel for the scan worker, where each pair is (code, listener): 0 asks for a scan
     * with that listener, 1 cancels a running scan and 2 ends the worker. It has no explicit
     * capacity, so offer only returns false after Integer.MAX_VALUE entries are pending.
     */
    public static final BlockingQueue<Pair<Integer, ScanListener>> scanTaskQueue = new LinkedBlockingQueue<>();
    /**
     * Loaded in onCreate from the stored isNoticeOpen int, where 0 (and a missing key) means on;
     * checkNotificationTask returns early when it is false. It is atomic because that check runs
     * on a background scheduler.
     */
    public final AtomicBoolean notificationEnabled = new AtomicBoolean(true); // IsNoticeOpen
    /**
     * Built during construction of the service, on the main thread, so posted work and
     * handleMessage run there; the settings observer also receives its change callbacks on it.
     */
    public final Handler handler = new Handler(this);
    /**
     * Watches the secure setting that lists enabled notification listeners; registered in onCreate
     * and unregistered in onDestroy.
     */
    public final SettingsObserver settingsObserver = new SettingsObserver(handler);
    /**
     * Shared engine created lazily by initJunkEngine and set to null in onDestroy. onStartCommand
     * drops every intent while it is null, and the scan loop stops when it turns null.
     */
    public static JunkScanner junkEngine;
    /**
     * Set from the is_setting extra of ACTION_OPEN_FLOATING_BALL; the next scheduleFloatBallAlarm
     * call consumes it, skipping one increment of the show count and resetting it to false.
     */
    public boolean fromSettingsFlag = false;
    /**
     * Assigned in onCreate; the static showJunkNotification uses it, so it needs a created service
     * before any notification is posted.
     */
    public static NotificationManager notificationManager;
    /**
     * The scan worker; startScanJunk starts one when this is null, and stopScanThread asks it to
     * end and then clears the reference.
     */
    public static Thread scanThread;
    /**
     * Candidate notifications examined by checkNotificationTask, which clears and refills the list
     * in priority order on each check that gets past its early exits.
     */
    public final CopyOnWriteArrayList<NotificationItem> notificationItems = new CopyOnWriteArrayList<NotificationItem>() {
    };

    /**
     * Time of the last accepted ACTION_SCAN. The scan alarm fires every 10 minutes, but this
     * throttles the notification check to the configured check interval.
     */
    public long lastScanTime = 0;

    /**
     * Decides whether to post one notification now. It returns early in quiet hours, when
     * notifications are off, when the app is in the foreground, when offline, or when today's
     * count has reached the cap for the install's age. Otherwise it walks the items in sorted
     * order and posts the first one that passes its interval, count, mutual and condition gates.
     */
    public final Runnable checkNotificationTask = () -> {
        // This firstRunTime is the start of a rolling one-day window kept under its own key,
        // defaulting to the first-run time; the mutual check below uses it to ask whether a
        // conflicting item fired within that window.
        long firstRunTime = PrefsStore.getLong("LAST_CHECK_NOTIFICATION_TIME", getFirstRunTime());
        long leftTime = System.currentTimeMillis() - firstRunTime;

        //意味着超过一天就重置
        if (leftTime >= 1000 * 3600 * 24) {
            firstRunTime = System.currentTimeMillis();
            PrefsStore.putLong("LAST_CHECK_NOTIFICATION_TIME", firstRunTime);
        }

        // Runs on every check, including those that stop at the rest-time or other early exits
        // below.
        resetStatusEventTime();
        if (isInPushRestTime()) return;
        Logger2.d(new Object[]{"notification", "checking trigger"});
        if (!notificationEnabled.get()) {
            Logger2.d(new Object[]{"notification", "closed by user."});
            return;
        }
        // If the foreground check throws IllegalStateException, the exception is swallowed and the
        // check goes on as though the app were in the background.
        try {
            if (ForegroundChecker.getInstance().isForeground()) {
                Logger2.d(new Object[]{"notification", "App running foreground, don't send notification..."});
                return;
            }
        } catch (IllegalStateException ignored) {
        }

        //判断网络
        if (!LoginChecker.isNetworkConnected(AppContext.getApplication())) {
            Logger2.d(new Object[]{"notification", "No Networks"});
            return;
        }
        // Returns 0, and zeroes the stored count, when the last notification was shown on another
        // calendar day.
        int todayCount = getTodayNotificationCount();
        // dayMax needs at least four entries, one daily cap per age band of the install: up to 1
        // day, up to 3 days, up to 7 days, and beyond.
        int[] num = AppConfig.getConfig().getInterval().getNotification().getDayMax();
        long currentTime = System.currentTimeMillis();
        // Age is measured from the stored first-run time, not from the rolling window start used
        // above.
        long time = currentTime - getFirstRunTime();

        // Example: dayMax {2,3,4,5} and a first run 5 days ago gives 120 hours, above 72 and
        // within 168, so the limit is num[2] = 4. All three bounds fit in an int, the largest
        // being 604,800,000 ms.
        int limit;
        if (time <= 24 * 3600 * 1000) {
            limit = num[0];
        } else if (time <= 3 * 24 * 3600 * 1000) {
            limit = num[1];
        } else if (time <= 7 * 24 * 3600 * 1000) {
            limit = num[2];
        } else {
            limit = num[3];
        }

        // With that limit of 4 and four notifications already shown today, the fifth is blocked
        // and the check ends here.
        if (todayCount >= limit) {
            Logger2.d(new Object[]{"notification", "limit: " + limit + " config: " + Arrays.toString(num)});
            return;
        }
        // Arrays.sort on Object[] uses the natural ordering of NotificationItem, so it must be
        // Comparable or the sort throws ClassCastException. The sorted items are written back so
        // the loop below tries them in that order; a concurrent reader may see the list empty or
        // partly refilled.
        Object[] array = notificationItems.toArray();
        Arrays.sort(array);
        notificationItems.clear();
        for (Object obj : array) {
            notificationItems.add((NotificationItem) obj);
        }

        // At most one notification is posted per check, because the break after posting ends the
        // walk.
        for (NotificationItem item : notificationItems) {
            Logger2.d("notification", item.getClass().getSimpleName(), "id:", item.getId(), "priority:", item.getPriority());
            // A disabled item is skipped before any of its timing fields are touched.
            if (!item.isEnabled()) continue;
            Logger2.d("notification", item.getClass().getSimpleName(), "enabled");
            // An interval of 0 is treated as off; it would otherwise pass the elapsed-interval
            // test below on every check.
            if (item.getIntervalMs() == 0) continue;
            // Once a full interval has passed since lastShowTime, the item's window restarts:
            // lastShowTime becomes now and the show count returns to 0. Example: interval 4 h with
            // lastShowTime 5 h ago resets the window.
            if (currentTime - item.getLastShowTime() >= item.getIntervalMs()) {
                item.setLastShowTime(currentTime);
                item.setShowCount(0);
            }
            // The item qualifies if its show count is below its maximum, or if its last trigger
            // does not fall inside the current window (after lastShowTime and less than one
            // interval later). Example: window started 1 h ago, interval 4 h, triggered 30 min
            // ago, count 2 of max 2; the trigger is inside the window and the count is full, so
            // the item is skipped.
            if (!(item.getLastTriggerTime() > item.getLastShowTime() && item.getLastTriggerTime() - item.getLastShowTime() < item.getIntervalMs()) || item.getShowCount() < item.getMaxCount()) {
                Logger2.d("notification", item.getClass().getSimpleName(), "limit matched");
                // A mutual item is skipped when any item whose id is in its mutual list was
                // triggered after the window start and less than 86,400,000 ms (one day) later.
                if (item.isMutual()) {
                    boolean shouldContinue = false;
                    for (NotificationItem backup : notificationItems) {
                        if (item.getMutualIds().contains(backup.getId())
                                && backup.getLastTriggerTime() > firstRunTime
                                && backup.getLastTriggerTime() - firstRunTime < 86400000) {
                            shouldContinue = true;
                            break;
                        }
                    }
                    // continue moves on to the next item in priority order instead of ending the
                    // check.
                    if (shouldContinue) continue;
                }
                Logger2.d("notification", item.getClass().getSimpleName(), "mutual matched");

                // Checked again for each item; being in the foreground here skips only this item
                // and the loop goes on to the next one.
                try {
                    if (ForegroundChecker.getInstance().isForeground()) {
                        continue;
                    }
                } catch (IllegalStateException ignored) {
                }
                Logger2.d("notification", item.getClass().getSimpleName(), "background matched");
                // The item's own condition is the last gate, evaluated only after all the timing
                // and mutual tests pass.
                if (!item.isConditionMet()) {
                    continue;
                }
                Logger2.d("notification", item.getClass().getSimpleName(), "condition matched");
                // The item supplies the activity intent. The extras mark it as opened from a
                // notification and label the click with Click_ plus the item's name, matching the
                // Delete_ label that showJunkNotification puts on the delete broadcast.
                final Intent intent = item.buildIntent();
                String clickReason = item.getName();
                intent.putExtra("Notification", true);
                intent.putExtra("clickAction", "Click_" + clickReason);
                // The ordinal of the item's priority level is the notification id. Items with the
                // same level therefore replace each other's notification and share PendingIntent
                // request codes.
                showJunkNotification(this, item.getContent(), item.getButtonText(), intent, item.getIconRes(), item.getPriorityLevel().ordinal(), clickReason);
                item.setTriggerTime(System.currentTimeMillis());
                item.setShowCount(item.getShowCount() + 1);

                // The break makes this the only notification posted in this check.
                break;
            }
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy when present.
     */
    public ScreenReceiver screenReceiver;
    /**
     * Overlay text view toggled by ACTION_SHOW_CPUMONITOR; its Boolean tag records whether it is
     * attached to the window manager.
     */
    public TextView temperatureView;

    /**
     * Flushes every ready item in the five result lists on a background executor, passing each
     * path to the callback if one is given. App-cache and memory items add their sizes to any size
     * already stored for their package. Each list is cleared after its pass, so items that were
     * not ready are dropped from the lists without being flushed.
     */
    public static void cleanJunkItems(final CleanCallback callback) {

        BackgroundExecutor.execute(() -> {
            // One row per flushed package with a non-empty name, written with replaceAll once all
            // five lists are done.
            List<AppJunkSize> recordList = new ArrayList<>();
            // The index loop reads the live size of the copy-on-write list on every pass.
            for (int i = 0; i < appCacheJunk.size(); ++i) {
                JunkItem appCache = appCacheJunk.get(i);
                if (appCache.isReady()) {
                    // The package name comes from casting the item to AppCacheItem. An item with
                    // an empty name is still flushed and reported but adds no row.
                    final String pkgName = ((AppCacheItem) appCache).packageName;
                    if (!TextUtils.isEmpty(pkgName)) {
                        AppJunkSize record = new AppJunkSize();
                        record.setPkgName(pkgName);
                        //已经存在这个 应用了 累加
                        AppJunkSize junkRecord = AppInfoRepository.getInstance().getJunkSizeDao().findByPkgName(pkgName);
                        if (junkRecord != null) {
                            record.setPkgJunkSize(appCache.getSize() + junkRecord.getPkgJunkSize());
                        } else record.setPkgJunkSize(appCache.getSize());
                        recordList.add(record);
                    }
                    // The item is flushed before the callback, so onProgress hears about a path
                    // only after its item has been flushed.
                    appCache.flush();
                    if (callback != null) {
                        callback.onProgress(appCache.getPath());
                    }
                }
            }
            appCacheJunk.clear();

            for (int i = 0; i < adCacheJunk.size(); ++i) {
                JunkItem adCache = adCacheJunk.get(i);
                if (adCache.isReady()) {
                    adCache.flush();
                    if (callback != null) {
                        callback.onProgress(adCache.getPath());
                    }
                }
            }
            adCacheJunk.clear();

            for (int i = 0; i < obsoleteApkJunk.size(); ++i) {
                JunkItem obsoleteApk = obsoleteApkJunk.get(i);
                if (obsoleteApk.isReady()) {
                    obsoleteApk.flush();
                    if (callback != null) {
                        callback.onProgress(obsoleteApk.getPath());
                    }
                }
            }
            obsoleteApkJunk.clear();

            for (int i = 0; i < residualJunk.size(); ++i) {
                JunkItem residual = residualJunk.get(i);
                if (residual.isReady()) {
                    residual.flush();
                    if (callback != null) {
                        callback.onProgress(residual.getPath());
                    }
                }
            }
            residualJunk.clear();

            for (int i = 0; i < memoryJunk.size(); ++i) {
                JunkItem memory = memoryJunk.get(i);
                if (memory.isReady()) {
                    AppJunkSize record = new AppJunkSize();
                    // Memory items take their package name from a cast to AdCacheItem. The
                    // stored-size lookup and the row are built before the empty-name test, and
                    // only rows with a name are kept.
                    String pkgName = ((AdCacheItem) memory).packageName;
                    record.setPkgName(pkgName);
                    //已经存在这个 应用了 累加
                    AppJunkSize junkRecord = AppInfoRepository.getInstance().getJunkSizeDao().findByPkgName(pkgName);
                    if (junkRecord != null) {
                        record.setPkgJunkSize(memory.getSize() + junkRecord.getPkgJunkSize());
                    } else record.setPkgJunkSize(memory.getSize());
                    if (!TextUtils.isEmpty(pkgName)) {
                        recordList.add(record);
                    }
                    memory.flush();
                    if (callback != null) {
                        callback.onProgress(memory.getPath());
                    }
                }

            }

            // The clean time is stamped before the table write. memoryJunk is cleared after the
            // write, and the engine's results are cleared last.
            PrefsStore.putLong("last_junk_clean_time", System.currentTimeMillis());
            AppInfoRepository.getInstance().getJunkSizeDao().replaceAll(recordList);

            memoryJunk.clear();

            junkEngine.clearResults();
        });
    }

    /**
     * Compares year and day of year of the last show time with now, in the default time zone.
     * Example: last show at 23:50 on day 120 and now 00:10 on day 121; the days differ, so the
     * stored count is zeroed and 0 returned. With no stored time, the default 0 falls in 1970, so
     * the first call also resets.
     */
    public static int getTodayNotificationCount() {
        long lastShowTime = SharedPrefs.getLong2("LAST_SHOW_NOTIFI_TIME", 0L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(lastShowTime));
        Calendar calendar2 = Calendar.getInstance();
        if (calendar.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR)
                || calendar.get(Calendar.DAY_OF_YEAR) != calendar2.get(Calendar.DAY_OF_YEAR)) {
            SharedPrefs.putInt2("TODAY_SHOW_NOTIFI_TIMES", 0);
            return 0;
        }
        return SharedPrefs.getInt2("TODAY_SHOW_NOTIFI_TIMES", 0);
    }

    /**
     * Zero is the unset marker: the first call stamps now as the first-run time, and later calls
     * return the stored value.
     */
    public static long getFirstRunTime() {
        long firstRunTime = PrefsStore.getLong("firstRunTime", 0);
        if (firstRunTime == 0) {
            firstRunTime = System.currentTimeMillis();
            PrefsStore.putLong("firstRunTime", firstRunTime);
        }
        return firstRunTime;
    }

    /**
     * Only releases engine resources; the scan worker, the queue and the result lists are left as
     * they are.
     */
    public static void stopJunkScan() {
        if (junkEngine != null) {
            junkEngine.releaseResources();
        }
    }

    /**
     * Stops the engine and empties the five lists, then queues cancel code 1. A running scan loop
     * sees the non-zero code, leaves its loop and sends its 100% callbacks with the lists as they
     * then stand. An idle worker discards the code. The cancel is queued even when there is no
     * engine.
     */
    public static void cancelScan() {
        if (junkEngine != null) {
            junkEngine.stopScan();
            junkEngine.clearResults();
            appCacheJunk.clear();
            adCacheJunk.clear();
            obsoleteApkJunk.clear();
            residualJunk.clear();
            memoryJunk.clear();
        }

        if (scanTaskQueue != null) {
            scanTaskQueue.offer(new Pair(1, null));
        }
    }

    /**
     * Builds a new WeatherInfo from the cached temperature code on each call.
     */
    public final WeatherInfo getWeatherInfo() {
        return new WeatherInfo(WeatherCache.getTemperatureCode());
    }

    /**
     * Repeating RTC_WAKEUP alarm every 10 minutes, first firing 500 ms from now, that starts this
     * service with ACTION_SCAN. Cancelling the same PendingIntent first keeps a single alarm. The
     * service alarms all use request code 0, but their actions differ, so their PendingIntents
     * stay distinct. Failures are printed and dropped.
     */
    public final void scheduleScanAlarm() {
        try {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this, LeritasService.class);
            intent.setAction("ACTION_SCAN");
            PendingIntent pi = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pi);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500, 10 * 60 * 1000, pi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the temperature overlay at the top-left when it is absent or detached, and removes it
     * when attached. Each add builds a new TextView and starts the refresh messages.
     */
    @SuppressLint({"DefaultLocale", "ClickableViewAccessibility", "RtlHardcoded"})
    public final void toggleFloatingView() {
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The tag holds whether the view is currently attached. It is set to true only once
        // addView succeeds, so a failed add is not taken as attached.
        if (temperatureView != null && (boolean) temperatureView.getTag()) {
            manager.removeView(temperatureView);
            temperatureView.setTag(false);
        } else {
            // The window type is chosen by API level: above 24 it is TYPE_PHONE, otherwise
            // TYPE_TOAST.
            int type = (Build.VERSION.SDK_INT > 24) ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_TOAST;
            final WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

            try {
                temperatureView = new TextView(this);
                temperatureView.setTag(false);
                temperatureView.setBackgroundColor(0x7f000000);
                // The first reading is shown at once; handleMessage keeps it current.
                temperatureView.setText(String.format("%d°C", getWeatherInfo().temperature));
                // Left and top gravity make the x and y set by FloatBallTouchListener offsets from
                // the screen's top-left corner.
                windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
                // If addView throws, the catch swallows it and the tag stays false, so the next
                // toggle tries to add again.
                manager.addView(temperatureView, windowManagerParams);
                temperatureView.setTag(true);
                temperatureView.setOnTouchListener(new FloatBallTouchListener());
            } catch (Exception ignored) {
            }
            // Posted even when adding failed; handleMessage re-posts the same code, so the refresh
            // repeats every 1.5 s from here on.
            handler.sendEmptyMessageDelayed(8194, 1500);
        }
    }

    /**
     * True when more than the configured interval has passed since the stored float-ball click
     * time and the show count is under the configured maximum. Example: interval 4 h, last click 5
     * h ago, count 2 of max 3 gives true; a count of 3 gives false. With no stored click, the
     * default 0 makes the time test pass.
     */
    public boolean shouldShowFloatBall(){
        long click = PrefsStore.getLong("save_click_floatball_time", 0);
        long INTERVAL = AppConfig.getConfig().getInterval().getFloatingBallParameter().getFloatBallInterval();
        int MAX_RECORDS = AppConfig.getConfig().getInterval().getFloatingBallParameter().getMaxHlgCounts();

        int count = PrefsStore.getInt("floating_ball_show_count", 0);
        return System.currentTimeMillis() - click > (INTERVAL) && count < MAX_RECORDS;
    }

    /**
     * Drags the overlay so its center follows the finger, 25 px higher. Example: a touch at raw
     * (300, 500) on a 100 by 40 view moves its top-left to (250, 455). onTouch returns false, so
     * the event is not consumed.
     */
    public static class FloatBallTouchListener implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            WindowManager manager = (WindowManager) AppContext.getApplication().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) v.getLayoutParams();
            params.x = (int) event.getRawX() - v.getMeasuredWidth() / 2;
            params.y = (int) event.getRawY() - v.getMeasuredHeight() / 2 - 25;
            manager.updateViewLayout(v, params);
            return false;
        }
    }

    /**
     * Builds a SYSTEM_ALERT_WINDOW request through the permission helper with a null callback and
     * returns its boolean result. Any exception is printed and counts as false.
     */
    public final boolean hasOverlayPermission() {
        try {
            return PermissionLite.getInstance().build(
                    getApplicationContext(),
                    Manifest.permission.SYSTEM_ALERT_WINDOW)
                    .request(null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resets the float-ball stats each time it is called. Returns false unless the server config
     * turns on the float-ball function. Otherwise it returns the user preference, which defaults
     * to the server's isShowFloatingBall.
     */
    public final boolean isFloatingBallEnabled() {
        FloatBallAlarm.Holder.instance.resetFloatBallStats();
        if (AppConfig.getConfig() != null && AppConfig.getConfig().getConsts().isShowFloatingBallFunction()) {
            boolean open = AppConfig.getConfig().getConsts().isShowFloatingBall();
            // On API 26 and above, a missing overlay permission also writes false to the stored
            // preference. A later grant then still finds false stored, and the preference has to
            // be turned on again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean permission = hasOverlayPermission();
                if (permission) {
                    return PrefsStore.getBoolean("floating_ball_enabled", open);
                } else {
                    PrefsStore.putBoolean("floating_ball_enabled", false);
                    return false;
                }
            } else {
                return PrefsStore.getBoolean("floating_ball_enabled", open);
            }
        }
        return false;
    }
    //开启显示悬浮窗的定时器
    public void scheduleFloatBallAlarm() {
        // Sets a one-shot RTC_WAKEUP alarm for now plus the configured interval, with
        // ACTION_ALARM_OPEN_FLOATING_BALL, only while the show count is under the maximum. Does
        // nothing without a config. Example: max 3 and count 2 raise the count to 3 and set the
        // alarm; the next call finds 3 and sets nothing.
        if (AppConfig.getConfig() == null) return;
        int MAX_TIMES = AppConfig.getConfig().getInterval().getFloatingBallParameter().getMaxHlgCounts();
        int showCount = PrefsStore.getInt("floating_ball_show_count", 0);
        //每启动一次+1，如果超过总次数则不开启定时器
        if (showCount < MAX_TIMES) {
            // A call flagged as coming from settings leaves the count alone and clears the flag,
            // so only that one call goes uncounted.
            if (!fromSettingsFlag) {
                PrefsStore.putInt("floating_ball_show_count", ++showCount);
            }
            else
                fromSettingsFlag = false;
            long INTERVAL = AppConfig.getConfig().getInterval().getFloatingBallParameter().getFloatBallInterval();
            long timeStamp = System.currentTimeMillis();
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this, LeritasService.class);
            intent.setAction("ACTION_ALARM_OPEN_FLOATING_BALL");
            PendingIntent pi = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Cancelling first replaces any pending float-ball alarm instead of adding a second
            // one.
            alarmManager.cancel(pi);
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeStamp + INTERVAL, pi);
            Logger2.i("zzzz", "已开启4小时后显示悬浮窗的定时器");
        }
    }

    /**
     * Repeating alarm every 5 minutes, first firing 500 ms from now, that starts this service with
     * ACTION_UPDATE_NOTIFICATION_BAR.
     */
    public final void scheduleNotificationBarUpdate() {
        try {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this, LeritasService.class);
            intent.setAction("ACTION_UPDATE_NOTIFICATION_BAR");
            PendingIntent pi = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pi);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500, 5 * 60 * 1000, pi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeating alarm once a day, first firing 500 ms from now, that starts this service with
     * ACTION_SCAN_BIG_FILE.
     */
    public final void scheduleBigFileScan() {
        try {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this, LeritasService.class);
            intent.setAction("ACTION_SCAN_BIG_FILE");
            PendingIntent pi = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pi);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500, 24 * 3600 * 1000, pi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For code 8194, refreshes the overlay text from the cached temperature and posts the same
     * code again 1.5 s later, giving a steady refresh loop. Returning false lets the Handler's own
     * handleMessage run too.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 8194) {
            temperatureView.setText(String.format("%d°C", getWeatherInfo().temperature));
            handler.sendEmptyMessageDelayed(8194, 1500);
        }
        return false;
    }

    /**
     * Logs both server switches on every call. Returns the user preference, which defaults to the
     * server's bar switch, but only when the notification function is on; returns false when there
     * is no config.
     */
    public final boolean isNotificationBarEnabled(){
        if (AppConfig.getConfig() != null){
            Analytics.logEvent("GetNoticeServerSwitch", ""+AppConfig.getConfig().getConsts().isShowNotificationFunction());
            Analytics.logEvent("GetNoticeServerFunSwitch", ""+AppConfig.getConfig().getConsts().isShowNotificationBar());
            if (AppConfig.getConfig().getConsts().isShowNotificationFunction()){
                return PrefsStore.getBoolean("SHOW_NOTIFICATION_BAR", AppConfig.getConfig().getConsts().isShowNotificationBar());
            }
        }
        return false;
    }

    /**
     * Once a full day has passed since the stored time, the time is set back to 0. A stored 0
     * passes the test on every later call, so it stays 0 until something else writes a time.
     */
    public final void resetStatusEventTime() {
        long lastStatusEventUploadTime = PrefsStore.getLong(
                "status_event_last_time", 0);

        if (System.currentTimeMillis() - lastStatusEventUploadTime >= 1000 * 3600 * 24) {
            PrefsStore.putLong("status_event_last_time", 0);
        }
    }

    /**
     * Takes the current hour, 0 to 23 in the default time zone, and tests it against two
     * configured half-open ranges [start, end). Example: ranges {0,7} and {22,24} make hours 6 and
     * 23 rest time but not hour 7. A range whose start is above its end matches no hour, so an
     * overnight span needs both ranges.
     */
    public final boolean isInPushRestTime() {

        String format = "HH";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);

        String hourStr = sdf.format(new Date(System.currentTimeMillis()));
        int hour;

        try {
            hour = Integer.parseInt(hourStr);
        } catch (NumberFormatException ignore) {
            // An unparsable hour becomes -1, which skips the range test and reports no rest time.
            hour = -1;
        }

        if (hour != -1) {
            // Needs a loaded config with at least two ranges of two bounds each.
            int[][] push_rest_time = AppConfig.getConfig().getInterval().getNotification().getPush_rest_time();
            if ((hour >= push_rest_time[0][0] && hour < push_rest_time[0][1])
                    || (hour >= push_rest_time[1][0] && hour < push_rest_time[1][1])) {
                Logger2.d("notification", "push rest time", Arrays.toString(push_rest_time[0]), Arrays.toString(push_rest_time[1]));
                return true;
            }
        }
        return false;
    }

    /**
     * onCreate runs before the first onStartCommand, so the notification manager and the engine
     * are ready when alarm intents arrive. The scan, big-file and analytics alarms are always set;
     * the notification-bar alarm is skipped when CleanExitHelper reports a clean exit.
     */
    @Override
    public void onCreate() {
        Logger2.i("booster service start...");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationEnabled.set(SharedPrefs.getInt2("isNoticeOpen", 0) == 0);
        initJunkEngine(this);
        scheduleScanAlarm();
        scheduleBigFileScan();
        if (!CleanExitHelper.isCleanExit()) {
            scheduleNotificationBarUpdate();
        }
        scheduleAnalyticsAlarm();

        // Registering lets onEventMainThread receive config events; onDestroy undoes it.
        EventHub.getDefault().register(this);

        screenReceiver = new ScreenReceiver();
        screenReceiver.registerReceiver(this);

        statusMonitor = new StatusMonitor();
        statusMonitor.start(this);

        // The service passes the same observer it owns, so the observer registers itself with the
        // content resolver.
        settingsObserver.registerObserver(settingsObserver);
        // Even when it is too soon to show the ball, its alarm is still restored while the feature
        // is on.
        if (isFloatingBallEnabled()) {
            if (shouldShowFloatBall()){
                FloatBallManager.getInstance().show();
            }

            FloatBallAlarm.Holder.instance.restoreFloatBallAlarm(this);
        }

        // Re-enables and rebinds the notification listener at every service start, when
        // NotificationFilter allows it.
        enableNotificationListener(this);

        PackageSwitchStore.getInstance().loadWhitelist(this);

        // A failure to start push is printed and does not stop the service from starting.
        try {
            PushHelper.start(this, 0, null);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    public StatusMonitor statusMonitor;

    /**
     * Cancels the two notifications keyed by those resource ids, stops and drops the engine, then
     * stops the scan worker. The engine is nulled before the worker is stopped, so a scan loop
     * still running finds no engine and leaves its loop.
     */
    @Override
    public void onDestroy() {
        EventHub.getDefault().unregister(this);
        notificationManager.cancel(R.string.junkhint);
        notificationManager.cancel(R.string.keypart);
        junkEngine.stopAll();
        junkEngine = null;
        if (screenReceiver != null) screenReceiver.unregisterReceiver(this);
        if (statusMonitor != null) statusMonitor.stop(this);
        stopScanThread();
        settingsObserver.unregisterObserver(settingsObserver);
    }

    /**
     * Handles config updates; events whose type is not 1 are ignored. For type 1 it shows the
     * float ball and restores its alarm on the handler, then, if notification management is off,
     * cancels that notification and clears the main-point flag.
     */
    @Subscribe
    public void onEventMainThread(AppConfig.ConfigEvent event) {
        Logger2.d("zzzz", "update config");
        if (event.type == 1) {
            handler.post(() -> {
                if (isFloatingBallEnabled()) {
                    FloatBallManager.getInstance().show();
                    FloatBallAlarm.Holder.instance.restoreFloatBallAlarm(this);
                }
            });

        if (!NotificationBarManager.InstanceHolder.getInstance().isShowNotificationManagement2()) {
            NotificationBarManager.InstanceHolder.getInstance().cancelNotification();
                PrefsStore.putBoolean("notification_main_point", false);
            }
        }
    }

    /**
     * Dispatches alarm and caller actions. Intents that arrive while the engine is null are
     * dropped, action and all.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (junkEngine == null) return START_STICKY;
        if (intent == null || intent.getAction() == null) {
            return START_STICKY;
        }
        // The package name is read from the packageName extra and may be null.
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            handlePackageAdded(intent);
        }

        switch (intent.getAction()) {
            case "ACTION_BOOST_ALARM":
                break;
            // Example: with a 30-minute check interval and exact 10-minute alarms, checks run at
            // 0, 40 and 80 minutes, since 30 is not greater than 30. The check runs on the IO
            // scheduler rather than the main thread.
            case "ACTION_SCAN":
                if (System.currentTimeMillis() - lastScanTime >
                        AppConfig.getConfig().getInterval().getNotification().getCheckTimeInterval()) {
                    lastScanTime = System.currentTimeMillis();
                    BackgroundExecutor.schedule(checkNotificationTask, IoScheduler.getScheduler());

                }
                break;
            case "ACTION_SHOW_CPUMONITOR":
                toggleFloatingView();
                break;
            case "ACTION_GET_CONFIG":
                // Updates the icon-hide timestamp from the current config before starting a new
                // config download.
                updateAppIconVisibility();
                ConfigService.startDownloadConfigs(this);
                break;
            case "ACTION_OPEN_FLOATING_BALL":
                Logger2.i("zzzz","action ---->悬浮窗是否打开："+isFloatingBallEnabled());
                if (isFloatingBallEnabled()) {
                    //来自设置的打开不计入显示次数
                    fromSettingsFlag = intent.getBooleanExtra("is_setting",false);
                    FloatBallManager.getInstance().show();
                }
                break;
            case "ACTION_ALARM_OPEN_FLOATING_BALL":
                Logger2.i("zzzz","action---->悬浮窗4小时后是否打开："+isFloatingBallEnabled());
                // The alarm path also needs the interval and show-count test; when the ball is
                // shown, the stored sleep state is cleared.
                if (isFloatingBallEnabled() && shouldShowFloatBall()) {
                    FloatBallManager.getInstance().show();
                    PrefsStore.putBoolean("floating_ball_sleep_state", false);
                }
                break;
            case "ACTION_ALARM_CLEAN_FLOATING_BALL_COUNT":
                Logger2.i("zzzz","action ------ >清空悬浮窗本地次数");
                break;
            case "ACTION_ALARM_FLOATING_BALL_ACTIVE":
                if (isFloatingBallEnabled()) {
                    Logger2.i("zzzz","action ------ >统计悬浮窗活跃");
                    Analytics.logEvent("FloatBallActive");
                }
                break;
            case "ACTION_OPEN_ALARM":
                Logger2.i("zzzz","action ------ >开启定时器服务回调");
                scheduleFloatBallAlarm();
                break;
            case "ACTION_CLOSE_ALARM":
                Logger2.i("zzzz","action ------ >取消定时器服务回调");
                // Only cancels the pending open alarm; a ball already on screen is not touched
                // here.
                FloatBallAlarm.Holder.instance.cancelOpenFloatBallAlarm(this);
                break;
            default:
                break;
        }

        // These two actions are tested after the switch, where they fall into its default case.
        // The analytics one comes from the daily alarm and logs LongNoticeActive only while the
        // bar is enabled.
        if (intent.getAction().equals("ACTION_ANALYTICS_NOTIFICATION_BAR")){
            if (isNotificationBarEnabled()){
                Analytics.trackEvent("LongNoticeActive");
            }
        }else if (intent.getAction().equals("ACTION_OPEN_NOTIFICATION_MNG")){
            enableNotificationListener(this);
        }
        return START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Inner class, so update can post to the service's handler and pass the service itself to
     * NotificationBarManager.
     */
    public class SettingsObserver extends ContentObserver {

        public final Context appContext;
        public final Uri settingsUri;

        public SettingsObserver(Handler handler) {
            super(handler);
            // Uri of the secure setting that lists enabled notification listeners; changes to any
            // other Uri are ignored in update.
            settingsUri = Settings.Secure.getUriFor("enabled_notification_listeners");
            appContext = AppContext.getApplication();
        }

        /**
         * Acts on the observer it is given, not necessarily on this one.
         */
        public void registerObserver(SettingsObserver ob) {
            ob.registerWithResolver();
        }

        public void unregisterObserver(SettingsObserver ob) {
            ob.unregisterFromResolver();
        }

        /**
         * Does nothing unless notification management is on. The refresh is posted to the handler
         * instead of running inside the change callback.
         */
        private void update(Uri uri) {
            if (settingsUri != null && settingsUri.equals(uri)) {
                if (!NotificationBarManager.InstanceHolder.getInstance().isShowNotificationManagement2()) {
                    return;
                }
                if (handler == null) return;
                handler.post(() -> NotificationBarManager.InstanceHolder.getInstance().updateIfEnabled(LeritasService.this));
            }
        }

        public final void registerWithResolver() {
            if (appContext != null) {
                ContentResolver cr = appContext.getContentResolver();
                if (cr != null) {
                    // notifyForDescendants is false, so only this exact Uri reports changes.
                    cr.registerContentObserver(settingsUri, false, this);
                }
            }
        }

        public final void unregisterFromResolver() {
            if (appContext != null) {
                appContext.getContentResolver().unregisterContentObserver(this);
            }
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Logger2.d("SettingsObserver", "selfChange = " + selfChange + ", uri = " + uri.toString());
            update(uri);
        }
    }


    /**
     * Passes the package name, possibly null, to NotificationBarManager as a new user app.
     */
    public void handlePackageAdded(Intent intent) {
        if (intent == null) return;
        String pkgName = intent.getStringExtra("packageName");
        NotificationBarManager.InstanceHolder.getInstance().addUserApp(this, pkgName);
    }

    /**
     * Compares Build.BRAND, ignoring case, with each brand in the config's ignore list. Needs a
     * loaded config.
     */
    public static boolean isIgnoredBrand() {
        for (String ignoredBrand : AppConfig.getConfig().getAppIcon().getIgnoredBrands()) {
            if (Build.BRAND.equalsIgnoreCase(ignoredBrand)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records only when hiding began: the first time the config asks to hide, HideAppIconTimeMS is
     * set to now, later calls keep it, and turning hiding off sets it back to 0. Brands on the
     * ignore list leave the stored time as it is.
     */
    public static void updateAppIconVisibility() {
        if (isIgnoredBrand()) {
            Logger2.i("hideAppIcon: brand in ignorelist, do nothing");
            return;
        }
        final boolean isHide = AppConfig.getConfig().getAppIcon().isHide();
        long hideOriginTime = PrefsStore.getLong("HideAppIconTimeMS", 0);
        if (isHide) {
            if (hideOriginTime == 0) {
                PrefsStore.putLong("HideAppIconTimeMS", System.currentTimeMillis());
            }
        } else {
            if (hideOriginTime != 0) {
                PrefsStore.putLong("HideAppIconTimeMS", 0);
            }
        }
    }

    public static void startService() {
        startService(null, null);
    }


    public static void startService(String action) {
        startService(null, action);
    }

    /**
     * Builds an explicit intent for this service on the application context, with an optional
     * action and extras; does nothing without an application context. An empty action is left
     * unset, and onStartCommand ignores intents without one.
     */
    public static void startService(Bundle bundle, String action) {
        Application context = AppContext.getApplication();
        if(context != null) {
            Intent intent = new Intent(context, LeritasService.class);
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startServiceSafely(context, intent);
        }
    }

    /**
     * Exceptions from startService, such as the IllegalStateException newer Android versions raise
     * for background starts, are printed and dropped.
     */
    public static void startServiceSafely(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the engine on the selected types, then queues a scan request carrying the listener
     * for the worker. Creates the engine first if there is none.
     */
    public static void startScanJunk(SparseBooleanArray selectedArray, ScanListener scanListener) {
        Logger2.d("startScanJunk, listener = " + scanListener);
        if (junkEngine == null) {
            initJunkEngine(AppContext.getApplication());
        }
        junkEngine.scanByTypesStart(selectedArray);
        // The queue is unbounded, so this log only appears after Integer.MAX_VALUE pending
        // entries.
        if (!scanTaskQueue.offer(new Pair(0, scanListener))) {
            Logger2.i("[junkclean]scan task full!!!");
        }

        // Later calls reuse the running worker and only queue their request.
        if (scanThread == null) {
            // Loops in two phases: wait for a scan request, then pull items from the engine until
            // it is idle with nothing left or a control code arrives. The worker then sends 100%
            // callbacks for all five categories and waits again. It ends only on code 2.
            scanThread = new Thread(() -> {
                while (true) {
                    ScanListener listener;
                    try {
                        // 获取新任务
                        while (true) {
                            // A 2 s timed poll; a null result polls again, so the worker waits for
                            // requests without end.
                            Pair<Integer, ScanListener> task = scanTaskQueue.poll(2000, TimeUnit.MILLISECONDS);
                            if (task == null) {
                                continue;
                            }
                            // A cancel that arrives while no scan runs is discarded. Code 2
                            // empties the queue and returns, which ends the thread.
                            if (task.first.equals(1)) {
                                Logger2.i("[junkclean]user cancel scan");
                                continue;
                            } else if (task.first.equals(2)) {
                                scanTaskQueue.clear();
                                Logger2.i("[junkclean]app terminate");
                                return;
                            } else {// 扫描任务
                                listener = task.second;
                                // A scan request without a listener is skipped, because the loop
                                // below calls the listener directly.
                                if(listener == null) continue;
                                Logger2.i("[junkclean] a new scan task---");
                                break;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        continue;
                    }
                    // Results from a previous scan are discarded before the new one fills the
                    // lists.
                    appCacheJunk.clear();

                    adCacheJunk.clear();

                    obsoleteApkJunk.clear();

                    residualJunk.clear();

                    memoryJunk.clear();

                    // Callbacks for unfinished items are throttled to one per 200 ms; a category's
                    // finish marker goes through whatever the timing.
                    long mLastSendCallBackTime = System.currentTimeMillis();
                    // Storage root prefixes, stripped from paths before they reach the listener.
                    List<String> prefixes = FileSizeFormatter.getAvailableStoragePaths();//根路径前缀列表

                    while (true) {
                        // check new scan task, break if a non-scan task arrived
                        boolean isNeedToScan = true;
                        // Any queued task interrupts the running scan, unless it is another scan
                        // request (code 0). A cancel or terminate breaks out and delivers the
                        // final 100% callbacks. A second scan request takes the running scan over:
                        // its listener gets the rest of the callbacks. The current scan simply
                        // continues.
                        if (!scanTaskQueue.isEmpty()) {
                            try {
                                Pair<Integer, ScanListener> task = scanTaskQueue.poll(500, TimeUnit.MILLISECONDS);
                                if (task != null && !task.first.equals(0)) {
                                    isNeedToScan = false;
                                } else if (task != null && task.second != null) {
                                    listener = task.second;
                                }
                            } catch (InterruptedException e) {
                                // An interrupt during this poll is printed and the scan carries
                                // on.
                                e.printStackTrace();
                                isNeedToScan = true;
                            }
                        }
                        // A null engine, as after onDestroy, ends the scan just as a cancel does.
                        if (isNeedToScan && (junkEngine != null)) {
                            // get one item
                            JunkItem junkItem = junkEngine.nextItem();

                            // break if task finished
                            if ((junkEngine != null && junkEngine.isIdle() && junkItem == null)) {
                                Logger2.i("[junkclean]no more junk item, task finish");
                                break;
                            } else if (junkItem == null) {
                                Logger2.i("[junkclean]wait timeout");
                                continue;
                            }

                            Logger2.d(new Object[]{"[junkclean]get one junk item:" + junkItem.getType()});
                            // Progress is 1 for a normal item and 100 for the item that marks a
                            // category finished. Finish markers are reported but not added to the
                            // lists.
                            int mProgress = 1;
                            if (junkItem.isFinished()) {
                                Logger2.d(new Object[]{"[junkclean]one task finish:" + junkItem.getType()});
                                mProgress = 100;
                            }

                            boolean isNeedToBack = false;
                            // Example: with the last callback at 0 ms, unfinished items at 50 and
                            // 150 ms are added silently, and one at 210 ms sends a callback and
                            // restarts the 200 ms clock.
                            if (mProgress == 100 || (System.currentTimeMillis() - mLastSendCallBackTime) >= 200) {
                                isNeedToBack = true;
                            }
                            if (isNeedToBack) {
                                mLastSendCallBackTime = System.currentTimeMillis();
                            }

                            //save progress
                            switch (junkItem.getType()) {
                                case APPCACHE: {
                                    if (!junkItem.isFinished()) {
                                        appCacheJunk.add(junkItem);
                                    }
                                    if (isNeedToBack) {
                                        listener.onAppCache(mProgress, appCacheJunk);
                                    }
                                }
                                break;
                                case ADCACHE: {
                                    if (!junkItem.isFinished()) {
                                        adCacheJunk.add(junkItem);
                                    }
                                    if (isNeedToBack) {
                                        listener.onAdCache(mProgress, adCacheJunk);
                                    }
                                }
                                break;
                                case OBSOLUTEAPK: {
                                    if (!junkItem.isFinished()) {
                                        obsoleteApkJunk.add(junkItem);
                                    }
                                    if (isNeedToBack) {
                                        listener.onObsoleteApk(mProgress, obsoleteApkJunk);
                                    }
                                }
                                break;
                                case MEMORYJUNK: {
                                    if (!junkItem.isFinished()) {
                                        memoryJunk.add(junkItem);
                                    }
                                    if (isNeedToBack) {
                                        listener.onMemory(mProgress, memoryJunk);
                                    }
                                }
                                break;
                                case RESIDUALJUNK: {
                                    if (!junkItem.isFinished()) {
                                        residualJunk.add(junkItem);
                                    }
                                    if (isNeedToBack) {
                                        listener.onResidual(mProgress, residualJunk);
                                    }
                                }
                                break;
                                default:
                                    break;
                            }
                            //send path info
                            if (!junkItem.isFinished()) {
                                String path = junkItem.getPath();
                                if (!TextUtils.isEmpty(path)) {
                                    for (String prefix : prefixes) {
                                        if (path.startsWith(prefix)) {
                                            path = path.substring(prefix.length());
                                            break;
                                        }
                                    }
                                    listener.onPath(path);
                                }
                            }
                        } else {
                            Logger2.i("[junkclean]user cancel scan or app terminate");
                            break;
                        }
                    }
                    // Sent when the scan ends for any reason: finished, cancelled, terminated or
                    // engine gone. They go to the latest listener taken from the queue, after
                    // which the worker waits for the next request.
                    listener.onAppCache(100, appCacheJunk);
                    listener.onAdCache(100, adCacheJunk);
                    listener.onObsoleteApk(100, obsoleteApkJunk);
                    listener.onResidual(100, residualJunk);
                    listener.onMemory(100, memoryJunk);
                }
            }, "ScanTaskThread");
            scanThread.start();
        }
    }

    /**
     * Queues cancel and then terminate, so a running scan breaks out first and the idle loop then
     * exits. Waits up to 2 s and clears the reference whether or not the thread has ended.
     */
    public final void stopScanThread(){
        if (scanThread != null) {
            scanTaskQueue.offer(new Pair(1, null));
            scanTaskQueue.offer(new Pair(2, null));
            try {
                scanThread.join(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            scanThread = null;
        }
    }


    /**
     * Creates the engine only when there is none; later calls keep the existing engine, whatever
     * context they pass.
     */
    public static void initJunkEngine(Context context) {
        if (junkEngine == null) {
            junkEngine = new JunkScanner(context);
        }
    }

    /**
     * Posts a custom-layout notification that cancels itself when tapped, opens the given intent
     * and sends a broadcast when dismissed. It needs notificationManager, which onCreate sets.
     * After posting, it stamps the show time and raises the daily count, even when notify throws.
     */
    public static void showJunkNotification(Context context, String content, String buttonText, Intent intent, int iconResId, int notifyId, String clickName) {
        // Removes any notification already under this id before posting the new one.
        notificationManager.cancel(notifyId);

        final Intent cancelIntent = new Intent(context, DeleteNotificationReceiver.class);
        cancelIntent.putExtra("Notification", true);
        cancelIntent.putExtra("deleteAction", "Delete_" + clickName);
        // The delete intent uses notifyId as its request code so that different notification ids
        // keep distinct broadcast PendingIntents. The content intent does the same and replaces
        // the extras of an existing PendingIntent with equal intent data.
        PendingIntent cancelPendIntent = PendingIntent.getBroadcast(
                context, notifyId, cancelIntent, 0);

        PendingIntent pi = PendingIntent.getActivity(AppContext.getApplication(), notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The content string is parsed as HTML both for the body text and for the ticker.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_push);
        remoteViews.setImageViewResource(com.zendeza.mediation.tt.R.id.iconView, iconResId);
        remoteViews.setTextViewText(R.id.textView, Html.fromHtml(content));
        remoteViews.setTextViewText(R.id.button, buttonText);

        Notification noti = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.icon)
                .setAutoCancel(true)
                .setOngoing(false)
                .setTicker(Html.fromHtml(content))
                .setContentIntent(pi)
                .setDeleteIntent(cancelPendIntent)
                .setContent(remoteViews)
                .build();
        try {
            notificationManager.notify(notifyId, noti);
        } catch (Exception ignored) {
        }
        SharedPrefs.putLong2("LAST_SHOW_NOTIFI_TIME", System.currentTimeMillis());
        // The show time was just set to now, so getTodayNotificationCount compares today with
        // today and returns the stored count without resetting it. Example: a stored 2 becomes 3.
        SharedPrefs.putInt2("TODAY_SHOW_NOTIFI_TIMES", getTodayNotificationCount() + 1);
    }

    /**
     * Repeating alarm once a day, first firing 500 ms from now, that starts this service with
     * ACTION_ANALYTICS_NOTIFICATION_BAR.
     */
    public final void scheduleAnalyticsAlarm() {
        try {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this, LeritasService.class);
            intent.setAction("ACTION_ANALYTICS_NOTIFICATION_BAR");
            PendingIntent pi = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pi);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500, AlarmManager.INTERVAL_DAY, pi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when NotificationFilter allows it, and prints and drops any exception.
     */
    public static void enableNotificationListener(Context context) {
        try {
            if (NotificationFilter.InstanceHolder.getInstance().isAllowed(context)) {
                PackageManager pm = context.getPackageManager();
                // Disables the listener component and then enables it again, then on API 24 and
                // above calls requestRebind, which asks the system to bind the listener again.
                // DONT_KILL_APP keeps the app's process running through both component changes.
                pm.setComponentEnabledSetting(new ComponentName(context, NotificationCollectorService.class),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
                pm.setComponentEnabledSetting(new ComponentName(context, NotificationCollectorService.class),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    NotificationListenerService.requestRebind(new ComponentName(context,
                            NotificationCollectorService.class));
                }
                // Refreshes the notification bar once the listener has been re-enabled.
                NotificationBarManager.InstanceHolder.getInstance().updateIfEnabled(context);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

}
