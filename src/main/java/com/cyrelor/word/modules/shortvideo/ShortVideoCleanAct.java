/*
 * onCreate decides which apps apply, wires the three items and the clean button, then starts scan,
 * which runs scanNow on a pool thread and passes the result to showResult and updateTotal on the
 * main thread. scanNow publishes its result through the static fields, so selectedSize,
 * updateTotal and the manual clean lists all read the last finished scan rather than a value
 * passed along. The checkboxes only affect the button and cleanCaches; the headline total always
 * counts both caches as scanned. Coming back from another screen scans again, and a clean ends by
 * opening the result page and finishing.
 */
package com.cyrelor.word.modules.shortvideo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.bean.SvCleanBean;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.main.view.CacheItemView;
import com.cyrelor.word.modules.result.NewResultActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.core.AppInstallChecker;
import app.core.CacheFileInfo;
import app.core.FileScanner;
import app.core.SizeFormatter;
import app.core.ToastUtils;

/**
 * Short video clean screen; the "sv_clean_type" extra picks the app (11011 Douyin, 11012
 * Kuaishou, none for both). It scans the cache folder of each installed app
 * (Android/data/&lt;package&gt;/cache) and the videos the apps keep (taken: under the app's own
 * folder; saved: in DCIM/Camera or Movies, named after the app), shows their sizes, cleans the
 * checked caches and ends on the result page. The static scanners hold the videos found (taken and
 * saved) for the manual clean list ({@link CleanShortVideoAct}); they stay null until a scan fills
 * them. With none of the apps installed it says so and closes.
 */
public class ShortVideoCleanAct extends AbstractBaseActivity {

    /**
     * Used here to build the Android/data cache and files paths; whether an app is installed is
     * asked of AppInstallChecker, not derived from these strings.
     */
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    public static final String KUAISHOU_PACKAGE = "com.smile.gifmaker";

    /**
     * Both are replaced at the end of each scanNow with fresh, complete lists and the scan time,
     * so readers never see a list that is still being filled.
     */
    public static FileScanner takenVideoScanner;
    public static FileScanner savedVideoScanner;
    /** The last scan result. */
    public static SvCleanBean svCleanBean;

