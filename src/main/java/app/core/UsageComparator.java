/*
 * Orders ApkListItemView items by primary plus secondary usage, largest total first, by negating
 * the ascending Long comparison.
 */
package app.core;

import java.util.Comparator;

/**
 * 使用对比器
 */
public class UsageComparator implements Comparator<ApkListItemView> {
    @Override
    public int compare(ApkListItemView lhs, ApkListItemView rhs) {
        return -Long.valueOf(lhs.getPrimaryUsage() + lhs.getSecondaryUsage()).compareTo(rhs.getPrimaryUsage() + rhs.getSecondaryUsage());
    }
}
