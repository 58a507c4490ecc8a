/*
 * Covers the app's start under Robolectric. SplashActivity is run on a first start, with its
 * agreement panel and permission request, and on a later start with both already settled. The home
 * is reached through StartApp.launch with a serving weather server, with a server that serves
 * nothing, and after an empty stored config file. Tab switching and the compress card are checked
 * last. Tests that start a LocalServer keep it in the server field, which the @After method closes
 * even when an assertion fails.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrelor.word.config.jsonbean.AppConfigBean;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.SplashActivity;
import com.cyrelor.word.modules.videocompress.VideoCompressAct;
import com.many.happy.weather.stub.LocalServer;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import app.core.AgreementPrefs;
import app.core.ApiManager;
import app.core.AppConfig;
import app.core.ConfigLoader;

/** The app's start: launcher, agreement and permissions, the home with the weather, the tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Set only by tests that start a server; it stays null in the splash tests, which the null
     * check in stopServer allows for.
     */
    LocalServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void firstStartShowsAgreementAndAcceptingGoesHome() {
        ShadowBuild.setBrand("xiaomi"); // a brand that sees the in-app agreement before the system request
        // setup() runs create, start and resume, and the idle runs what they posted; after that
        // the agreement panel is visible and no activity has been started yet.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View agreement = splash.findViewById(R.id.activity_splash_permission_view);
        assertEquals(View.VISIBLE, agreement.getVisibility());
        assertTrue(shadowOf(splash).getNextStartedActivity() == null);

        // One tap on the panel's action both stores the agreement flag and issues the runtime
        // request with code 9562.
        agreement.findViewById(R.id.tv_action).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(9562, request.requestCode);
        assertTrue(AgreementPrefs.get("user_agreement_agree_state", false));

        // The test plays the system's part: it grants the requested permissions and calls back
        // with an all-zero results array, zero being PERMISSION_GRANTED, after which the splash
        // starts MainActivity and finishes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(9562, request.requestedPermissions, new int[request.requestedPermissions.length]);
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartGoesStraightHome() {
        // Agreement stored and permissions held, so the splash must go home without issuing any
        // permission request.
        AgreementPrefs.put("user_agreement_agree_state", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.storagePermissions);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(shadowOf(splash).getLastRequestedPermission() == null);
    }

    @Test
    public void homeShowsTodayHourlyAndDailyWeatherFromTheServer() throws Exception {
        // serveWeather points ApiManager.weatherBaseUrl at a local server answering /list with
        // weather.json; the temperature 5 and the three hourly and three daily items come from
        // that answer.
        server = StartApp.serveWeather();
        Activity home = StartApp.launch();
        StartApp.waitForBackgroundWork();
        assertEquals(MainActivity.class, home.getClass());
        assertTrue(server.requests().contains("/list"));
        assertEquals("5", ((TextView) home.findViewById(R.id.tv_temperature)).getText().toString());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.hour_recyclerView)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.day_recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void homeStillShowsWhenTheWeatherServerDoesNotAnswer() throws Exception {
        // The base URL points at a server with no path served; the home must still come up and
        // stay open, with the daily list left without an adapter.
        server = LocalServer.start(); // answers 404 to everything
        ApiManager.weatherBaseUrl = server.baseUrl();
        Activity home = StartApp.launch();
        StartApp.waitForBackgroundWork();
        assertEquals(MainActivity.class, home.getClass());
        assertFalse(home.isFinishing());
        TextView temperature = home.findViewById(R.id.tv_temperature);
        assertNotNull(temperature);
        assertTrue(((RecyclerView) home.findViewById(R.id.day_recyclerView)).getAdapter() == null);
    }

    @Test
    public void anEmptyStoredConfigFileGivesTheDefaultConfig() throws Exception {
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "app_config.json");
        assertTrue(stored.createNewFile()); // left empty, as by a save cut short
        // a new process: the holder that the start makes, loaded here on the test's thread
        AppConfig.configHolder = new ConfigLoader<>(new AppConfigBean(), "app_config.json");
        // reload() on the empty file removes it and still leaves getConfig() non-null; the launch
        // that follows shows the start works with that config.
        AppConfig.configHolder.reload();
        assertFalse(stored.exists());
        assertNotNull(AppConfig.getConfig());
        server = StartApp.serveWeather();
        assertEquals(MainActivity.class, StartApp.launch().getClass());
    }

    @Test
    public void tabsSwitchAndAnItemOpensItsScreen() throws Exception {
        server = StartApp.serveWeather();
        MainActivity home = (MainActivity) StartApp.launch();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        ViewPager pager = home.findViewById(R.id.view_pager);
        // Four tabs, selected from last to first so each select changes the page; the idle lets
        // the pager settle before its current item is compared with the tab index.
        assertEquals(4, tabs.getTabCount());
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
        }
        // Tab 2 holds the function cards; a click on the compress card must start
        // VideoCompressAct, and the tv_permission view must still be in the home's hierarchy.
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.function_compress).performClick();
        assertEquals(VideoCompressAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(home.findViewById(R.id.tv_permission));
    }
}
