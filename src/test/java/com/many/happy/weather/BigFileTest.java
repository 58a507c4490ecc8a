/*
 * Robolectric tests cover the big-file screen: scanning external storage, deleting selected files
 * and the ignore list. Each test first replaces the ignore repository singleton, clears
 * FileRepository.instance and points root at external storage, then creates sparse files of chosen
 * lengths under it. open and rescan treat the refresh menu item turning enabled as the end of a
 * scan, and waitFor idles the main looper while it polls. row forces a layout so view holders
 * exist, and AppManagerTest reuses it.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrelor.bigfile.ui.BigFileIgnoreListActivity;
import com.cyrelor.word.modules.bigfile.BigFileActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.core.FileItem;
import app.core.FileRepository;
import app.core.IgnoreRepository;

/** The big-file screen: the scan of the storage, deleting found files, and the ignore list. */
@RunWith(RobolectricTestRunner.class)
public class BigFileTest {

    /**
     * One MiB, 1,048,576 bytes; file sizes are whole multiples so sizes show as round values.
     */
    static final long MB = 1024 * 1024;
    /**
     * Reset before each test; every test file is created under it.
     */
    File root;

    @Before
    public void freshStores() {
        // The app's singletons hold the database of an earlier test's application.
        IgnoreRepository.InstanceHolder.instance = new IgnoreRepository();
        // Cleared alongside the ignore repository for the same reason.
        FileRepository.instance = null;
        root = Environment.getExternalStorageDirectory();
    }

    @Test
    public void scanListsFilesAboveTheThresholdByTypeWithSizes() throws Exception {
        // Sizes are (30 - i) MiB, from 30 for a.mp4 down to 24 for g.dat, so the expected list
        // order is this array's order, largest first.
        String[] names = {"Movies/a.mp4", "Music/b.mp3", "DCIM/c.jpg", "Documents/d.pdf",
                "Download/e.zip", "Download/f.apk", "Download/g.dat"};
        // The type expected for the name at the same index.
        String[] types = {"VIDEO", "AUDIO", "IMAGE", "DOCUMENT", "ARCHIVE", "APK", "UNKNOWN"};
        for (int i = 0; i < names.length; i++) {
            bigFile(names[i], (30 - i) * MB);
        }
        bigFile("Movies/small.mp4", 19 * MB); // under the 20 MiB threshold
        // 40 MiB is above the threshold, yet the expected count is seven, so files under a dot
        // folder are not listed.
        bigFile(".hidden/h.mp4", 40 * MB);
        BigFileActivity screen = open();
        List<FileItem> items = screen.adapter.getItems();
        assertEquals(names.length, items.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(new File(root, names[i]).getPath(), items.get(i).getPath());
            assertEquals(types[i], items.get(i).getType());
            assertEquals((30 - i) * MB, items.get(i).getSize());
        }
        // The first row, the 30 MiB file, shows "30.0MB".
        assertEquals("30.0MB", ((TextView) row(screen.fileList, 0).findViewById(R.id.tv_file_size)).getText().toString());
        assertEquals("已发现 7 个文件", ((TextView) screen.findViewById(R.id.tv_find_files_1)).getText().toString());
        // The total is 30 + 29 + … + 24 = 189 MiB, shown as the number 189 with the unit MB in a
        // separate view.
        assertEquals("189", screen.totalSizeText.getText().toString());
        assertEquals("MB", screen.unitText.getText().toString());
    }

