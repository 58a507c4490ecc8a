/*
 * Robolectric tests of the chat-clean screens WeChatCleanActivity, QQCleanActivity and
 * ShortVideoCleanAct. Files of known sizes are written under shadowed external storage, a scan
 * screen is built, and the sizes it shows by category are compared with FileSizeFormatter output.
 * Tests then quick-clean the cache, open the manual list for one category, tick rows and confirm
 * deletion through a sheet, checking both the files on disk and the static counters on
 * NewMainFragment. Helpers build each activity and wait for StartApp's background work, lay lists
 * out so rows can be clicked, and find the confirm item by its text.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrelor.word.bean.WechatCleanBean;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.main.wechatclean.fragment.WeChatFileFragment;
import com.cyrelor.word.modules.main.wechatclean.fragment.WeChatImageFragment;
import com.cyrelor.word.modules.main.wechatclean.preview.BigImageActivity;
import com.cyrelor.word.modules.main.wechatclean.preview.VideoPreviewAct;
import com.cyrelor.word.modules.main.wechatclean.qq.CleanQQActivity;
import com.cyrelor.word.modules.main.wechatclean.qq.QQCleanActivity;
import com.cyrelor.word.modules.main.wechatclean.wechat.CleanChatActivity;
import com.cyrelor.word.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.cyrelor.word.modules.shortvideo.CleanShortVideoAct;
import com.cyrelor.word.modules.shortvideo.ShortVideoCleanAct;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.CacheFileInfo;
import app.core.FileSizeFormatter;

/** WeChat and QQ clean: scan by category, quick clean of the cache, manual clean of chosen files, previews. */
@RunWith(RobolectricTestRunner.class)
public class ChatCleanTest {

    /**
     * Hex-named account folder for the media files; the xlog cache and Download file of the tests
     * sit outside it, in its parent folder.
     */
    static final String WX = "tencent/MicroMsg/0123456789abcdef0123456789abcdef/";

    @Before
    public void storage() {
        // External storage is reported mounted and read and write permissions are granted before
        // every test, so the scans can read the files written below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void weChatScanSizesQuickCleansCacheAndDeletesChosenImages() throws Exception {
        // Sizes by category: cache 1000, pictures 2000 + 3000 = 5000, video 4000, voice 500, emoji
        // 600, files 700, for a total of 11800.
        File cache = file("tencent/MicroMsg/xlog/a.xlog", 1000);
        File img1 = file(WX + "image2/ab/1.jpg", 2000);
        File img2 = file(WX + "image2/cd/2.jpg", 3000);
        file(WX + "video/v.mp4", 4000);
        file(WX + "voice2/x/a.amr", 500);
        file(WX + "emoji/e.gif", 600);
        file("tencent/MicroMsg/Download/doc.pdf", 700);
        // start waits for the scan's background work, so the size texts are filled when checked.
        Activity screen = start(new Intent(RuntimeEnvironment.getApplication(), WeChatCleanActivity.class));
        assertSizes(screen, 1000, 5000, 4000, 500, 600, 700);
        assertEquals(FileSizeFormatter.formatSize(11800), text(screen, R.id.tv_total_size));

        // Quick clean deletes only the cache file and shows a zero cache size; both pictures stay
        // on disk.
        screen.findViewById(R.id.tv_quick_clean).performClick();
        assertFalse(cache.exists());
        assertTrue(img1.exists() && img2.exists());
        assertEquals(FileSizeFormatter.formatSize(0), text(screen, R.id.tv_cache_size));

        screen.findViewById(R.id.ll_pic).performClick();
        // The picture row opens CleanChatActivity, whose first fragment lists the two images.
        CleanChatActivity manual = (CleanChatActivity) start(shadowOf(screen).getNextStartedActivity());
        WeChatImageFragment images = (WeChatImageFragment) manual.fragments.get(0);
        assertEquals(2, images.items.size());
        // Ticks img1's row and confirms; only img1 is deleted, leaving one item and 3000 as the
        // home picture size.
        holder(images.recyclerView, images.items, img1).itemView.findViewById(R.id.iv_select).performClick();
        confirmDelete(manual, images.deleteButton);
        assertFalse(img1.exists());
        assertTrue(img2.exists());
        assertEquals(1, images.items.size());
        assertEquals(3000, NewMainFragment.wechatCleanBean.getPicSize());
    }

