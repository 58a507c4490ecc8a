/*
 * Holds list-item state (time, start, duration, and active, looping and running flags) on top of
 * ApkListItem through plain getters and setters, and orders items by name. create() is the factory
 * that yields an active item with an empty name.
 */
package app.core;

import android.support.annotation.NonNull;

public class ApkListItemView extends ApkListItem implements Comparable<ApkListItemView> {
    public long time;
    public boolean active;
    public long duration;
    public long start;
    public boolean looping;
    public boolean running;
    /**
     * Starting with an empty name rather than null lets compareTo place a fresh item before any
     * item with a non-empty name.
     */
    public static ApkListItemView create (){
        ApkListItemView base = new ApkListItemView();
        base.setActive(true);
        base.setName("");
        return base;
    }
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return this.time;
    }
    public void setHidden(boolean hidden) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return this.looping;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public boolean isRunning() {
        return this.running;
    }

    public long getStart() {
        return this.start;
    }

    public boolean isActive() {
        return this.active;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public int compareTo(@NonNull ApkListItemView other) {
        // When either name is null the two items compare as equal, so a null-named item has no
        // defined position relative to the others.
        if (this.getName() != null && other.getName() != null) {
            return this.getName().compareTo(other.getName());
        }

        return 0;
    }
}
