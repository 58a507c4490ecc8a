/*
 * Keeps the results of a per-category scan of the chat folders and hands them to both the shared
 * home bean and the manual-clean screen. Each category is one of six int codes, 1, 2, 4, 8, 16 and
 * 32, each a single bit. keepScanner turns a code into its scanner field and bean setters, and
 * getScanner reads the same fields back. All state here is static, or lives in the base class or
 * NewMainFragment, so it outlasts this screen. initCleanBean must have run before keepScanner,
 * keepTotals or onCacheCleaned, because they use the bean without a null check.
 */
package com.cyrelor.word.modules.main.wechatclean.qq;

import com.many.happy.weather.R;
import com.cyrelor.word.bean.QQCleanBean;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.main.wechatclean.ChatCleanBaseActivity;

import app.core.FileScanner;
import app.core.QqScanLoader;
import app.core.ScanCallback;

/**
 * QQ clean screen. It scans the QQ folders by category (QqScanLoader): the cache is junk
 * that the quick clean deletes at once; pictures, videos, emoji, voice and files are listed for
 * the manual clean (CleanQQActivity), which reads them from the static scanners here. The sizes also
 * go to the home's NewMainFragment.qqCleanBean, whose totals the list screens lower on delete.
 * The screen itself is ChatCleanBaseActivity.
 */
public class QQCleanActivity extends ChatCleanBaseActivity {

    /**
     * Each stays null until keepScanner stores a scan of its type, and a later scan of that type
     * replaces it.
     */
    public static FileScanner audioStore;
    public static FileScanner fileStore;
    public static FileScanner photoScanner;
    public static FileScanner emojiScanner;
    public static FileScanner videoScanner;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qq_clean;
    }

    @Override
    public int getTitleId() {
        return R.string.h4_title_qq_clean;
    }

    @Override
    public void initCleanBean() {
        // The bean is created only when missing, so sizes from an earlier visit stay until the
        // next scan overwrites them.
        if (NewMainFragment.qqCleanBean == null) {
            NewMainFragment.qqCleanBean = new QQCleanBean();
        }
    }

    @Override
    public void openManualClean(int type) {
        CleanQQActivity.launch(this, type);
    }

    @Override
    public boolean loadType(int type, ScanCallback callback) {
        return QqScanLoader.load(this, type, callback);
    }

    @Override
    public void keepScanner(int type, FileScanner scanner, long totalSize) {
        // For every known code, the scanner's file list and the total go to the bean; the scanner
        // must not be null there, since getFiles is called on it.
        QQCleanBean bean = NewMainFragment.qqCleanBean;
        switch (type) {
            // Code 32 goes to cacheScanner, a field of the base class rather than a static here,
            // which is why getScanner has no case for it.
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
                audioStore = scanner;
                bean.setAudioSize(totalSize);
                bean.setAudioItems(scanner.getFiles());
                break;
            case 8:
                fileStore = scanner;
                bean.setFileSize(totalSize);
                bean.setFileItems(scanner.getFiles());
                break;
            default:
                break;
        }
    }

    @Override
    public FileScanner getScanner(int type) {
        // Returns null for code 32, for unknown codes, and for a type whose scan has not been kept
        // yet.
        switch (type) {
            case 1:
                return photoScanner;
            case 4:
                return videoScanner;
            case 16:
                return emojiScanner;
            case 2:
                return audioStore;
            case 8:
                return fileStore;
            default:
                return null;
        }
    }

    @Override
    public void keepTotals(long handTotal, long total) {
        NewMainFragment.qqCleanBean.setHandTotalSize(handTotal);
        NewMainFragment.qqCleanBean.setTotalSize(total);
    }

    @Override
    public void onCacheCleaned(long cleaned) {
        // The quick clean removed the whole cache, so its size drops to 0. The cleaned bytes add
        // to a static running count that nothing here resets: two cleans of 30 MB raise it by 60
        // MB.
        NewMainFragment.qqCleanBean.setCacheSize(0);
        NewMainFragment.qqCleanedSize += cleaned;
    }
}