    /**
     * Raw value of the sv_clean_type extra, 0 when absent; it also picks the manual clean list
     * type and the result page type.
     */
    public int cleanType;
    /**
     * True only when the app is installed and the extra does not exclude it; both flags false
     * closes the screen in onCreate.
     */
    public boolean douyin;
    public boolean kuaishou;
    /**
     * Cache checkboxes start checked, so a fresh screen offers to clean every cache it shows.
     */
    public boolean douyinChecked = true;
    public boolean kuaishouChecked = true;
    public TextView totalText;
    public TextView stateText;
    public CacheItemView douyinItem;
    public CacheItemView kuaishouItem;
    public CacheItemView videoItem;
    public TextView cleanButton;
    /**
     * Set once a clean starts and not cleared, because a finished clean closes the screen.
     */
    private boolean cleaning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_clean);
        setTitle(R.string.h4_title_short_video);
        cleanType = getIntent().getIntExtra("sv_clean_type", 0);
        // Example: extra 11011 with both apps installed gives douyin true and kuaishou false;
        // extra 0 keeps every installed app.
        douyin = cleanType != 11012 && AppInstallChecker.isDouyinInstalled();
        kuaishou = cleanType != 11011 && AppInstallChecker.isKuaishouInstalled();
        if (!douyin && !kuaishou) {
            ToastUtils.showShortToast("您未安装此应用");
            finish();
            return;
        }

        totalText = findViewById(R.id.tv_sv_total);
        stateText = findViewById(R.id.tv_sv_state);
        douyinItem = findViewById(R.id.CACHE_DOUYIN);
        kuaishouItem = findViewById(R.id.CACHE_KUAISHOU);
        videoItem = findViewById(R.id.CACHE_SHORT_VIDEO);
        cleanButton = findViewById(R.id.tv_sv_clean);

        // Hiding an item is not enough on its own; selectedSize also checks douyin and kuaishou,
        // so a hidden app's still-true checkbox never counts.
        douyinItem.setVisibility(douyin ? View.VISIBLE : View.GONE);
        kuaishouItem.setVisibility(kuaishou ? View.VISIBLE : View.GONE);
        douyinItem.titleText.setText("抖音缓存");
        kuaishouItem.titleText.setText("快手缓存");
        videoItem.titleText.setText("短视频");
        videoItem.setDecTv("已拍摄和已保存的视频，请手动选择清理");
        douyinItem.setCacheSelect(douyinChecked);
        kuaishouItem.setCacheSelect(kuaishouChecked);
        // Toggling a box changes only the flag and the button; the sizes shown stay as scanned.
        douyinItem.setOnIvSelectClickListener(new CacheItemView.SelectClickListener() {
            @Override
            public void onSelectClick() {
                douyinChecked = !douyinChecked;
                douyinItem.setCacheSelect(douyinChecked);
                updateTotal();
            }
        });
        kuaishouItem.setOnIvSelectClickListener(new CacheItemView.SelectClickListener() {
            @Override
            public void onSelectClick() {
                kuaishouChecked = !kuaishouChecked;
                kuaishouItem.setCacheSelect(kuaishouChecked);
                updateTotal();
            }
        });
        // Both cache items share this listener, so their clean clicks and the bottom button all
        // run the same cleanCaches over every checked cache, not only the tapped one.
        CacheItemView.CleanClickListener cleanCaches = new CacheItemView.CleanClickListener() {
            @Override
            public void onCleanClick() {
                cleanCaches();
            }
        };
        douyinItem.setClickInterface(cleanCaches);
        kuaishouItem.setClickInterface(cleanCaches);
        videoItem.setClickInterface(new CacheItemView.CleanClickListener() {
            @Override
            public void onCleanClick() {
                // Maps 11011 to the Douyin-only list, 11012 to the Kuaishou-only list and any
                // other value to the combined list.
                startActivity(new Intent(ShortVideoCleanAct.this, CleanShortVideoAct.class)
                        .putExtra(CleanShortVideoAct.EXTRA_CLEAN_TYPE, cleanType == 11011 ? CleanShortVideoAct.CLEAN_TYPE_DOUYIN
                                : cleanType == 11012 ? CleanShortVideoAct.CLEAN_TYPE_KUAISHOU : CleanShortVideoAct.CLEAN_TYPE));
            }
        });
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanCaches();
            }
        });
        // Disabled until the scan result reaches updateTotal, which enables it only when the
        // checked caches hold bytes.
        cleanButton.setEnabled(false);
        stateText.setText("正在扫描…");
        scan();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // videos may have been deleted on the manual clean screen
        scan();
    }

    public static File storage() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Example: for the Douyin package this gives <external
     * storage>/Android/data/com.ss.android.ugc.aweme/cache.
     */
    public static File cacheDir(String packageName) {
        return new File(storage(), "Android/data/" + packageName + "/cache");
    }

    /**
     * Views are touched only in onPostExecute on the main thread; the background part only reads
     * files and sets the static fields.
     */
    public final void scan() {
        new AsyncTask<Void, Void, SvCleanBean>() {
            @Override
            protected SvCleanBean doInBackground(Void... voids) {
                return scanNow(douyin, kuaishou);
            }

            @Override
            protected void onPostExecute(SvCleanBean bean) {
                // A scan that finishes after the screen closed is not shown, but scanNow has
                // already replaced the static results.
                if (isFinishing()) {
                    return;
                }
                showResult(bean);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Sizes the caches and lists the videos of the chosen apps, and keeps them for the lists. */
    public static SvCleanBean scanNow(boolean douyin, boolean kuaishou) {
        SvCleanBean bean = new SvCleanBean();
        List<CacheFileInfo> taken = new ArrayList<>();
        List<CacheFileInfo> saved = new ArrayList<>();
        List<String> markers = new ArrayList<>();
        // Each chosen app adds its cache size, its taken videos (every video under its own files
        // folder, with no name filter) and the name markers used for the shared folders.
        if (douyin) {
            bean.setDouyinTotalSize(sizeOf(cacheDir(DOUYIN_PACKAGE)));
            List<CacheFileInfo> videos = new ArrayList<>();
            collectVideos(new File(storage(), "Android/data/" + DOUYIN_PACKAGE + "/files"), null, videos);
            bean.setDouyinVideoTakenSize(total(videos));
            taken.addAll(videos);
            markers.add("douyin");
            markers.add("aweme");
        }
        if (kuaishou) {
            bean.setKuaishouTotalSize(sizeOf(cacheDir(KUAISHOU_PACKAGE)));
            List<CacheFileInfo> videos = new ArrayList<>();
            collectVideos(new File(storage(), "Android/data/" + KUAISHOU_PACKAGE + "/files"), null, videos);
            bean.setKuaishouVideoTakenSize(total(videos));
            taken.addAll(videos);
            markers.add("kuaishou");
            markers.add("kwai");
        }
        // The shared camera and movies folders are filtered by the markers, so only files named
        // after a chosen app count as saved; with neither app chosen the marker list is empty, not
        // null, and nothing there matches.
        collectVideos(new File(storage(), "DCIM/Camera"), markers, saved);
        collectVideos(new File(storage(), "Movies"), markers, saved);
        bean.videoTakeItems = taken;
        bean.setVideoTakeSize(total(taken));
        bean.videoSavedItems = saved;
        bean.setVideoSavedSize(total(saved));
        // The total is only the two cache sizes; the videos are shown separately on the video item
        // and are never deleted here.
        bean.setTotalSize(bean.getDouyinTotalSize() + bean.getKuaishouTotalSize());

        FileScanner takenScanner = new FileScanner();
        takenScanner.setItems(taken);
        takenScanner.setTimestamp(System.currentTimeMillis());
        FileScanner savedScanner = new FileScanner();
        savedScanner.setItems(saved);
        savedScanner.setTimestamp(System.currentTimeMillis());
        // Published only after both lists are complete; each later scan replaces them as a whole.
        takenVideoScanner = takenScanner;
        savedVideoScanner = savedScanner;
        svCleanBean = bean;
        return bean;
    }

    public final void showResult(SvCleanBean bean) {
        douyinItem.setTotalSize(SizeFormatter.format(bean.getDouyinTotalSize()));
        douyinItem.setDecTv(bean.getDouyinTotalSize() > 0 ? "不含重要文件，请放心清理" : "暂无缓存");
        kuaishouItem.setTotalSize(SizeFormatter.format(bean.getKuaishouTotalSize()));
        kuaishouItem.setDecTv(bean.getKuaishouTotalSize() > 0 ? "不含重要文件，请放心清理" : "暂无缓存");
        // Example: 30 MB taken plus 20 MB saved shows as their 50 MB sum on the video item.
        videoItem.setTotalSize(SizeFormatter.format(bean.getVideoTakeSize() + bean.getVideoSavedSize()));
        updateTotal();
    }

    public final long selectedSize() {
        SvCleanBean bean = svCleanBean;
        if (bean == null) {
            return 0;
        }
        // Example: a checked 40 MB Douyin cache and an unchecked 10 MB Kuaishou cache give 40 MB.
        // With no result yet the size is 0.
        return (douyin && douyinChecked ? bean.getDouyinTotalSize() : 0)
                + (kuaishou && kuaishouChecked ? bean.getKuaishouTotalSize() : 0);
    }

    public final void updateTotal() {
        SvCleanBean bean = svCleanBean;
        // With no scan result yet the total is 0 and the empty message shows.
        long total = bean == null ? 0 : bean.getTotalSize();
        totalText.setText(SizeFormatter.format(total));
        if (total == 0) {
            stateText.setText("没有可清理的短视频缓存");
        } else {
            stateText.setText("发现短视频缓存");
        }
        // The button follows the checked caches, not the headline total, so unchecking both
        // disables it even when caches exist.
        cleanButton.setEnabled(selectedSize() > 0);
        cleanButton.setText("一键清理 " + SizeFormatter.format(selectedSize()));
    }

    /** Deletes the checked caches, then shows the result page with the size freed. */
    public final void cleanCaches() {
        // The empty check comes first, so a tap with nothing checked only shows the toast and
        // starts nothing.
        if (selectedSize() <= 0) {
            ToastUtils.showShortToast("没有可清理的短视频缓存");
            return;
        }
        // Blocks a second clean from the item links or the button while the first one runs.
        if (cleaning) {
            return;
        }
        cleaning = true;
        cleanButton.setEnabled(false);
        // The choices are read on the main thread before the task starts, so toggles made during
        // deletion do not change what is removed.
        final boolean cleanDouyin = douyin && douyinChecked;
        final boolean cleanKuaishou = kuaishou && kuaishouChecked;
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... voids) {
                // Counts only what deleteContents actually removed, which can be less than the
                // scanned size.
                long freed = 0;
                if (cleanDouyin) {
                    freed += deleteContents(cacheDir(DOUYIN_PACKAGE));
                }
                if (cleanKuaishou) {
                    freed += deleteContents(cacheDir(KUAISHOU_PACKAGE));
                }
                return freed;
            }

            @Override
            protected void onPostExecute(Long freed) {
                if (isFinishing()) {
                    return;
                }
                startActivity(new Intent(ShortVideoCleanAct.this, NewResultActivity.class)
                        .putExtra("type", cleanType == 11012 ? 11 : 9)
                        .putExtra("typeData", SizeFormatter.format(freed)));
                finish();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A missing path gives 0, a file its length and a folder the sum of its children. Example: a
     * folder with files of 100 and 200 bytes and a subfolder holding 50 gives 350; an unreadable
     * folder counts as 0.
     */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Deletes everything inside the folder (the folder stays); returns the bytes removed. */
    public static long deleteContents(File dir) {
        long freed = 0;
        // A missing or unreadable folder returns 0 without deleting anything.
        File[] children = dir.listFiles();
        if (children == null) {
            return 0;
        }
        for (File child : children) {
            // Subfolders are emptied first so they can be removed; a folder entry adds nothing to
            // the count, only file lengths do.
            if (child.isDirectory()) {
                freed += deleteContents(child);
                child.delete();
            } else {
                long length = child.length();
                // The length is added only when the delete succeeds, so files that remain are not
                // reported as freed.
                if (child.delete()) {
                    freed += length;
                }
            }
        }
        return freed;
    }

    /** Video files under the folder; with markers, only those whose name contains one. */
    public static void collectVideos(File dir, List<String> markers, List<CacheFileInfo> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Subfolders are searched at any depth with the same extension and marker filter.
                collectVideos(child, markers, out);
                continue;
            }
            // Names are lowercased with a fixed locale so case does not matter: Douyin_01.MP4
            // becomes douyin_01.mp4 and matches both .mp4 and the douyin marker.
            String name = child.getName().toLowerCase(Locale.US);
            if (!(name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mov"))) {
                continue;
            }
            // A null marker list accepts every video, while a non-null one, even an empty one,
            // requires a match. Example: IMG_01.mp4 in DCIM/Camera is skipped, and kwai_02.mp4 is
            // kept when Kuaishou is chosen.
            if (markers != null) {
                boolean matches = false;
                for (String marker : markers) {
                    if (name.contains(marker)) {
                        matches = true;
                        break;
                    }
                }
                if (!matches) {
                    continue;
                }
            }
            // The size is read once here; total later sums these stored sizes instead of reading
            // the files again.
            out.add(CacheFileInfo.create(child.getAbsolutePath(), child.length()));
        }
    }

    /**
     * An empty list totals 0.
     */
    public static long total(List<CacheFileInfo> items) {
        long size = 0;
        for (CacheFileInfo item : items) {
            size += item.getSize();
        }
        return size;
    }
}
