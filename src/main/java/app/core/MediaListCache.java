/*
 * Holds process-wide static lists of media items split by kind; setMediaList replaces the contents
 * of the list matching a MediaType, and for one kind also posts an event on the default EventBus.
 */
package app.core;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

public class MediaListCache {

    static {
        // created but never stored
        new ArrayMap<>();
    }
    public static final List<MediaItem> imageList = new ArrayList<>();
    public static final List<MediaItem> videoList = new ArrayList<>();
    public static final List<MediaItem> audioList = new ArrayList<>();
    public static final List<MediaItem> otherFileList = new ArrayList<>();
    public static final List<MediaItem> videoCanPressList = new ArrayList<>();
    public static final List<MediaItem> videoCompressedList = new ArrayList<>();

    /**
     * Null input leaves every list untouched; the method returns true on every path, so its result
     * carries no information. A null type makes the switch throw NullPointerException.
     */
    public static boolean setMediaList(MediaItem.MediaType type, List<MediaItem> mediaItems) {
        if (mediaItems == null) {
            return true;
        }
        switch (type) {
            case IMAGE:
                // The size check guards only the clear; addAll runs in every case, so the list
                // ends up holding exactly the given items.
                if (imageList.size() != 0)
                    imageList.clear();
                    imageList.addAll(mediaItems);
                break;
            case VIDEO:
                if (videoList.size() != 0)
                    videoList.clear();
                    videoList.addAll(mediaItems);
                break;
            case AUDIO:
                if (audioList.size() != 0)
                    audioList.clear();
                    audioList.addAll(mediaItems);
                break;
            case OTHERFILE:
                if (otherFileList.size() != 0)
                    otherFileList.clear();
                    otherFileList.addAll(mediaItems);
                break;
            case VIDEO_CAN_PRESS:
                if (videoCanPressList.size() != 0)
                    videoCanPressList.clear();
                    videoCanPressList.addAll(mediaItems);
                    // Posts a MessageEvent with code 80011 on the default EventBus; because the
                    // list is filled first, subscribers already see the new contents.
                    MessageEvent encodingEvent = new MessageEvent<>(80011);
                    EventBus.getDefault().post(encodingEvent);
                break;
            case VIDEO_COMPRESSED:
                if (videoCompressedList.size() != 0)
                    videoCompressedList.clear();
                    videoCompressedList.addAll(mediaItems);
                break;
        }

        return true;
    }


}
