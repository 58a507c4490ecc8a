/*
 * Manages APK files in one app directory. Scanning parses each archive into ApkInfo records and
 * icon-bearing list items. Deleting removes the selected entries on a background executor. Copying
 * runs two jobs side by side: the executor copies the file through channels while ApkCopyTask
 * polls the target's size to report progress. The copy's completion consumer sets the task's
 * volatile copyFinished flag to end that polling.
 */
package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.SystemClock;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ApkFileUtils {

    /**
     * Resolved once when the class loads. Target paths append a name with no separator, so this
     * value must end with a path separator for copies to land inside the directory.
     */
    public static final String apkDir = AppRoot.getApkDirPath();

    public static String getApkDir() {
        return apkDir;
    }

    /**
     * Never returns null: the list is empty when the directory holds no files or none of them
     * parse as packages. The directory is created first if it is missing.
     */
    public static List<ApkInfo> scanApks() {

        List<ApkInfo> appInfos;

        appInfos = new ArrayList<>();

        File path = new File(apkDir);

        if (!path.exists()) {
            path.mkdirs();
        }

        if (path.isDirectory()) {
            File[] listFiles = path.listFiles();

            if (listFiles != null && listFiles.length != 0) {

                List<ApkListItem> list = new ArrayList<>();
                for (File file : listFiles) {
                    Logger2.log("filefilefile " + file.getPath());
                    PackageManager mPackageManager =
                            AppContext.getContext().getPackageManager();
                    // Returns null for files that are not readable packages, and those files are
                    // skipped.
                    PackageInfo packageInfo = mPackageManager.getPackageArchiveInfo
                            (file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);

                    if (packageInfo != null) {

                        ApplicationInfo info = packageInfo.applicationInfo;
                        // Points the source paths at the archive so the label and icon are loaded
                        // from this uninstalled file.
                        info.sourceDir = file.getAbsolutePath();
                        info.publicSourceDir = file.getAbsolutePath();

                        ApkInfo appInfo = new ApkInfo();
                        appInfo.setPackageName(info.packageName);

                        // The package name stays as the label if loadLabel throws.
                        String apkName = info.packageName;
                        //load apk name
                        try {
                            apkName = info.loadLabel(mPackageManager).toString();
                            Logger2.log("apkName  " + apkName);

                        } catch (Exception e) {
                            Logger2.log("[junkclean]search app, loadLabel exception");
                        }

                        appInfo.setLabel(apkName);
                        appInfo.setSize(file.length());
                        appInfo.setVersionName(packageInfo.versionName);
                        appInfo.setPath(info.sourceDir);
                        //add date modify of apk file
                        appInfo.setLastModified(file.lastModified());
                        Bitmap icon = AppIconLoader.getInstance().getAppIcon(info);
                        //convert to adapter's model
                        ApkListItem apkListItem = new ApkListItemView();
                        apkListItem.setName(appInfo.getLabel());
                        apkListItem.setVersionName(appInfo.getVersionName());
                        apkListItem.setLastModified(appInfo.getLastModified());
                        apkListItem.setIcon(icon);
                        list.add(apkListItem);
                        appInfos.add(appInfo);
                    }
                }
                // Icons are saved in one batch after the loop, and only when the directory listing
                // was non-empty.
                IconCache.saveIcons(list);
            }
        }
        return appInfos;
    }


    /**
     * Deletes each selected entry whose file exists and sums the sizes recorded at scan time, not
     * the files' current lengths. The consumer calls onDeleted when the total is above zero and
     * onNothingDeleted otherwise, for example when every selected file was already gone.
     */
    public static void deleteApks(final List<ApkInfo> apks, final DeleteCallback callback) {
        BackgroundExecutor.execute(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                File path = new File(getApkDir());
                if (!path.exists() && !path.isDirectory()) {
                    path.mkdirs();
                }
                long deleteSize = 0;
                for (int i = 0; i < apks.size(); i++) {
                    if (apks.get(i).isSelected()) {
                        File apk = new File(apks.get(i).getPath());
                        if (apk.exists()) {
                            apk.delete();
                            deleteSize += apks.get(i).getSize();
                        }
                    }
                }
                return deleteSize;
            }
        }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                if (callback != null) {
                    if (aLong > 0) {
                        callback.onDeleted(aLong);
                    } else {
                        callback.onNothingDeleted();
                    }
                }
            }

        });
    }

    /**
     * Starts the copy job and its progress poller together; the two run independently, so their
     * callbacks can interleave.
     */
    public static void copyApk(final ApkListItemView item, final CopyCallback callback) {
        final ApkCopyTask copyTask = new ApkCopyTask(item, callback);
        BackgroundExecutor.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                File path = new File(getApkDir());
                if (!path.exists() && !path.isDirectory()) {
                    path.mkdirs();
                }
                File source = new File(item.getPath());
                if (source.exists()) {
                    try {
                        // Deletes any existing target so the file starts empty and the poller's
                        // size comparison tracks this copy.
                        File dist = new File(getApkDir() + item.getName() + ".apk");
                        if (dist.exists()) {
                            dist.delete();
                        }
                        FileInputStream fis = new FileInputStream(source);
                        FileOutputStream fos = new FileOutputStream(dist);
                        FileChannel channelSource = fis.getChannel();
                        FileChannel channelDest = fos.getChannel();
                        // Transfers source.length() bytes from offset 0 through the file channels.
                        channelSource.transferTo(0, source.length(), channelDest);
                        fos.flush();
                        fos.close();
                        fis.close();
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                // A missing source yields false, which is reported as onFailure.
                return false;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                // Set before any callback so the poller's loop ends; the field is volatile so the
                // polling thread sees the change.
                copyTask.copyFinished = true;
                if (aBoolean) {//copy success
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {//copy failure
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
                if (callback != null) {
                    // 100 is sent after both success and failure, and the task's onPostExecute
                    // sends it too, so the callback may receive 100 twice.
                    callback.onProgressUpdate(100);
                }
            }
        });

        // Reports copy progress by polling the size of the target file
        copyTask.execute();
    }

    /**
     * Derives progress only from file sizes, so it needs just the item's path and name to locate
     * the source and the target.
     */
    public static class ApkCopyTask extends AsyncLoader<Void, Integer, Void> {

        public ApkListItemView item;
        public CopyCallback callback;
        private volatile boolean copyFinished;

        public ApkCopyTask(ApkListItemView item, CopyCallback callback) {
            this.item = item;
            this.callback = callback;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public Void doInBackground(Void... objects) {
            File source = new File(item.getPath());
            File target = new File(ApkFileUtils.getApkDir() + item.getName() + ".apk");
            // Loops until copyFinished is set or the target is at least as large as the source,
            // sleeping 32 ms per pass; while either file is missing it only sleeps.
            while (!copyFinished) {
                if (source.exists() && target.exists()) {
                    long sourceSize = source.length();
                    long targetSize = target.length();
                    if (targetSize >= sourceSize) {
                        break;
                    }
                    // Gives a truncated percentage: 2,500,000 of 10,000,000 bytes gives 25, and
                    // 9,999,999 gives 99, so the loop never publishes 100. A zero-length source
                    // breaks out above before any division.
                    double progressRatio = (targetSize * 1.0) / sourceSize;
                    int progress = (int) (progressRatio * 100.0);
                    publishProgress(progress);
                }
                SystemClock.sleep(32);
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            if (callback != null) {
                // Forwards only the first published value.
                callback.onProgressUpdate(progress[0]);
            }
        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            if (callback != null) {
                // Reports 100 whenever polling ends, including after a failed copy.
                callback.onProgressUpdate(100);
            }
        }
    }

    /**
     * copyApk reports here: onStart, percentages below 100 while polling, onSuccess or onFailure,
     * and 100 at the end.
     */
    public interface CopyCallback {
        void onStart();

        void onProgressUpdate(int progress);

        void onSuccess();

        void onFailure();
    }

    /**
     * Receives either the total bytes freed, always above zero, or a single call saying nothing
     * was deleted.
     */
    public interface DeleteCallback {
        void onDeleted(long deletedSize);

        void onNothingDeleted();
    }
}