    @Test
    public void qqScanSizesQuickCleansCacheAndDeletesChosenFiles() throws Exception {
        // Cache 800, pictures 2000, video 4000, voice 300, emoji 600, files 1500 + 2500 = 4000.
        File cache = file("tencent/MobileQQ/diskcache/c.dat", 800);
        file("tencent/QQ_Images/p.jpg", 2000);
        file("tencent/MobileQQ/shortvideo/v.mp4", 4000);
        file("tencent/MobileQQ/12345/ptt/a.amr", 300);
        file("tencent/MobileQQ/.emotionsm/e.gif", 600);
        File doc1 = file("tencent/QQfile_recv/a.doc", 1500);
        File doc2 = file("tencent/QQfile_recv/b.doc", 2500);
        Activity screen = start(new Intent(RuntimeEnvironment.getApplication(), QQCleanActivity.class));
        assertSizes(screen, 800, 2000, 4000, 300, 600, 4000);

        screen.findViewById(R.id.tv_quick_clean).performClick();
        assertFalse(cache.exists());

        screen.findViewById(R.id.ll_file).performClick();
        CleanQQActivity manual = (CleanQQActivity) start(shadowOf(screen).getNextStartedActivity());
        // The file row opens CleanQQActivity already on page 4, the files fragment.
        assertEquals(4, manual.viewPager.getCurrentItem());
        WeChatFileFragment files = (WeChatFileFragment) manual.fragments.get(4);
        // Deleting b.doc leaves a.doc, so the home file counter holds its 1500.
        holder(files.recyclerView, files.allItems, doc2).itemView.findViewById(R.id.iv_select).performClick();
        confirmDelete(manual, files.deleteView);
        assertFalse(doc2.exists());
        assertTrue(doc1.exists());
        assertEquals(1500, NewMainFragment.qqCleanBean.getFileSize());
    }

    @Test
    public void qqSelectAllDeleteOfFilesTakesTheirSizeOffTheHomeCounts() throws Exception {
        // Only two files are written, so the files page lists exactly these.
        File doc1 = file("tencent/QQfile_recv/a.doc", 1500);
        File doc2 = file("tencent/QQfile_recv/b.doc", 2500);
        Activity screen = start(new Intent(RuntimeEnvironment.getApplication(), QQCleanActivity.class));
        screen.findViewById(R.id.ll_file).performClick();
        CleanQQActivity manual = (CleanQQActivity) start(shadowOf(screen).getNextStartedActivity());
        WeChatFileFragment files = (WeChatFileFragment) manual.fragments.get(4);
        // Select-all ticks both rows; the delete's background work is awaited before disk and
        // counter are checked.
        files.selectAllView.performClick();
        confirmDelete(manual, files.deleteView);
        StartApp.waitForBackgroundWork();
        assertFalse(doc1.exists() || doc2.exists());
        assertEquals(0, NewMainFragment.qqCleanBean.getFileSize());
    }

