package com.vellaren.stats;

/**
 * One row of the process_up_time table: the time the process was up and how often it was
 * launched on one date.
 */
public class ProgressRecord {
    private String date;
    private long time;
    private long launch;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getLaunch() {
        return launch;
    }

    public void setLaunch(long launch) {
        this.launch = launch;
    }
}
