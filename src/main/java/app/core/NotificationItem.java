package app.core;

import android.content.Intent;

import java.util.Collections;
import java.util.Set;

/**
 * One kind of reminder the junk service may post (see LeritasService.checkNotificationTask). A
 * kind says whether it is enabled, whether its condition is met now, what it shows and what it
 * opens; the service keeps its show window: at most maxCount shows per intervalMs, and a mutual
 * kind stays quiet while one of mutualIds fired within a day. Items sort by priority, highest
 * first.
 */
public abstract class NotificationItem implements Comparable<NotificationItem> {

    /** The notification id slot: kinds of one level replace each other's notification. */
    public enum PriorityLevel {
        HIGH, NORMAL, LOW
    }

    public long lastShowTime;
    public long lastTriggerTime;
    public int showCount;

    public abstract int getId();

    /** Larger sorts first. */
    public abstract int getPriority();

    public abstract PriorityLevel getPriorityLevel();

    /** Name used in the click and delete analytics ("Click_" + name). */
    public abstract String getName();

    public abstract boolean isEnabled();

    public abstract long getIntervalMs();

    public abstract int getMaxCount();

    public abstract boolean isConditionMet();

    /** The page the notification opens. */
    public abstract Intent buildIntent();

    /** Html text of the notification. */
    public abstract String getContent();

    public abstract String getButtonText();

    public abstract int getIconRes();

    public boolean isMutual() {
        return !getMutualIds().isEmpty();
    }

    public Set<Integer> getMutualIds() {
        return Collections.emptySet();
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public long getLastTriggerTime() {
        return lastTriggerTime;
    }

    public void setTriggerTime(long triggerTime) {
        this.lastTriggerTime = triggerTime;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    @Override
    public int compareTo(NotificationItem other) {
        return Integer.compare(other.getPriority(), getPriority());
    }
}
