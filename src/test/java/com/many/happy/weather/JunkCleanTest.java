package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyrelor.word.junkclean.LeritasService;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.result.NewResultActivity;
import com.cyrelor.word.modules.storage.JunkTransActivity;
import com.cyrelor.word.modules.storage.NewCleanJunkActivity;
import com.cyrelor.word.modules.storage.ScanDetialJunkActivity;
import com.cyrelor.word.modules.storage.ScanJunkActivity;
import com.many.happy.weather.stub.LocalServer;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StorageVolumeBuilder;

import app.core.AdCacheItem;
import app.core.AppInfoRepository;
import app.core.JunkExpandableAdapter;
import app.core.JunkItem;
import app.core.ScanListener;
import app.core.SizeFormatter;

/** Junk clean, in a run of its own: after one scan, a second scan in the same test run lists nothing. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    final JunkTest junk = new JunkTest();

    @Before
    public void storageWithJunk() throws Exception {
        junk.storageWithJunk();
    }

    /**
     * The scan page opened from the clean bar (it waits there for the clean button): the clean of
     * the groups left selected deletes their junk only; the clean animation and the result page
     * show the size freed.
     */
    @Test
    public void cleanDeletesTheSelectedGroupsAndShowsTheFreedSize() throws Exception {
        Intent bar = new Intent(junk.app, ScanJunkActivity.class).putExtra("source", "notification").putExtra("clearbar", true);
        ScanJunkActivity entry = Robolectric.buildActivity(ScanJunkActivity.class, bar).setup().get();
        Intent open = shadowOf(entry).getNextStartedActivity();
        assertEquals(ScanDetialJunkActivity.class.getName(), open.getComponent().getClassName());
        ScanDetialJunkActivity page = Robolectric.buildActivity(ScanDetialJunkActivity.class, open).setup().get();
        JunkExpandableAdapter adapter = JunkTest.waitForScan(page);
        ExpandableListView list = page.findViewById(R.id.pinnedheaderlistview);
        List<ScanDetialJunkActivity.JunkGroup> groups = adapter.groups;

        // unselect the group of folders left by removed apps
        adapter.getGroupView(3, true, null, list).findViewById(R.id.selector).performClick();
        long selected = 0;
        for (ScanDetialJunkActivity.JunkGroup group : groups) {
            for (JunkItem item : group.items) {
                selected += item.isChecked() ? item.getSize() : 0;
            }
        }
        page.findViewById(R.id.junk_clean_bar).performClick();
        Intent clean = shadowOf(page).getNextStartedActivity();
        assertEquals(NewCleanJunkActivity.class.getName(), clean.getComponent().getClassName());
        assertEquals(selected, clean.getLongExtra("scanSize", 0));

        NewCleanJunkActivity cleaning = Robolectric.buildActivity(NewCleanJunkActivity.class, clean).setup().get();
        Intent trans = JunkTest.waitForNextActivity(cleaning);
        assertNotNull(trans);
        assertEquals(JunkTransActivity.class.getName(), trans.getComponent().getClassName());
        String freed = SizeFormatter.splitSizeGb(selected)[0] + SizeFormatter.splitSizeGb(selected)[1];
        JunkTransActivity done = Robolectric.buildActivity(JunkTransActivity.class, trans).setup().get();
        assertEquals(freed, ((TextView) done.findViewById(R.id.tv_trans_size)).getText().toString());
        Intent result = JunkTest.waitForNextActivity(done);
        assertEquals(NewResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(4, result.getIntExtra("type", 0));
        NewResultActivity resultPage = Robolectric.buildActivity(NewResultActivity.class, result).setup().get();
        assertEquals(freed, resultPage.tvMainTip.getText().toString());

        for (int i = 0; i < 50 && new File(junk.root, "download/game.apk").exists(); i++) {
            Thread.sleep(100);
        }
        assertFalse(new File(junk.root, "Android/data/com.example.game/cache/img.bin").exists());
        assertTrue(new File(junk.root, "Android/data/com.example.game/cache").isDirectory());
        assertFalse(new File(junk.root, "logs/app.log").exists());
        assertFalse(new File(junk.root, "temp/x.tmp").exists());
        assertFalse(new File(junk.root, "empty").exists());
        assertFalse(new File(junk.root, "download/game.apk").exists());
        // kept: the unselected group, and the APK of an app that is not installed
        assertTrue(new File(junk.root, "Android/data/com.gone.app/old.dat").exists());
        assertTrue(new File(junk.root, "download/old.apk").exists());
    }
}
