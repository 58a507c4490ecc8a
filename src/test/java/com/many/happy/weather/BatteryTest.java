/*
 * Robolectric tests drive the battery saver screen with battery broadcasts and fake running
 * services, and cover its white list screens. Before each test two running services are installed
 * through BoostTest helpers and both packages are passed to BoostTest.pmLists; after each test
 * pmLists is called with nothing. openBattery builds the saver and waits for its app count text,
 * so the draining app rows are ready before any assertion. The white list test checks persistence
 * by building the white list and saver screens again and comparing their rows.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrelor.word.modules.CleanAnimActivity;
import com.cyrelor.word.modules.powerOptimize.activities.BatteryActivity;
import com.cyrelor.word.modules.powerOptimize.activities.WhiteListAddActivity;
import com.cyrelor.word.modules.powerOptimize.activities.WhiteListSaveActivity;
import com.cyrelor.word.modules.result.NewResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Battery saver: battery level and state, the draining apps, optimizing, the white list.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryTest {

    /**
     * The Robolectric application; the activity manager shadow and the broadcasts go through it.
     */
    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void installRunningApps() throws Exception {
        // Each installRunning call adds a service entry for one package; the finished list
        // replaces the activity manager's running services.
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        BoostTest.installRunning(services, "com.example.game", "Game");
        BoostTest.installRunning(services, "com.example.chat", "Chat");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
        // The same two packages are passed to BoostTest.pmLists, the same helper the After method
        // calls with none.
        BoostTest.pmLists("com.example.game", "com.example.chat");
    }

    @After
    public void pmListsNothing() throws Exception {
        // Passing no packages after each test keeps these two apps out of later tests.
        BoostTest.pmLists();
    }

    /**
     * The scale is fixed at 100, so the level is already a percentage: 57 is expected to show as
     * "57%".
     */
    static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    /** The screen once its scan and progress bar are done. */
    static BatteryActivity openBattery(Intent intent) throws InterruptedException {
        // Waits on the app count text through BoostTest.waitForText before returning.
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class, intent).setup().get();
        BoostTest.waitForText(activity.findViewById(R.id.tv_app_count));
        return activity;
    }

    static List<String> rows(Activity activity, int listId, int textId) {
        return BoostTest.rowTexts(activity, listId, textId);
    }

    @Test
    public void saverShowsBatteryListsDrainingAppsAndOptimizingStopsThem() throws Exception {
        // Sent sticky so the saver receives the last battery state when it registers, though it is
        // built only afterwards.
        app.sendStickyBroadcast(battery(57, BatteryManager.BATTERY_STATUS_CHARGING));
        Intent open = BoostTest.openFromFunctionTab(R.id.function_battery);
        assertEquals(BatteryActivity.class.getName(), open.getComponent().getClassName());
        BatteryActivity saver = openBattery(open);
        assertEquals("57%", ((TextView) saver.findViewById(R.id.tv_battery_level)).getText().toString());
        assertEquals("正在充电", ((TextView) saver.findViewById(R.id.tv_battery_state)).getText().toString());
        // A normal broadcast reaches the already registered receiver; the main looper must run
        // before the new level and state show.
        app.sendBroadcast(battery(56, BatteryManager.BATTERY_STATUS_DISCHARGING));
        ShadowLooper.idleMainLooper();
        assertEquals("56%", ((TextView) saver.findViewById(R.id.tv_battery_level)).getText().toString());
        assertEquals("未充电", ((TextView) saver.findViewById(R.id.tv_battery_state)).getText().toString());
        // Sorted first because the draining app rows have no fixed order.
        assertEquals(Arrays.asList("Chat", "Game"), sorted(rows(saver, R.id.rv_app_list, R.id.tv_appName)));

        // untick chat: only game is stopped
        View chatRow = row(saver, R.id.rv_app_list, R.id.tv_appName, "Chat");
        // img_select toggles Chat out of the set to stop.
        chatRow.findViewById(R.id.img_select).performClick();
        saver.findViewById(R.id.btn_optimize).performClick();
        // Only Game, still ticked, is expected to be stopped.
        assertEquals("com.example.game", BoostTest.waitForKilledPackage());
        Intent anim = shadowOf(saver).getNextStartedActivity();
        assertEquals(CleanAnimActivity.class.getName(), anim.getComponent().getClassName());
        // type 0 and app_num 1 are what the saver passes to the cleaning animation for one stopped
        // app.
        assertEquals(0, anim.getIntExtra("type", -1));
        assertEquals(1, anim.getIntExtra("app_num", 0));
        CleanAnimActivity cleaning = Robolectric.buildActivity(CleanAnimActivity.class, anim).setup().get();
        // The cleaning animation is expected to start the result screen once it ends.
        Intent result = BoostTest.waitForNextActivity(cleaning);
        assertNotNull(result);
        assertEquals(NewResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("超强省电", result.getStringExtra("title"));
    }

    @Test
    public void whiteListAddsAndRemovesAppsKeepsThemAndTheSaverLeavesThemOut() throws Exception {
        BatteryActivity saver = openBattery(new Intent(app, BatteryActivity.class));
        // The white list menu item opens the saved white list screen.
        shadowOf(saver).clickMenuItem(R.id.menu_item_battery_whitelist);
        Intent open = shadowOf(saver).getNextStartedActivity();
        assertEquals(WhiteListSaveActivity.class.getName(), open.getComponent().getClassName());
        WhiteListSaveActivity save = Robolectric.buildActivity(WhiteListSaveActivity.class, open).setup().get();
        // Lets the saved list load before the add button is used.
        ShadowLooper.idleMainLooper();
        save.findViewById(R.id.btn_add_apps).performClick();
        Intent add = shadowOf(save).getNextStartedActivity();
        assertEquals(WhiteListAddActivity.class.getName(), add.getComponent().getClassName());
        WhiteListAddActivity adding = Robolectric.buildActivity(WhiteListAddActivity.class, add).setup().get();
        assertEquals(Arrays.asList("Chat", "Game"), sorted(rows(adding, R.id.rv_white_list, R.id.tv_app_name)));
        // tv_add_state on Game's row adds it to the white list.
        row(adding, R.id.rv_white_list, R.id.tv_app_name, "Game").findViewById(R.id.tv_add_state).performClick();
        adding.finish();
        // A cancelled result with no data is enough for the saved list to show Game.
        shadowOf(save).receiveResult(add, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("Game"), rows(save, R.id.rv_white_list, R.id.tv_app_name));

        // a new start of the screen still shows it, and the saver leaves it out
        save = Robolectric.buildActivity(WhiteListSaveActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("Game"), rows(save, R.id.rv_white_list, R.id.tv_app_name));
        saver = openBattery(new Intent(app, BatteryActivity.class));
        // The saver leaves white-listed Game out of its draining apps.
        assertEquals(Collections.singletonList("Chat"), rows(saver, R.id.rv_app_list, R.id.tv_appName));

        // removed, it is gone after a restart and listed by the saver again
        row(save, R.id.rv_white_list, R.id.tv_app_name, "Game").findViewById(R.id.tv_add_state).performClick();
        save = Robolectric.buildActivity(WhiteListSaveActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.emptyList(), rows(save, R.id.rv_white_list, R.id.tv_app_name));
        saver = openBattery(new Intent(app, BatteryActivity.class));
        // Once removed, Game is listed by the saver again.
        assertEquals(Arrays.asList("Chat", "Game"), sorted(rows(saver, R.id.rv_app_list, R.id.tv_appName)));
    }

    /**
     * Sorts the given list in place and returns it, so callers pass lists they own.
     */
    static List<String> sorted(List<String> texts) {
        Collections.sort(texts);
        return texts;
    }

    /**
     * Searches only the list's attached child views, so the row must be laid out; contentEquals
     * compares the CharSequence text, and no match fails the test.
     */
    static View row(Activity activity, int listId, int textId, String text) {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
