/*
 * Sorts APK list rows by install time, newest first.
 */
package app.core;

import java.util.Comparator;

/**
 * Newest install first.
 */
public class DateComparator implements Comparator<ApkListItemView> {
    @Override
    public int compare(ApkListItemView lhs, ApkListItemView rhs) {
        // Ascending order is negated: times 200 and 100 give -1, so 200 sorts first.
        return -Long.valueOf(lhs.getInstallTime()).compareTo(rhs.getInstallTime());
    }
}
