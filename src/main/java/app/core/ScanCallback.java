/*
 * Callback receiving scanned cache files in batches, tagged with type and scan id.
 */
package app.core;

import java.util.List;

/**
 * 扫描结果的批量回调
 */
public interface ScanCallback {
    void onBatchReady(int type, long scanId, List<CacheFileInfo> batch);
}
