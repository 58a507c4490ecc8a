package com.cyrelor.word.modules.main.wechatclean.wechat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.bean.WechatCleanBean;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.CacheFileInfo;
import app.core.FileScanner;
import app.core.FileSizeFormatter;
import app.core.FileTypeUtils;
import app.core.WeChatCacheScanner;
import app.core.ScanCallback;
import app.core.ToastUtils;

/**
 * WeChat clean screen. It scans the WeChat folders by category (WeChatCacheScanner): the cache is junk
 * that the quick clean deletes at once; pictures, videos, emoji, voice and files are listed for
 * the manual clean (CleanChatActivity), which reads them from the static scanners here. The sizes also
 * go to the home's NewMainFragment.wechatCleanBean, whose totals the list screens lower on delete.
 */
public class WeChatCleanActivity extends AbstractBaseActivity {

    public static FileScanner audioSizeCounter;
    public static FileScanner fileSizeCounter;
    public static FileScanner photoScanner;
    public static FileScanner emojiScanner;
    public static FileScanner videoScanner;

    public static final int[] TYPES = {32, 1, 4, 16, 2, 8};

    public FileScanner cacheScanner;
    public int pending;
    public TextView totalView;
    public TextView quickCleanView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_clean);
        totalView = findViewById(R.id.tv_total_size);
        quickCleanView = findViewById(R.id.tv_quick_clean);
        ((TextView) findViewById(R.id.tv_screen_title)).setText(R.string.h4_title_wechat_clean);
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
        if (NewMainFragment.wechatCleanBean == null) {
            NewMainFragment.wechatCleanBean = new WechatCleanBean();
        }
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
                CleanChatActivity.launch(WeChatCleanActivity.this, type);
            }
        });
    }

    /** Scans every category; returns false when storage cannot be read. */
    public final boolean startScan() {
        pending = 0;
        for (int type : TYPES) {
            boolean started = WeChatCacheScanner.startScan(this, type, new ScanCallback() {
                @Override
                public void onBatchReady(int type, long totalSize, List<CacheFileInfo> items) {
                    onScanned(type, totalSize, items);
                }
            });
            if (started) {
                pending++;
            }
        }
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
        WechatCleanBean bean = NewMainFragment.wechatCleanBean;
        switch (type) {
            case 32:
                cacheScanner = scanner;
                bean.setCacheSize(totalSize);
                bean.setCacheItems(scanner.getFiles());
                break;
            case 1:
                photoScanner = scanner;
                bean.setPicSize(totalSize);
                bean.setPicItems(scanner.getFiles());
                break;
            case 4:
                videoScanner = scanner;
                bean.setVideoSize(totalSize);
                bean.setVideoItems(scanner.getFiles());
                break;
            case 16:
                emojiScanner = scanner;
                bean.setEmojiSize(totalSize);
                bean.setEmojiItems(scanner.getFiles());
                break;
            case 2:
                audioSizeCounter = scanner;
                bean.setAudioSize(totalSize);
                bean.setAudioItems(scanner.getFiles());
                break;
            case 8:
                fileSizeCounter = scanner;
                bean.setFileSize(totalSize);
                bean.setFileItems(scanner.getFiles());
                break;
            default:
                break;
        }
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
        long hand = sizeOf(photoScanner) + sizeOf(videoScanner) + sizeOf(emojiScanner) + sizeOf(audioSizeCounter) + sizeOf(fileSizeCounter);
        NewMainFragment.wechatCleanBean.setHandTotalSize(hand);
        NewMainFragment.wechatCleanBean.setTotalSize(hand + sizeOf(cacheScanner));
        if (pending > 0) {
            totalView.setText(R.string.h9_scanning);
        } else {
            totalView.setText(FileSizeFormatter.formatSize(hand + sizeOf(cacheScanner)));
        }
        ((TextView) findViewById(R.id.tv_cache_size)).setText(FileSizeFormatter.formatSize(sizeOf(cacheScanner)));
        ((TextView) findViewById(R.id.tv_pic_size)).setText(FileSizeFormatter.formatSize(sizeOf(photoScanner)));
        ((TextView) findViewById(R.id.tv_video_size)).setText(FileSizeFormatter.formatSize(sizeOf(videoScanner)));
        ((TextView) findViewById(R.id.tv_emoji_size)).setText(FileSizeFormatter.formatSize(sizeOf(emojiScanner)));
        ((TextView) findViewById(R.id.tv_audio_size)).setText(FileSizeFormatter.formatSize(sizeOf(audioSizeCounter)));
        ((TextView) findViewById(R.id.tv_file_size)).setText(FileSizeFormatter.formatSize(sizeOf(fileSizeCounter)));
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
        NewMainFragment.wechatCleanBean.setCacheSize(0);
        NewMainFragment.wechatCleanedSize += cleaned;
        showSizes();
        ToastUtils.showShortToast("已清理" + FileSizeFormatter.formatSize(cleaned));
    }
}
