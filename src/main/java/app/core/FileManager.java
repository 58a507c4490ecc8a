/*
 * Scans cache files by category and deletes user-selected ones, reporting both through one
 * CleanActionListener. scanAll starts six scans with the category codes 32, 1, 4, 16, 2 and 8 in
 * that order, each behind its own storage-permission check, and passes every batch unchanged to
 * listener.onScanBatch. delete hands the list to a DeleteTask on AsyncTask's thread pool, so
 * several deletions may run at the same time; afterwards the listener learns which files were
 * removed.
 */
package app.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class FileManager {

  static {
    new Handler(Looper.getMainLooper());
  }

  public CleanActionListener listener;

  public FileManager(CleanActionListener listener) {
    this.listener = listener;
  }

  // 按类型依次扫描，每批结果交给 listener
  public void scanAll(Context context) {
    // Permission is checked anew before each scan, so any one scan is skipped only if permission
    // is missing at that moment.
    if (StoragePermissionChecker.hasStoragePermissions()) {
      WeChatCacheScanner.startScan(context, 32, new ScanCallback() {
        @Override
        public void onBatchReady(int sectionType, long totalSize, List<CacheFileInfo> rescanFiles) {
          listener.onScanBatch(sectionType, totalSize, rescanFiles);
        }
      });
    }

    if (StoragePermissionChecker.hasStoragePermissions()) {
      WeChatCacheScanner.startScan(context, 1, new ScanCallback() {
        @Override
        public void onBatchReady(int sectionType, long totalSize, List<CacheFileInfo> rescanFiles) {
          listener.onScanBatch(sectionType, totalSize, rescanFiles);
        }
      });
    }

    if (StoragePermissionChecker.hasStoragePermissions()) {
      WeChatCacheScanner.startScan(context, 4, new ScanCallback() {
        @Override
        public void onBatchReady(int sectionType, long totalSize, List<CacheFileInfo> rescanFiles) {
          listener.onScanBatch(sectionType, totalSize, rescanFiles);
        }
      });
    }

    if (StoragePermissionChecker.hasStoragePermissions()) {
      WeChatCacheScanner.startScan(context, 16, new ScanCallback() {
        @Override
        public void onBatchReady(int sectionType, long totalSize, List<CacheFileInfo> rescanFiles) {
          listener.onScanBatch(sectionType, totalSize, rescanFiles);
        }
      });
    }

    if (StoragePermissionChecker.hasStoragePermissions()) {
      WeChatCacheScanner.startScan(context, 2, new ScanCallback() {
        @Override
        public void onBatchReady(int sectionType, long totalSize, List<CacheFileInfo> rescanFiles) {
          listener.onScanBatch(sectionType, totalSize, rescanFiles);
        }
      });
    }

    if (StoragePermissionChecker.hasStoragePermissions()) {
      WeChatCacheScanner.startScan(context, 8, new ScanCallback() {
        @Override
        public void onBatchReady(int sectionType, long totalSize, List<CacheFileInfo> rescanFiles) {
          listener.onScanBatch(sectionType, totalSize, rescanFiles);
        }
      });
    }
  }


  /**
   * delete on back thread
   *
   * @param items 每次删除的缓存
   */
  public void delete(List<SavedFile> items) {
    // Returns at once; the result arrives later through listener.onDeleted.
    new DeleteTask(items).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }


  /**
   * An inner, non-static class, so each task reaches the outer listener field.
   */
  public class DeleteTask extends AsyncTask<Void, Void, Void> {

    public final List<SavedFile> items;
    /**
     * Starts empty, so a missing permission or no checked items delivers an empty list to the
     * listener.
     */
    public List<SavedFile> deletedItems = new ArrayList<>();

    public DeleteTask(List<SavedFile> items) {
      this.items = items;
    }

    @Override
    public Void doInBackground(Void... params) {
      return delete(params);
    }

    @Override
    public void onPostExecute(Void result) {
      super.onPostExecute(result);
      deliverResult(result);
    }

    public Void delete(Void... params) {
      if (StoragePermissionChecker.hasStoragePermissions()) {
        for (SavedFile item : items) {
          // Unchecked items are skipped. getErrorCode is read right after delete, and only 0
          // counts as removed.
          if (item.getCheckState() == CheckState.CHECKED) {
            item.delete();
            if (item.getErrorCode() == 0) deletedItems.add(item);
          }
        }
      }
      return null;
    }

    public void deliverResult(Void voidPoint) {
      super.onPostExecute(voidPoint);
      // Called from onPostExecute, so the listener gets the list on the main thread once the
      // background loop has finished.
      listener.onDeleted(deletedItems);
    }
  }
}
