/*
 * Caps how many main ads may show each day, keeping the shown count and the date it belongs to in
 * preferences. canShowToday calls refreshDate first, so on a new day the count is reset to zero
 * before the limit check.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;

/**
 * 每日广告展示次数上限，主动检测日期更新阈
 */
public class AdDailyLimit {

    public static boolean canShowToday(Context context) {
        refreshDate(context);

        int curTimes = (int) PrefsUtil.get(context, "MainAdTimes", 0);
        int maxTimes = (int) PrefsUtil.get(context, "remotMaxTimes", 3);

        // 将 maxTimes 设置 0，可以禁用广告
        return maxTimes != 0 && curTimes < maxTimes;
    }

    public static void refreshDate(Context context) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the +1. The key changes once per calendar day in the
        // device's default time zone.
        String today = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        String cachedDate = (String) PrefsUtil.get(context, "MainAdDate", "");
        // On first run only the date is stored and any existing count stays as it is.
        if (TextUtils.isEmpty(cachedDate)) {
            PrefsUtil.put(context, "MainAdDate", today);
        } else {
            if (!TextUtils.equals(today, cachedDate)) {
                PrefsUtil.put(context, "MainAdDate", today);
                PrefsUtil.put(context, "MainAdTimes", 0);
            }
        }
    }
}
