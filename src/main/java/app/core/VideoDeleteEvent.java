package app.core;

/**
 * Posted when a video was deleted from its preview: the list type it belongs to (102 taken, 103
 * saved, 105/106 per app) and the deleted entry, so the open list drops it and the totals shrink.
 */
public class VideoDeleteEvent {

    public final int type;
    public final CacheFileInfo item;

    public VideoDeleteEvent(int type, CacheFileInfo item) {
        this.type = type;
        this.item = item;
    }

    @Override
    public String toString() {
        return "VideoDeleteEvent{type=" + type + ", path=" + (item == null ? null : item.getPath()) + "}";
    }
}
