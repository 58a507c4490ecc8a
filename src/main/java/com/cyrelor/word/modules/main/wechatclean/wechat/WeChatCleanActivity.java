/*
 * Takes each category's scan result and stores it twice: as a static scanner for the manual-clean
 * screen and as sizes and file lists on the home bean. Categories travel as single-bit int codes
 * (1, 2, 4, 8, 16, 32), and keepScanner and getScanner map them onto the same fields, so the two
 * switches must stay in step. The bean is reached through NewMainFragment without null checks.
 * initCleanBean therefore has to come first, and both the bean and the scanners survive after the
 * activity closes.
 */
package com.cyrelor.word.modules.main.wechatclean.wechat;

import com.many.happy.weather.R;
import com.cyrelor.word.bean.WechatCleanBean;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.main.wechatclean.ChatCleanBaseActivity;

import app.core.FileScanner;
import app.core.WeChatCacheScanner;
import app.core.ScanCallback;

/**
 * WeChat clean screen. It scans the WeChat folders by category (WeChatCacheScanner): the cache is junk
 * that the quick clean deletes at once; pictures, videos, emoji, voice and files are listed for
 * the manual clean (CleanChatActivity), which reads them from the static scanners here. The sizes also
 * go to the home's NewMainFragment.wechatCleanBean, whose totals the list screens lower on delete.
 * The screen itself is ChatCleanBaseActivity.
 */
public class WeChatCleanActivity extends ChatCleanBaseActivity {

    /**
     * These fields are null until their type has been kept, and they are replaced on every new
     * scan of that type; being static, they remain readable from other screens.
     */
    public static FileScanner audioSizeCounter;
    public static FileScanner fileSizeCounter;
    public static FileScanner photoScanner;
    public static FileScanner emojiScanner;
    public static FileScanner videoScanner;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_clean;
    }

    @Override
    public int getTitleId() {
        return R.string.h4_title_wechat_clean;
    }

    @Override
    public void initCleanBean() {
        // An existing bean is reused, so the last scan's figures show until new ones arrive.
        if (NewMainFragment.wechatCleanBean == null) {
            NewMainFragment.wechatCleanBean = new WechatCleanBean();
        }
    }

    @Override
    public void openManualClean(int type) {
        CleanChatActivity.launch(this, type);
    }

    @Override
    public boolean loadType(int type, ScanCallback callback) {
        return WeChatCacheScanner.startScan(this, type, callback);
    }

    @Override
    public void keepScanner(int type, FileScanner scanner, long totalSize) {
        // Each known code copies the scanner's files and the total size into the bean; a null
        // scanner for such a code fails at getFiles.
        WechatCleanBean bean = NewMainFragment.wechatCleanBean;
        switch (type) {
            // The cache scanner is stored in the base class's cacheScanner, not in a static here,
            // so the manual-clean lookup below cannot return it.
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
            // Codes outside the six are ignored.
            default:
                break;
        }
    }

    @Override
    public FileScanner getScanner(int type) {
        // Null comes back for the cache code 32, for unknown codes and for types not scanned yet.
        switch (type) {
            case 1:
                return photoScanner;
            case 4:
                return videoScanner;
            case 16:
                return emojiScanner;
            case 2:
                return audioSizeCounter;
            case 8:
                return fileSizeCounter;
            default:
                return null;
        }
    }

    @Override
    public void keepTotals(long handTotal, long total) {
        NewMainFragment.wechatCleanBean.setHandTotalSize(handTotal);
        NewMainFragment.wechatCleanBean.setTotalSize(total);
    }

    @Override
    public void onCacheCleaned(long cleaned) {
        // After the quick clean the cache size is set to 0, and the cleaned amount is added to a
        // static total that only grows here: 20 MB then 5 MB leaves it 25 MB higher.
        NewMainFragment.wechatCleanBean.setCacheSize(0);
        NewMainFragment.wechatCleanedSize += cleaned;
    }
}