    @Test
    public void deleteRemovesTheSelectedFilesAndUpdatesTheTotal() throws Exception {
        File a = bigFile("Movies/a.mp4", 30 * MB);
        File b = bigFile("Download/b.zip", 25 * MB);
        File c = bigFile("Documents/c.pdf", 22 * MB);
        BigFileActivity screen = open();
        // Rows 0 and 1 are a.mp4 (30 MiB) and b.zip (25 MiB), as the list is ordered by size.
        row(screen.fileList, 0).performClick();
        row(screen.fileList, 1).performClick();
        screen.findViewById(R.id.tv_delete).performClick();
        // Delete only acts after the confirm button in the dialog it opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_confirm).performClick();
        // Files are removed in the background, so the test waits before checking them.
        waitFor(() -> !a.exists() && !b.exists());
        assertTrue(c.exists());
        assertEquals(1, screen.adapter.getItemCount());
        assertEquals(c.getPath(), screen.adapter.getItems().get(0).getPath());
        // Only c.pdf's 22 MiB is left in the total.
        assertEquals("22.0", screen.totalSizeText.getText().toString());
        assertEquals("已发现 1 个文件", ((TextView) screen.findViewById(R.id.tv_find_files_1)).getText().toString());
    }

    @Test
    public void ignoredFileMovesToTheIgnoreListAndBackOut() throws Exception {
        File a = bigFile("Movies/a.mp4", 30 * MB);
        File b = bigFile("Download/b.zip", 25 * MB);
        BigFileActivity screen = open();
        // Row 1 is b.zip, the 25 MiB file after the 30 MiB one.
        row(screen.fileList, 1).performClick();
        screen.findViewById(R.id.tv_ignore).performClick();
        // The ignored file leaves the list at once, without a rescan.
        assertEquals(List.of(a.getPath()), paths(screen.adapter.getItems()));

        shadowOf(screen).clickMenuItem(R.id.iv_whiteList);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BigFileIgnoreListActivity.class.getName(), next.getComponent().getClassName());
        BigFileIgnoreListActivity ignores = Robolectric.buildActivity(BigFileIgnoreListActivity.class, next).setup().get();
        // The ignore list screen shows the ignored file.
        assertEquals(List.of(b.getPath()), paths(ignores.adapter.files));

        // A full rescan still leaves b.zip out, so the ignore entry is stored.
        rescan(screen);
        assertEquals(List.of(a.getPath()), paths(screen.adapter.getItems()));

        // The row's button takes the file off the ignore list; the list then shows its empty view.
        row(ignores.recyclerView, 0).findViewById(R.id.btn_ignore).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ignores.adapter.getItemCount());
        assertEquals(View.VISIBLE, ignores.emptyView.getVisibility());
        rescan(screen);
        // After the next rescan both files are back, in size order.
        assertEquals(List.of(a.getPath(), b.getPath()), paths(screen.adapter.getItems()));
    }

    File bigFile(String name, long size) throws Exception {
        File file = new File(root, name);
        // Creates missing folders; an existing folder is left as it is.
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size); // sparse: the length is what the scan reads
        }
        return file;
    }

    /** Opens the screen as the home's big-file entry does and waits for its scan. */
    BigFileActivity open() throws Exception {
        // The explicit class name in the app's package is how the home's entry addresses the
        // screen.
        BigFileActivity screen = Robolectric.buildActivity(BigFileActivity.class,
                new Intent().setClassName("com.many.happy.weather", BigFileActivity.class.getName())).setup().get();
        ShadowLooper.idleMainLooper();
        // refreshItem is null until the options menu exists; its enabled state is what marks the
        // scan as finished.
        waitFor(() -> screen.refreshItem != null && screen.refreshItem.isEnabled());
        return screen;
    }

    void rescan(BigFileActivity screen) throws Exception {
        // Clicking refresh starts a new scan, and the wait ends once the item is enabled again.
        shadowOf(screen).clickMenuItem(R.id.iv_refresh);
        waitFor(() -> screen.refreshItem.isEnabled());
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // At most 50 tries with 100 ms sleeps, about five seconds, idling the main looper on each
        // pass.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static View row(RecyclerView list, int position) {
        // Measures and lays out the list at 480 by 2000 pixels so rows get view holders; a
        // position without one would throw a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Keeps list order, so assertions also check ordering.
     */
    static List<String> paths(List<FileItem> items) {
        List<String> paths = new ArrayList<>();
        for (FileItem item : items) {
            paths.add(item.getPath());
        }
        return paths;
    }
}
