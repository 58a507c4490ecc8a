package app.core;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

/**
 * One media file found in the media store (or one compressed video): where it is, its size and
 * dates, its type and the list states (selected). Video and audio durations are read from the file
 * the first time they are asked for.
 */
public class MediaItem {

    public enum MediaType {
        IMAGE, VIDEO, AUDIO, OTHERFILE, VIDEO_CAN_PRESS, VIDEO_COMPRESSED
    }

    public long id;
    public String uri;
    public boolean isPanorama;
    public String path;
    public long size;
    public long date;
    public long dateModified;
    public long dateTaken;
    public int orientation;
    public String mimeType;
    public MediaType type;
    public CompressInfo compressInfo;
    public long duration = -1;
    public boolean selected;
    public boolean ad;
    public boolean locked;
    public boolean header;

    public MediaItem(long id, Uri uri, boolean isPanorama, String path, long size, long date, long dateModified,
                     long dateTaken, int orientation, String mimeType, MediaType type) {
        this.id = id;
        this.uri = uri == null ? null : uri.toString();
        this.isPanorama = isPanorama;
        this.path = path;
        this.size = size;
        this.date = date;
        this.dateModified = dateModified;
        this.dateTaken = dateTaken;
        this.orientation = orientation;
        this.mimeType = mimeType;
        this.type = type;
    }

    /**
     * A compressed video, with the record of its compression.
     */
    public MediaItem(long id, Uri uri, boolean isPanorama, String path, long size, long date, long dateModified,
                     long dateTaken, int orientation, String mimeType, MediaType type, CompressInfo compressInfo) {
        this(id, uri, isPanorama, path, size, date, dateModified, dateTaken, orientation, mimeType, type);
        this.compressInfo = compressInfo;
    }

    public String getUri() {
        return uri;
    }

    public String getThumbnail() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public String getFilePath() {
        return path;
    }

    public void setFilePath(String filePath) {
        this.path = filePath;
    }

    public long getSize() {
        return size;
    }

    public long getFileSize() {
        return size;
    }

    public long getSizeValue() {
        return size;
    }

    /** The time taken when the store has it, else the date read from the file's EXIF data. */
    public long getCreateTime() {
        return dateTaken > 0 ? dateTaken : date;
    }

    /**
     * Duration in milliseconds, read once from the file; 0 when it cannot be read.
     */
    public long getDuration() {
        if (duration < 0) {
            duration = 0;
            if (!TextUtils.isEmpty(path)) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (value != null) {
                        duration = Long.parseLong(value);
                    }
                } catch (Exception e) {
                    duration = 0;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return duration;
    }

    /** The file format: the subtype of the mime type ("video/mp4" gives "mp4"), else the extension. */
    public String getFormat() {
        if (!TextUtils.isEmpty(mimeType) && mimeType.indexOf('/') >= 0) {
            return mimeType.substring(mimeType.indexOf('/') + 1);
        }
        if (!TextUtils.isEmpty(path) && path.lastIndexOf('.') >= 0) {
            return path.substring(path.lastIndexOf('.') + 1);
        }
        return "";
    }

    public MediaType getType() {
        return type;
    }

    public CompressInfo getCompressInfo() {
        return compressInfo;
    }

    public void setCompressInfo(CompressInfo compressInfo) {
        this.compressInfo = compressInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAd() {
        return ad;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isHeader() {
        return header;
    }
}
