package com.vellaren.stats;

/**
 * One finished page visit from the page table: the activity and when it was resumed and paused.
 */
public class ActivityEvent {
    private String activity;
    private long startTime;
    private long endTime;

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
