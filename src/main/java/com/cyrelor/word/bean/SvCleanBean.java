package com.cyrelor.word.bean;

import java.io.Serializable;
import java.util.List;

import app.core.CacheFileInfo;

/**
 * Holds the short-video scan result: the videos taken and the videos saved, with their byte
 * totals, and the totals per app (Douyin, Kuaishou). Like the WeChat and QQ beans, nothing keeps a
 * size in step with its list; whoever changes a list sets the sizes too. A list stays null until
 * the scan fills it.
 */
public class SvCleanBean implements Serializable {
    public List<CacheFileInfo> videoTakeItems;
    public long videoTakeSize;
    public List<CacheFileInfo> videoSavedItems;
    public long videoSavedSize;
    public long douyinTotalSize;
    public long douyinVideoTakenSize;
    public long kuaishouTotalSize;
    public long kuaishouVideoTakenSize;
    public long totalSize;

    public List<CacheFileInfo> getVideoTakeItems() {
        return this.videoTakeItems;
    }

    public long getVideoTakeSize() {
        return this.videoTakeSize;
    }

    public void setVideoTakeSize(long videoTakeSize) {
        this.videoTakeSize = videoTakeSize;
    }

    public List<CacheFileInfo> getVideoSavedItems() {
        return this.videoSavedItems;
    }

    public long getVideoSavedSize() {
        return this.videoSavedSize;
    }

    public void setVideoSavedSize(long videoSavedSize) {
        this.videoSavedSize = videoSavedSize;
    }

    public long getDouyinTotalSize() {
        return this.douyinTotalSize;
    }

    public void setDouyinTotalSize(long douyinTotalSize) {
        this.douyinTotalSize = douyinTotalSize;
    }

    public long getDouyinVideoTakenSize() {
        return this.douyinVideoTakenSize;
    }

    public void setDouyinVideoTakenSize(long douyinVideoTakenSize) {
        this.douyinVideoTakenSize = douyinVideoTakenSize;
    }

    public long getKuaishouTotalSize() {
        return this.kuaishouTotalSize;
    }

    public void setKuaishouTotalSize(long kuaishouTotalSize) {
        this.kuaishouTotalSize = kuaishouTotalSize;
    }

    public long getKuaishouVideoTakenSize() {
        return this.kuaishouVideoTakenSize;
    }

    public void setKuaishouVideoTakenSize(long kuaishouVideoTakenSize) {
        this.kuaishouVideoTakenSize = kuaishouVideoTakenSize;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
