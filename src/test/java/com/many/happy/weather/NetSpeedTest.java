/*
 * Drives the app's network speed test screen under Robolectric, reaching it from the home screen's
 * third tab as a user would, then checking a full run, the no-network path, recreation and speed
 * unit formatting. openFromFunctionTab is shared by the first two tests. It captures the intent
 * the tap starts and builds that activity itself, because Robolectric records started activities
 * instead of creating them. The measuring test points the fragment's static speedTestUrl at a
 * local server before the screen opens, so every download of the run goes to that server.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.netspeedtest.NetSpeedTestActivity;
import com.cyrelor.word.modules.main.netspeedtest.NetSpeedTestFrag;
import com.many.happy.weather.stub.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.core.SpeedFormatter;

/** Network speed test: delay, download and upload against a local server; the no-network message. */
@RunWith(RobolectricTestRunner.class)
public class NetSpeedTest {

    /** Home, function tab, "网络测速" (shown in debug builds only; the tap is the same): the screen's fragment. */
    static NetSpeedTestFrag openFromFunctionTab() throws Exception {
        // The weather stub is needed only while the home screen launches and handles the tap. The
        // finally closes it even when the cast or click throws, before the speed screen is built.
        LocalServer weather = StartApp.serveWeather();
        Intent open;
        try {
            MainActivity home = (MainActivity) StartApp.launch();
            ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
            // getTabAt(2) is the third tab, counted from zero; idling the main looper lets the tab
            // switch finish before its view is clicked.
            ShadowLooper.idleMainLooper();
            home.findViewById(R.id.tv_net_speed).performClick();
            // The intent is only recorded here. It is checked below and then built with setup(),
            // which runs create, start and resume.
            open = shadowOf(home).getNextStartedActivity();
        } finally {
            weather.close();
        }
        assertEquals(NetSpeedTestActivity.class.getName(), open.getComponent().getClassName());
        NetSpeedTestActivity screen = Robolectric.buildActivity(NetSpeedTestActivity.class, open).setup().get();
        // The fragment is found by its container id fragment_speed; the cast throws
        // ClassCastException if another fragment sits there.
        return (NetSpeedTestFrag) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_speed);
    }

    /** The fragment's own run: 30 rounds of 1 s (about half a minute), then the result page. */
    @Test
    public void measuresDelayAndSpeedsAgainstTheServerAndShowsTheResult() throws Exception {
        LocalServer server = LocalServer.start();
        // Each request to /speed returns 256 KiB of zero bytes; only the byte count matters for
        // the measurement.
        server.serve("/speed", 200, "application/octet-stream", new byte[256 * 1024]);
        NetSpeedTestFrag.speedTestUrl = server.baseUrl() + "speed";
        try {
            NetSpeedTestFrag frag = openFromFunctionTab();
            // Before any run the delay reads "--".
            assertEquals("--", frag.delayDesc.getText().toString());
            // The same button starts the test, and its label switches to the running text at once.
            frag.cancelTestButton.performClick();
            assertEquals("提速进行中...", frag.cancelTestButton.getText().toString());
            boolean moved = false;
            // Polls at most 600 times at 100 ms, about a minute of wall time or twice the expected
            // half minute, and stops as soon as isTesting turns false. Each turn sleeps in real
            // time for the background requests, then advances the main looper clock by 100 ms so
            // posted timer work runs.
            for (int i = 0; i < 600 && frag.isTesting; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                // moved records whether percent was above zero at any sample, not its value at the
                // end.
                moved |= frag.speedTestView.percent > 0;
            }
            assertEquals("再次优化", frag.cancelTestButton.getText().toString());
            assertTrue("the gauge moved", moved);
            assertEquals(View.VISIBLE, frag.completeLayout.getVisibility());
            assertTrue(frag.delayDesc.getText().toString().matches("\\d+"));
            assertEquals("MS", frag.delayUnit.getText().toString());
            String unit = frag.downloadUnit.getText().toString();
            assertTrue(unit, unit.equals("Mbps") || unit.equals("Gbps"));
            assertEquals(unit, frag.uploadUnit.getText().toString());
            double down = Double.parseDouble(frag.downloadDesc.getText().toString());
            double up = Double.parseDouble(frag.uploadDesc.getText().toString());
            assertTrue(down > 0);
            // The 0.01 tolerance absorbs the two-decimal display: a download shown as 40.02 gives
            // 10.005, and an upload shown as 10.01 or 10.00 both pass.
            assertEquals(down / 4, up, 0.01); // the screen shows a quarter of the download as upload
            long downloads = server.requests().stream().filter(r -> r.equals("/speed")).count();
            // At least one download per round: 30 rounds give 30 or more requests for /speed.
            assertTrue("requests: " + downloads, downloads >= 30);
        } finally {
            server.close();
        }
    }

    /**
     * Loss of network is set only after the screen is open, so it is the click that meets it, not
     * the opening.
     */
    @Test
    public void withoutNetworkTheScreenSaysSoAndDoesNotStart() throws Exception {
        NetSpeedTestFrag frag = openFromFunctionTab();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        frag.cancelTestButton.performClick();
        assertEquals("无网络连接", frag.webEnvironmentDesc.getText().toString());
        assertEquals("当前无网络，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        // isTesting false and a null speedTestTask together show no run was started.
        assertEquals(false, frag.isTesting);
        assertEquals(null, frag.speedTestTask);
    }

    @Test
    public void recreatedScreenHoldsOneSpeedTestFragment() {
        // recreate() destroys and rebuilds the activity from its saved state; a count of 1 shows
        // the fragment is restored, not added a second time.
        NetSpeedTestActivity screen = Robolectric.buildActivity(NetSpeedTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NetSpeedTestActivity.class)).setup().recreate().get();
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NetSpeedTestFrag).count());
    }

    /** 16 MiB/s is 1024 of the screen's "Mbps" units: the unit turns to Gbps there. */
    @Test
    public void speedUnitTurnsToGbpsAt1024Mbps() {
        // 16 MiB/s being 1024 units makes one unit 16384 bytes a second; 16777216 − 1024 =
        // 16776192 bytes, divided by 16384 is 1023.9375, shown to two places as 1023.94.
        assertArrayEquals(new String[]{"1023.94", "Mbps"}, SpeedFormatter.formatSpeed(16777216L - 1024));
        // Exactly 16777216 bytes is 1024 units, which becomes 1024 / 1024 = 1.00 in Gbps.
        assertArrayEquals(new String[]{"1.00", "Gbps"}, SpeedFormatter.formatSpeed(16777216L));
    }
}