    @Test
    public void imageOpensBigImageAndVideoOpensVideoPreview() throws Exception {
        // A single picture, opened in the big-image preview, which shows its formatted size and
        // deletes it.
        File img = file(WX + "image2/ab/1.jpg", 2000);
        Activity screen = start(new Intent(RuntimeEnvironment.getApplication(), WeChatCleanActivity.class));
        screen.findViewById(R.id.ll_pic).performClick();
        CleanChatActivity manual = (CleanChatActivity) start(shadowOf(screen).getNextStartedActivity());
        WeChatImageFragment images = (WeChatImageFragment) manual.fragments.get(0);
        holder(images.recyclerView, images.items, img).itemView.performClick();
        Intent open = shadowOf(manual).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), open.getComponent().getClassName());
        // The preview is given the file by absolute path.
        assertEquals(img.getAbsolutePath(), open.getStringExtra("path"));
        Activity big = start(open);
        assertEquals(FileSizeFormatter.formatSize(2000), text(big, R.id.tv_size));
        big.findViewById(R.id.tv_delete).performClick();
        assertFalse(img.exists());
        // Deleting also finishes the preview.
        assertTrue(big.isFinishing());

        PackageInfo douyin = new PackageInfo();
        douyin.packageName = ShortVideoCleanAct.DOUYIN_PACKAGE;
        // Installs DOUYIN_PACKAGE with a launcher entry tied to that package, so it resolves as
        // installed and launchable.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(douyin);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = douyin.packageName;
        launcher.activityInfo.name = douyin.packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(douyin.packageName), launcher);
        // A 4000-byte video under that package's app-specific files folder.
        File video = file("Android/data/" + ShortVideoCleanAct.DOUYIN_PACKAGE + "/files/camera/v.mp4", 4000);
        Activity shortVideo = start(new Intent(RuntimeEnvironment.getApplication(), ShortVideoCleanAct.class));
        // The clean button inside the CACHE_SHORT_VIDEO section opens CleanShortVideoAct, whose
        // first fragment lists the video.
        shortVideo.findViewById(R.id.CACHE_SHORT_VIDEO).findViewById(R.id.btn_clean).performClick();
        CleanShortVideoAct list = (CleanShortVideoAct) start(shadowOf(shortVideo).getNextStartedActivity());
        WeChatImageFragment taken = (WeChatImageFragment) list.fragments.get(0);
        // Tapping the row itself, not its tick, opens VideoPreviewAct.
        holder(taken.recyclerView, taken.items, video).itemView.performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPreviewAct.class.getName(), play.getComponent().getClassName());
        // the preview gets its own copy of the list, as the intent crosses to another process
        Parcel parcel = Parcel.obtain();
        play.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0);
        Activity preview = start(Intent.CREATOR.createFromParcel(parcel));
        // The preview's tick sets its activity result for the list.
        preview.findViewById(R.id.iv_select).performClick(); // the tick comes back to the list
        // The preview's result code and data are delivered to the list by hand, as the result for
        // the play intent.
        shadowOf(list).receiveResult(play, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // With the one video ticked, the selection equals the item list.
        assertEquals(taken.items, taken.selectedItems);
        preview.findViewById(R.id.tv_delete).performClick();
        // After one looper pass the file is gone and the list holds neither item nor selection.
        ShadowLooper.idleMainLooper();
        assertFalse(video.exists());
        assertEquals(0, taken.items.size());
        assertEquals(0, taken.selectedItems.size());
    }

    @Test
    public void homeCountsTheWeChatFilesOnceWhenItOpensAgain() throws Exception {
        // 6000 bytes of pictures and video; the home screen is launched twice below and must count
        // them once, not as 12000.
        file(WX + "image2/ab/1.jpg", 2000);
        file(WX + "video/v.mp4", 4000);
        // The home screen loads weather, so one local server runs across both launches.
        com.many.happy.weather.stub.LocalServer server = StartApp.serveWeather();
        for (int i = 0; i < 2; i++) {
            StartApp.launch();
            StartApp.waitForBackgroundWork();
        }
        server.close();
        WechatCleanBean bean = NewMainFragment.wechatCleanBean;
        assertEquals(6000, bean.getPicSize() + bean.getVideoSize());
        // The total must add only the cache size to these 6000.
        assertEquals(bean.getCacheSize() + 6000, bean.getTotalSize());
    }

    /**
     * Writes size zero bytes, creating missing parent folders, so the file length equals size; an
     * existing file is overwritten.
     */
    static File file(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Starts a screen and lets its scans on the background worker report back. */
    static Activity start(Intent intent) throws InterruptedException {
        // classOf gives the activity class to build from the intent; setup runs create, start and
        // resume before the wait.
        Activity activity = Robolectric.buildActivity(StartApp.classOf(intent), intent).setup().get();
        StartApp.waitForBackgroundWork();
        return activity;
    }

    /** The sizes the scan screen shows: cache, pictures, videos, voice, emoji, files. */
    static void assertSizes(Activity screen, long... sizes) {
        // Sizes must follow this id order; passing fewer than six throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.tv_cache_size, R.id.tv_pic_size, R.id.tv_video_size, R.id.tv_audio_size, R.id.tv_emoji_size, R.id.tv_file_size};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(FileSizeFormatter.formatSize(sizes[i]), text(screen, ids[i]));
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row of a file in a clean list, laid out so it can be clicked. */
    static RecyclerView.ViewHolder holder(RecyclerView list, List<CacheFileInfo> items, File file) {
        // An exact 480 by 4000 layout makes the list bind a holder for each row that fits;
        // findViewHolderForAdapterPosition returns null for a row not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // The adapter position is the file's index in items, matched by absolute path.
        for (int i = 0; i < items.size(); i++) {
            if (file.getAbsolutePath().equals(items.get(i).getPath())) {
                return list.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("not listed: " + file);
    }

    /** Presses delete, then the "删除" item of the confirm sheet. */
    static void confirmDelete(Activity activity, View deleteButton) {
        deleteButton.performClick();
        // The sheet is a framework DialogFragment shown under the tag "dialog"; a looper pass is
        // needed before the fragment manager finds it.
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        View item = find(sheet.getDialog().getWindow().getDecorView(), "删除");
        // The matched label may not be clickable itself, so the walk climbs to the nearest
        // ancestor with a click listener.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Runs the delete's posted callbacks before the caller checks disk and lists.
        ShadowLooper.idleMainLooper();
    }

    static View find(View view, String text) {
        // Depth-first in child order: returns the first TextView whose text equals the given text
        // exactly, or null if none does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
