/*
 * Static accessors over the private "virus_clean_pref" store, holding warning counts, warned id
 * strings and a kill-virus number. getVirusScanStatus instead reads the last scan day from SpUtil
 * and sorts the days since into buckets. The single instance is built on first use and needs
 * MyApp.appContext set by then.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.cyrelor.word.MyApp;

public class VirusCleanPrefs {
    public SharedPreferences prefs;

    public VirusCleanPrefs() {
        prefs = MyApp.appContext.getSharedPreferences("virus_clean_pref", Context.MODE_PRIVATE);
    }

    /**
     * The holder class is initialized on first access, so the instance is created once, lazily,
     * under JVM class-init locking.
     */
    public static VirusCleanPrefs getInstance() {
        return InstanceHolder.getInstance();
    }

    public static void setPrivacyWarnCount(int count) {
        getInstance().prefs.edit().putInt("key_need_privacy_warn_count", count).apply();
    }

    public static void setPrivacyRandomIds(String ids) {
        // commit writes synchronously on the calling thread, unlike the apply used for the counts.
        getInstance().prefs.edit().putString("warned_privacy_random_ids", ids).commit();
    }

    public static void setNetworkRandomIds(String ids) {
        getInstance().prefs.edit().putString("warned_network_random_ids", ids).commit();
    }

    public static String getNetworkRandomIds() {
        return getInstance().prefs.getString("warned_network_random_ids", "");
    }

    public static int getPrivacyWarnCount() {
        // -1 marks a count that was never stored, apart from a stored 0.
        return getInstance().prefs.getInt("key_need_privacy_warn_count", -1);
    }

    public static int getNetWarnCount() {
        return getInstance().prefs.getInt("key_need_net_warn_count", -1);
    }

    public static void setNetWarnCount(int count) {
        getInstance().prefs.edit().putInt("key_need_net_warn_count", count).apply();

    }

    public static String getPrivacyRandomIds() {
        return getInstance().prefs.getString("warned_privacy_random_ids", "");
    }

    public static int getKillVirusNum() {
        return getInstance().prefs.getInt("key_kill_virus_num", 3);
    }

    /**
     * Returns 0 for a scan today or a later day, 1 for yesterday, 2 for two days ago, and 3 for
     * older or no scan.
     */
    public static int getVirusScanStatus() {
        // The stored day is in the compact date format; both days are parsed as dates so the gap
        // counts calendar days, also across months.
        String formatDay = SpUtil.getString("virus_scan_finished", null);
        if (TextUtils.isEmpty(formatDay)) {
            return 3;
        }
        // A stored value that is not a number throws NumberFormatException here, outside the try.
        Long scanDay = Long.valueOf(formatDay);
        String today = DateUtils.formatNow(DateUtils.COMPACT_DATE_FORMAT);
        long dayDiff;
        try {
            SimpleDateFormat format = new SimpleDateFormat(DateUtils.COMPACT_DATE_FORMAT.toPattern(), Locale.getDefault());
            long scanTime = format.parse(formatDay).getTime();
            long nowTime = format.parse(today).getTime();
            // Rounding absorbs daylight-saving shifts: a 23-hour gap is about 0.96 days and rounds
            // to 1.
            dayDiff = Math.round((nowTime - scanTime) / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException e) {
            // If parsing fails, the compact values are subtracted as plain integers, which counts
            // days correctly only within one month.
            dayDiff = Long.valueOf(today) - scanDay;
        }
        if (dayDiff <= 0) {
            return 0;
        } else if (dayDiff == 1) {
            return 1;
        } else if (dayDiff == 2) {
            return 2;
        } else {
            return 3;
        }
    }
    public static void setKillVirusNum(int num) {
        getInstance().prefs.edit().putInt("key_kill_virus_num", num).apply();
    }

    public static class InstanceHolder {
        public static final VirusCleanPrefs instance = new VirusCleanPrefs();

        public static VirusCleanPrefs getInstance() {
            return instance;
        }
    }
}
