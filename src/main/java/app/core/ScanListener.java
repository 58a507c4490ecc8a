package app.core;

import java.util.List;

/**
 * Receives the results of a junk scan. The scanner reports each junk type with the items found so
 * far and a progress (100 when the type is done) and the paths it passes; these reach the page as
 * the section callbacks 0..4 (app cache, ad cache, obsolete APKs, residual, memory). Once every
 * type has reported 100, onAllScanFinished follows.
 */
public abstract class ScanListener {
    private final boolean[] finished = new boolean[5];

    public abstract void onScanningPath(String path);

    public abstract void onGroup0Scanned(int progress, List<JunkItem> junks);

    public abstract void onGroup1Scanned(int progress, List<JunkItem> junks);

    public abstract void onGroup2Scanned(int progress, List<JunkItem> junks);

    public abstract void onGroupScanned(int progress, List<JunkItem> junks);

    public abstract void onGroup4Scanned(int progress, List<JunkItem> junks);

    public abstract void onAllScanFinished();

    public void onPath(String path) {
        onScanningPath(path);
    }

    public void onAppCache(int progress, List<JunkItem> junks) {
        onGroup0Scanned(progress, junks);
        markProgress(0, progress);
    }

    public void onAdCache(int progress, List<JunkItem> junks) {
        onGroup1Scanned(progress, junks);
        markProgress(1, progress);
    }

    public void onObsoleteApk(int progress, List<JunkItem> junks) {
        onGroup2Scanned(progress, junks);
        markProgress(2, progress);
    }

    public void onResidual(int progress, List<JunkItem> junks) {
        onGroupScanned(progress, junks);
        markProgress(3, progress);
    }

    public void onMemory(int progress, List<JunkItem> junks) {
        onGroup4Scanned(progress, junks);
        markProgress(4, progress);
    }

    private void markProgress(int type, int progress) {
        boolean all;
        synchronized (finished) {
            if (progress < 100 || finished[type]) {
                return;
            }
            finished[type] = true;
            all = true;
            for (boolean f : finished) {
                all &= f;
            }
        }
        if (all) {
            onAllScanFinished();
        }
    }
}
