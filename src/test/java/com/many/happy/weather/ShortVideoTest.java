/*
 * Drives the short-video cache clean screen end to end under Robolectric. Storage permission and a
 * mounted state are set, one MediaStore video row and a chat video file are planted, and the home
 * is started through StartApp so its scan has run before the screen opens. The screen is built
 * twice from the same intent. The first build has neither package installed and takes the
 * toast-and-finish path; the second comes after install() registers both packages and write()
 * plants their cache files. The intent started by the clean button then opens the result page,
 * whose two items are checked.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.cyrelor.word.modules.bigfile.BigFileActivity;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.view.CacheItemView;
import com.cyrelor.word.modules.result.NewResultActivity;
import com.cyrelor.word.modules.shortvideo.ShortVideoCleanAct;
import com.cyrelor.word.view.ResultFunctionItem;
import com.many.happy.weather.stub.LocalServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.core.SizeFormatter;

/** Short-video app clean: the caches of Douyin and Kuaishou, found, sized and cleaned. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    /**
     * Package names used both to register the installed apps and to build each app's
     * Android/data/<package>/cache directory under external storage.
     */
    static final String DOUYIN = "com.ss.android.ugc.aweme";
    static final String KUAISHOU = "com.smile.gifmaker";

    /**
     * The caches found, sized and cleaned, or a toast when no app is installed; the result page then offers
     * the big files with the size of the WeChat videos and the compress with the videos the home scanned.
     */
    @Test
    public void findsSizesAndCleansShortVideoCachesOrSaysNoAppIsInstalled() throws Exception {
        // Granted before launch, so the home and the clean screen find the storage permission
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.storagePermissions);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The media provider backs MediaStore queries; the single video row added next is what the
        // result page later counts as one compressible video.
        Robolectric.setupContentProvider(DeepCleanTest.MediaStoreDb.class, MediaStore.AUTHORITY);
        DeepCleanTest.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/v.mp4", "video/mp4", 1);
        // A 4000-byte file under the chat directory; its size is what the big-files item's
        // subtitle reports at the end.
        ChatCleanTest.file(ChatCleanTest.WX + "video/v.mp4", 4000);
        // The home fetches weather on start, so a server is up until the background scan has had
        // its time.
        LocalServer server = StartApp.serveWeather();
        StartApp.launch(); // the home scans the storage
        StartApp.waitForBackgroundWork();
        server.close();
        // the home item opens the screen without extras: both apps
        Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), ShortVideoCleanAct.class);

        // none of the apps installed: a toast and the screen closes
        ShortVideoCleanAct none = Robolectric.buildActivity(ShortVideoCleanAct.class, fromHome).setup().get();
        // With neither package installed, setup alone shows the toast and the screen finishes
        // itself.
        assertEquals("您未安装此应用", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        // Both packages get a launcher activity before the second build; their files are 2048 and
        // 1024 bytes, so the rows format as 2.00KB and 1.00KB and the total as 3.00KB.
        install(DOUYIN);
        install(KUAISHOU);
        File douyinCache = new File(Environment.getExternalStorageDirectory(), "Android/data/" + DOUYIN + "/cache");
        File kuaishouCache = new File(Environment.getExternalStorageDirectory(), "Android/data/" + KUAISHOU + "/cache");
        // The DOUYIN file sits one folder deeper than the KUAISHOU one, so the 2.00KB count and
        // the delete both reach into nested folders.
        File douyinFile = write(new File(douyinCache, "video/a.tmp"), 2048);
        File kuaishouFile = write(new File(kuaishouCache, "b.tmp"), 1024);

        ShortVideoCleanAct screen = Robolectric.buildActivity(ShortVideoCleanAct.class, fromHome).setup().get();
        // Polls up to 30 times at 100 ms while the state label still shows the scanning text,
        // idling the main looper each pass so the scan's posted results reach the views; it stops
        // early once the text changes.
        for (int i = 0; i < 30 && "正在扫描…".equals(text(screen, R.id.tv_sv_state)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(screen.isFinishing());
        assertEquals("发现短视频缓存", text(screen, R.id.tv_sv_state));
        // 2048 + 1024 = 3072 bytes, shown as 3.00KB; the per-app rows below split that total by
        // package.
        assertEquals("3.00KB", text(screen, R.id.tv_sv_total));
        assertEquals("2.00KB", ((CacheItemView) screen.findViewById(R.id.CACHE_DOUYIN)).totalSizeText.getText().toString());
        assertEquals("1.00KB", ((CacheItemView) screen.findViewById(R.id.CACHE_KUAISHOU)).totalSizeText.getText().toString());

        screen.findViewById(R.id.tv_sv_clean).performClick();
        StartApp.waitForBackgroundWork(); // the caches are deleted in the background
        // Both files must be gone, the nested DOUYIN one as well as the flat KUAISHOU one.
        assertFalse(douyinFile.exists());
        assertFalse(kuaishouFile.exists());
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewResultActivity.class.getName(), result.getComponent().getClassName());
        // The result intent carries type 9 and the freed size as the typeData string, which the
        // result page shows as its title.
        assertEquals(9, result.getIntExtra("type", 0));
        assertEquals("3.00KB", result.getStringExtra("typeData"));
        assertTrue(screen.isFinishing());
        NewResultActivity page = Robolectric.buildActivity(NewResultActivity.class, result).setup().get();
        assertEquals("3.00KB", text(page, R.id.tv_main_title));
        ResultFunctionItem bigFiles = page.findViewById(R.id.function_item1);
        // The expected subtitle is built from SizeFormatter.splitSizeGb(4000), number then unit,
        // so it follows that formatter for the chat video's 4000 bytes.
        assertEquals(SizeFormatter.splitSizeGb(4000)[0] + SizeFormatter.splitSizeGb(4000)[1] + "大文件待处理",
                bigFiles.subTitle.getText().toString());
        // Counts the one MediaStore video row added at the start.
        assertEquals("1个视频可压缩", ((ResultFunctionItem) page.findViewById(R.id.function_item2)).subTitle.getText().toString());
        bigFiles.performClick();
        assertEquals(BigFileActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** An installed app with a launcher activity, as the app's install check asks for. */
    static void install(String packageName) {
        // A PackageInfo is registered with the shadow package manager, then a Main activity under
        // the package with a MAIN/LAUNCHER filter, so a query for the package's launcher activity
        // finds one.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    /**
     * Creates any missing parent folders, then fills the file with the given number of zero bytes,
     * so its length is exactly bytes; the File is returned for later existence checks.
     */
    static File write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * Casts the view with that id to TextView; a missing id or a view that is not a TextView
     * throws.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
