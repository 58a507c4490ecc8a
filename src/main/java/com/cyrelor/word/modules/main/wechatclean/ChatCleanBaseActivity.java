package com.cyrelor.word.modules.main.wechatclean;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.CacheFileInfo;
import app.core.FileScanner;
import app.core.FileSizeFormatter;
import app.core.FileTypeUtils;
import app.core.ScanCallback;
import app.core.ToastUtils;

/**
 * Common part of the WeChat and QQ clean screens. It scans the app's folders by category: the cache
 * (type 32) is junk that the quick clean deletes at once; pictures (1), videos (4), emoji (16),
 * voice (2) and files (8) are listed for the manual clean. Each screen keeps the scanners in its own
 * static fields (the list screens read them) and its sizes in its own bean on NewMainFragment.
 */
public abstract class ChatCleanBaseActivity extends AbstractBaseActivity {

    public static final int[] TYPES = {32, 1, 4, 16, 2, 8};

    public FileScanner cacheScanner;
    public int pending;
    private boolean noStorage;
    public TextView totalView;
    public TextView quickCleanView;

    /** The screen's layout. */
    public abstract int getLayoutId();

    /** The screen's title text. */
    public abstract int getTitleId();

    /** Makes sure the home's bean for this app exists. */
    public abstract void initCleanBean();

    /** Opens the manual clean on the given category. */
    public abstract void openManualClean(int type);

    /** Starts the scan of one category; returns false when storage cannot be read. */
    public abstract boolean loadType(int type, ScanCallback callback);

    /** Keeps the scanner of one category (the cache one in cacheScanner) and puts its size and list in the bean. */
    public abstract void keepScanner(int type, FileScanner scanner, long totalSize);

    /** The scanner kept for a manual category (1, 4, 16, 2 or 8), or null. */
    public abstract FileScanner getScanner(int type);

    /** Puts the manual and overall totals in the bean. */
    public abstract void keepTotals(long handTotal, long total);

    /** Empties the bean's cache size and adds the cleaned size to the home's count. */
    public abstract void onCacheCleaned(long cleaned);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        totalView = findViewById(R.id.tv_total_size);
        quickCleanView = findViewById(R.id.tv_quick_clean);
        ((TextView) findViewById(R.id.tv_screen_title)).setText(getTitleId());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        quickCleanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickClean();
            }
        });
        bindManual(R.id.ll_pic, 1);
        bindManual(R.id.ll_video, 4);
        bindManual(R.id.ll_emoji, 16);
        bindManual(R.id.ll_audio, 2);
        bindManual(R.id.ll_file, 8);
        initCleanBean();
        startScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the manual clean the lists may be shorter.
        showSizes();
    }

    public final void bindManual(int viewId, final int type) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openManualClean(type);
            }
        });
    }

    /** Scans every category; returns false when storage cannot be read. */
    public final boolean startScan() {
        pending = 0;
        for (int type : TYPES) {
            boolean started = loadType(type, new ScanCallback() {
                @Override
                public void onBatchReady(int type, long totalSize, List<CacheFileInfo> items) {
                    onScanned(type, totalSize, items);
                }
            });
            if (started) {
                pending++;
            }
        }
        noStorage = pending == 0;
        if (pending == 0) {
            totalView.setText(R.string.h9_no_storage_permission);
            return false;
        }
        totalView.setText(R.string.h9_scanning);
        return true;
    }

    public final void onScanned(int type, long totalSize, List<CacheFileInfo> items) {
        FileScanner scanner = new FileScanner();
        scanner.setItems(items == null ? new ArrayList<CacheFileInfo>() : items);
        scanner.setTotalSize(totalSize);
        keepScanner(type, scanner, totalSize);
        pending--;
        showSizes();
    }

    public static long sizeOf(FileScanner scanner) {
        return scanner == null ? 0 : scanner.getTotalSize();
    }

    public final void showSizes() {
        if (totalView == null) {
            return;
        }
        long hand = sizeOf(getScanner(1)) + sizeOf(getScanner(4)) + sizeOf(getScanner(16)) + sizeOf(getScanner(2)) + sizeOf(getScanner(8));
        keepTotals(hand, hand + sizeOf(cacheScanner));
        if (pending > 0) {
            totalView.setText(R.string.h9_scanning);
        } else if (!noStorage) {
            totalView.setText(FileSizeFormatter.formatSize(hand + sizeOf(cacheScanner)));
        }
        ((TextView) findViewById(R.id.tv_cache_size)).setText(FileSizeFormatter.formatSize(sizeOf(cacheScanner)));
        ((TextView) findViewById(R.id.tv_pic_size)).setText(FileSizeFormatter.formatSize(sizeOf(getScanner(1))));
        ((TextView) findViewById(R.id.tv_video_size)).setText(FileSizeFormatter.formatSize(sizeOf(getScanner(4))));
        ((TextView) findViewById(R.id.tv_emoji_size)).setText(FileSizeFormatter.formatSize(sizeOf(getScanner(16))));
        ((TextView) findViewById(R.id.tv_audio_size)).setText(FileSizeFormatter.formatSize(sizeOf(getScanner(2))));
        ((TextView) findViewById(R.id.tv_file_size)).setText(FileSizeFormatter.formatSize(sizeOf(getScanner(8))));
        quickCleanView.setEnabled(pending <= 0 && sizeOf(cacheScanner) > 0);
    }

    /** Deletes the cache files found and empties the cache category. */
    public final void quickClean() {
        if (cacheScanner == null || cacheScanner.getFiles() == null) {
            return;
        }
        long cleaned = 0;
        for (CacheFileInfo info : cacheScanner.getFiles()) {
            if (info.getPath() != null && !info.getPath().isEmpty()) {
                FileTypeUtils.deleteFile(new File(info.getPath()));
            }
            cleaned += info.getSize();
        }
        cacheScanner.getFiles().clear();
        cacheScanner.setTotalSize(0);
        onCacheCleaned(cleaned);
        showSizes();
        ToastUtils.showShortToast("已清理" + FileSizeFormatter.formatSize(cleaned));
    }
}
