/*
 * Collects scanned items in six categories (emoji, pictures, audio, video, files, cache), each as
 * a list of CacheFileInfo with a matching size, plus two overall totals. The lists and sizes are
 * filled separately through setters; no method sums sizes or derives them from the lists, so every
 * size and total stays whatever the caller last assigned.
 */
package com.cyrelor.word.bean;

import java.io.Serializable;
import java.util.List;

import app.core.CacheFileInfo;

/**
 * Implements Serializable without declaring serialVersionUID, so the default ID is computed from
 * the class shape and adding or removing fields stops earlier serialized forms from reading back;
 * writing it throws NotSerializableException if any list or CacheFileInfo item is not
 * serializable.
 */
public class QQCleanBean implements Serializable {
    /**
     * Each list is null until set, so callers must check before iterating.
     */
    public List<CacheFileInfo> emojiItems;
    public List<CacheFileInfo> picItems;
    public List<CacheFileInfo> audioItems;
    public List<CacheFileInfo> videoItems;
    public List<CacheFileInfo> fileItems;
    public List<CacheFileInfo> cacheItems;

    public long emojiSize;
    public long picSize;
    public long audioSize;
    public long videoSize;
    public long fileSize;
    public long cacheSize;

    /**
     * handTotalSize and totalSize are independent of the per-category sizes and of each other;
     * changing a category size updates neither.
     */
    public long handTotalSize;
    public long totalSize;
    
    
    public List<CacheFileInfo> getAudioItems() {
        return audioItems;
    }

    public long getAudioSize() {
        return audioSize;
    }

    public List<CacheFileInfo> getCacheItems() {
        return cacheItems;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public List<CacheFileInfo> getEmojiItems() {
        return emojiItems;
    }

    public long getEmojiSize() {
        return emojiSize;
    }

    public List<CacheFileInfo> getFileItems() {
        return fileItems;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getHandTotalSize() {
        return handTotalSize;
    }

    public List<CacheFileInfo> getPicItems() {
        return picItems;
    }

    public long getPicSize() {
        return picSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public List<CacheFileInfo> getVideoItems() {
        return videoItems;
    }

    public long getVideoSize() {
        return videoSize;
    }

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
