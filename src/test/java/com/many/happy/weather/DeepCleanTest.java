/*
 * Robolectric tests of the deep clean screen against a fake MediaStore. MediaStoreDb answers the
 * "media" authority from in-memory SQLite tables. add() writes real 2 KB files and their rows.
 * openDeepClean() goes from home through the function tab to the deep clean screen and waits for
 * its scan. list() lays out a tab's RecyclerView, and selectAndDelete() ticks cells and confirms
 * in the bottom dialog. Before each test, storage permissions are granted, the provider is
 * registered again and the tap throttle is cleared, so each test starts with empty tables.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.deepclean.DeepCleanManagerAct2;
import com.cyrelor.word.modules.main.deepclean.ImagePreviewAct;
import com.cyrelor.word.modules.main.deepclean.dialog.EmptyView;
import com.many.happy.weather.stub.LocalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.FeatureAccessChecker;

/** Deep clean: the image, video, audio and file tabs read from the MediaStore, delete and preview. */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanTest {

    /** The device's MediaStore ("media" authority): one SQLite table per kind of content uri. */
    public static class MediaStoreDb extends ContentProvider {
        SQLiteDatabase db;
        @Override public boolean onCreate() {
            // A null path makes SQLiteDatabase.create open an in-memory database.
            db = SQLiteDatabase.create(null);
            // The table names match the second path segment of the MediaStore uris the tests use.
            for (String t : new String[]{"images", "video", "audio", "file"}) {
                // Only these columns exist; a query whose projection names another column fails in
                // SQLite.
                db.execSQL("CREATE TABLE " + t + " (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, _size INTEGER,"
                        + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, orientation INTEGER)");
            }
            return true;
        }
        /**
         * For example, the images uri has segments [external, images, media], so get(1) is
         * "images"; Files.getContentUri("external") gives [external, file], so get(1) is "file".
         */
        static String table(Uri uri) { return uri.getPathSegments().get(1); }
        /**
         * Selection, arguments and sort order pass straight through, so the order the app asks for
         * decides the list order the tests check.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return db.query(table(u), p, s, a, null, null, o); }
        /**
         * The new row id is appended to the table uri; SQLite returns -1 when the insert fails.
         */
        @Override public Uri insert(Uri u, ContentValues v) { return ContentUris.withAppendedId(u, db.insert(table(u), null, v)); }
        @Override public int delete(Uri u, String s, String[] a) { return db.delete(table(u), s, a); }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return db.update(table(u), v, s, a); }
        @Override public String getType(Uri u) { return null; }
    }

    /**
     * Assigned only in openDeepClean, so stopServer checks it for null.
     */
    LocalServer server;

    @Before
    public void storage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreDb.class, MediaStore.AUTHORITY);
        // Clears the last slow-action time, so a tap from an earlier test cannot block the tap in
        // openDeepClean.
        FeatureAccessChecker.lastSlowActionTime = 0;
    }

    @After
    public void stopServer() { if (server != null) server.close(); }

    /** A file of 2 KB under external storage with its MediaStore row. */
    static File add(Uri table, String name, String mime, long taken) throws Exception {
        // The name is relative to external storage; for example, "DCIM/a.jpg" makes the DCIM
        // folder first.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        // 2048 zero bytes, so _size stores 2048 from file.length().
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(new byte[2048]); }
        ContentValues v = new ContentValues();
        v.put("_data", file.getPath()); v.put("mime_type", mime); v.put("_size", file.length());
        // The same value goes in all three date columns; the tests expect higher values to be
        // listed first.
        v.put("date_added", taken); v.put("date_modified", taken); v.put("datetaken", taken);
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, v);
        return file;
    }

    static int rows(Uri table) {
        // Counts every row of the table; try-with-resources closes the cursor.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, null, null, null)) {
            return c.getCount();
        }
    }

    /** Home, tab "功能", the deep clean item: the screen it starts, once its scan is done. */
    DeepCleanManagerAct2 openDeepClean() throws Exception {
        // Kept in the field so that @After closes the server.
        server = StartApp.serveWeather();
        MainActivity home = (MainActivity) StartApp.launch();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Runs the tab switch, so the function page and its deep clean card exist.
        ShadowLooper.idleMainLooper();
        View deep = home.findViewById(R.id.function_deep); // a short tap opens it once the card has grown back
        long t = SystemClock.uptimeMillis();
        // Down and up share one timestamp at (1,1), making a tap of zero length.
        deep.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        deep.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        // A second of clock lets the card finish before the screen is started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DeepCleanManagerAct2.class.getName(), next.getComponent().getClassName());
        // setup runs the activity's lifecycle up to resume, which starts the scan that
        // waitForBackgroundWork waits for.
        DeepCleanManagerAct2 act = Robolectric.buildActivity(DeepCleanManagerAct2.class, next).setup().get();
        StartApp.waitForBackgroundWork();
        return act;
    }

    static RecyclerView list(DeepCleanManagerAct2 act, int tab) {
        // Fragment order in the tests: 0 images, 1 videos, 2 audio, 3 files.
        RecyclerView rv = act.fragments.get(tab).getView().findViewById(R.id.recycler_view);
        // A 3000 px height lets every test row be laid out; findViewHolderForAdapterPosition finds
        // only rows that have been laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        return rv;
    }

    /** Ticks the cells at the given positions, then deletes through the bottom dialog. */
    static void selectAndDelete(DeepCleanManagerAct2 act, int tab, int... positions) throws Exception {
        for (int p : positions) {
            // list() runs again for each position, so each click uses a fresh layout after the
            // last tick.
            list(act, tab).findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.iv_select).performClick();
        }
        act.fragments.get(tab).getView().findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        // Looked up by the tag "dialog" in the framework FragmentManager.
        android.app.DialogFragment dialog = (android.app.DialogFragment) act.getFragmentManager().findFragmentByTag("dialog");
        ((ViewGroup) dialog.getView().findViewById(R.id.ll_container)).getChildAt(0).performClick();
        // Lets the background delete finish before the caller checks files and rows.
        StartApp.waitForBackgroundWork();
    }

    @Test
    public void imagesAndVideosAreListedAndTheSelectedOnesDeleted() throws Exception {
        File a = add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/a.jpg", "image/jpeg", 1000);
        File b = add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/b.jpg", "image/jpeg", 2000);
        File c = add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/c.jpg", "image/jpeg", 3000);
        File v1 = add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/v1.mp4", "video/mp4", 1000);
        File v2 = add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/v2.mp4", "video/mp4", 2000);
        DeepCleanManagerAct2 act = openDeepClean();
        // Three image rows and two video rows, read from their own tables.
        assertEquals(3, list(act, 0).getAdapter().getItemCount());
        assertEquals(2, list(act, 1).getAdapter().getItemCount());

        selectAndDelete(act, 0, 0, 2); // newest first: c and a
        assertTrue(!a.exists() && !c.exists() && b.exists());
        // The delete removes the MediaStore row as well as the file.
        assertEquals(1, rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        assertEquals(1, list(act, 0).getAdapter().getItemCount());

        selectAndDelete(act, 1, 0); // v2
        assertTrue(!v2.exists() && v1.exists());
        assertEquals(1, rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        assertEquals(1, list(act, 1).getAdapter().getItemCount());
    }

    @Test
    public void documentsAndArchivesAreListedAndDeletedAndAnEmptyKindShowsTheEmptyView() throws Exception {
        Uri files = MediaStore.Files.getContentUri("external");
        File doc = add(files, "Download/report.doc", "application/msword", 1000);
        File zip = add(files, "Download/photos.zip", "application/zip", 2000);
        // A text/plain file that the files tab does not list, so the tab shows 2.
        add(files, "Download/note.txt", "text/plain", 3000);
        DeepCleanManagerAct2 act = openDeepClean();
        assertEquals(2, list(act, 3).getAdapter().getItemCount());

        selectAndDelete(act, 3, 0); // photos.zip
        assertTrue(!zip.exists() && doc.exists());
        // Two rows remain (report.doc and note.txt); only the row of the deleted zip is removed.
        assertEquals(2, rows(files));
        assertEquals(1, list(act, 3).getAdapter().getItemCount());

        // The audio table is empty, so the first child of the list is the EmptyView.
        View audio = list(act, 2).getChildAt(0);
        assertTrue(audio instanceof EmptyView);
        assertEquals("暂无音频可清理", ((TextView) audio.findViewById(R.id.tv_tips)).getText().toString());
    }

    @Test
    public void tappingAnImageOpensThePreviewOnIt() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Taken times of 1000, 1001 and 1002, so p2 is newest and listed first.
            add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/p" + i + ".jpg", "image/jpeg", 1000 + i);
        }
        DeepCleanManagerAct2 act = openDeepClean();
        // Position 1 is p1; the preview shows it as the one-based "2/3".
        list(act, 0).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(act).getNextStartedActivity();
        assertEquals(ImagePreviewAct.class.getName(), preview.getComponent().getClassName());
        ImagePreviewAct shown = Robolectric.buildActivity(ImagePreviewAct.class, preview).setup().get();
        assertEquals("2/3", ((TextView) shown.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(1, ((ViewPager) shown.findViewById(R.id.vp_img_view)).getCurrentItem());
        assertTrue(shown.images.get(1).getPath().endsWith("DCIM/p1.jpg")); // newest first: p2, p1, p0
    }
}
