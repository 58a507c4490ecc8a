package com.vellaren.stats;

/**
 * One row of the event_count table: an event name, how often it happened, and when it was last
 * counted.
 */
public class EventCount {
    public String event;
    public int count;
    public long timestamp;
}
