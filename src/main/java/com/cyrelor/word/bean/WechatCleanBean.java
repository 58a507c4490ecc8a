/*
 * Carries the result of a scan of cached files. The files are split into six categories (audio,
 * cache, emoji, file, picture, video), each held as a list of CacheFileInfo entries beside a long
 * size, plus two overall totals. Fields are public and are also exposed through getters and
 * setters that read or assign them directly, so either route sees the same state. No method
 * computes a size from its list or a total from the category sizes, so whoever fills the bean must
 * keep them consistent.
 */
package com.cyrelor.word.bean;

import java.io.Serializable;
import java.util.List;

import app.core.CacheFileInfo;

/**
 * Because the bean is Serializable, standard Java serialization succeeds only if every non-null
 * list and each CacheFileInfo in it is serializable too; otherwise a NotSerializableException is
 * thrown.
 */
public class WechatCleanBean implements Serializable {
    public List<CacheFileInfo> audioItems;
    public long audioSize;
    public List<CacheFileInfo> cacheItems;
    public long cacheSize;
    public List<CacheFileInfo> emojiItems;
    public long emojiSize;
    public List<CacheFileInfo> fileItems;
    public long fileSize;
    /**
     * Kept apart from totalSize and changed only through its own field or setter; the class never
     * relates the two values.
     */
    public long handTotalSize;
    public List<CacheFileInfo> picItems;
    public long picSize;
    public long totalSize;
    public List<CacheFileInfo> videoItems;
    public long videoSize;

    public List<CacheFileInfo> getAudioItems() {
        return this.audioItems;
    }

    public long getAudioSize() {
        return this.audioSize;
    }

    public List<CacheFileInfo> getCacheItems() {
        return this.cacheItems;
    }

    public long getCacheSize() {
        return this.cacheSize;
    }

    public List<CacheFileInfo> getEmojiItems() {
        return this.emojiItems;
    }

    public long getEmojiSize() {
        return this.emojiSize;
    }

    public List<CacheFileInfo> getFileItems() {
        return this.fileItems;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public long getHandTotalSize() {
        return this.handTotalSize;
    }

    public List<CacheFileInfo> getPicItems() {
        return this.picItems;
    }

    public long getPicSize() {
        return this.picSize;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public List<CacheFileInfo> getVideoItems() {
        return this.videoItems;
    }

    public long getVideoSize() {
        return this.videoSize;
    }

    /**
     * Setters store the given reference without copying, so later changes to the caller's list
     * appear here, and null is accepted as is.
     */
    public void setAudioItems(List<CacheFileInfo> audioItems) {
        this.audioItems = audioItems;
    }

    public void setAudioSize(long audioSize) {
        this.audioSize = audioSize;
    }

    public void setCacheItems(List<CacheFileInfo> cacheItems) {
        this.cacheItems = cacheItems;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setEmojiItems(List<CacheFileInfo> emojiItems) {
        this.emojiItems = emojiItems;
    }

    public void setEmojiSize(long emojiSize) {
        this.emojiSize = emojiSize;
    }

    public void setFileItems(List<CacheFileInfo> fileItems) {
        this.fileItems = fileItems;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setHandTotalSize(long handTotalSize) {
        this.handTotalSize = handTotalSize;
    }

    public void setPicItems(List<CacheFileInfo> picItems) {
        this.picItems = picItems;
    }

    public void setPicSize(long picSize) {
        this.picSize = picSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setVideoItems(List<CacheFileInfo> videoItems) {
        this.videoItems = videoItems;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }
}
