package com.cyrelor.word.modules.main.fragment;

import app.core.MediaListCache;

/**
 * Media lists kept from an earlier scan. The home page drops them when it starts its own scans,
 * so the clean screens only show what the new scan (MediaScanTask) puts back.
 */
public final class ScanCache {

    private ScanCache() {
    }

    public static void clear() {
        MediaListCache.imageList.clear();
        MediaListCache.videoList.clear();
        MediaListCache.audioList.clear();
        MediaListCache.otherFileList.clear();
        MediaListCache.videoCanPressList.clear();
        MediaListCache.videoCompressedList.clear();
    }
}
