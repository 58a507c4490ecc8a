/*
 * Drives the virus scan screen under Robolectric. Apps are installed into the shadow package
 * manager with a package name, an optional signing certificate and a label. The scan activity is
 * then started, and the main looper is advanced until the screen flags itself finished. The tests
 * check which installed apps the scan reports and under which threat names, and the path from the
 * boost result page into the scan and on to the antivirus result page. They also check that the
 * last privacy check item settles, and that ignoring a found app puts it on the white list so a
 * later scan reports nothing.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import com.cyrelor.word.modules.main.viruskiller.VirusDetailAct;
import com.cyrelor.word.modules.main.viruskiller.VirusSettingAct;
import com.cyrelor.word.modules.main.viruskiller.VirusWhiteAct;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.result.NewResultActivity;
import com.cyrelor.word.modules.viruskillnew.VirusKillActivity;
import com.cyrelor.word.modules.CleanAnimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.VirusWhiteItem;

/** Virus scan: the scan against antivirus.db and its result; acting on a found app (uninstall, ignore, white list). */
@RunWith(RobolectricTestRunner.class)
public class VirusTest {

    /**
     * The application context from Robolectric's runtime. Its package manager and activity manager
     * are the ones the shadows below configure, so the screens under test read the same state.
     */
    final Context app = RuntimeEnvironment.getApplication();

    /** An installed app; antivirus.db lists com.virus.* by package and the certificate 0123456789abcdef by md5. */
    void install(String pkg, String certificate, String label) {
        // Builds a minimal PackageInfo with both package names set and a non-localized label, so
        // the scan can show a readable app name without string resources.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // A null certificate leaves the signatures unset, so that app can be matched only by its
        // package name; a non-null value becomes its single signature.
        if (certificate != null) {
            info.signatures = new Signature[]{new Signature(certificate)};
        }
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Opens the scan screen and runs its steps (main looper time) until the result shows. */
    static VirusKillActivity scan(Intent intent) {
        // setup() takes the activity through create, start and resume before the looper is
        // advanced.
        VirusKillActivity screen = Robolectric.buildActivity(VirusKillActivity.class, intent).setup().get();
        // Advances the main looper in 200 ms slices, at most 100 times (20 seconds of looper
        // time), stopping as soon as the screen reports it finished; the limit keeps a scan that
        // never ends from looping forever.
        for (int i = 0; i < 100 && !screen.finished; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        // One more idle runs tasks posted for the current time after the last slice, before the
        // finished flag is asserted.
        ShadowLooper.idleMainLooper();
        assertTrue("scan finished", screen.finished);
        return screen;
    }

    /**
     * Reads the text of the view with the given id; a view of another type throws
     * ClassCastException, and a missing one gives NullPointerException.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void scanFromBoostResultReportsAppsListedByPackageOrSignature() throws Exception {
        // Three apps: one matched by its package name, one matched only by its certificate, and
        // one with neither, which must not be reported.
        install("com.virus.smsspy", null, "短信助手");
        install("com.example.wallpaper", "0123456789abcdef", "壁纸");
        install("com.example.calc", "fedcba9876543210", "计算器");
        // 1 GiB available out of 4 GiB total (1L << 30 is 1,073,741,824 bytes) sets what the
        // activity manager reports to the boost screen.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 30;
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        // home, function tab, boost, its result page: "发现3项威胁" until a scan ran
        Intent open = BoostTest.openFromFunctionTab(R.id.function_speed);
        NewBoostActivity boost = Robolectric.buildActivity(NewBoostActivity.class, open).setup().get();
        // The OK button is pressed only once the boost result holder has an app list.
        BigFileTest.waitFor(() -> NewBoostActivity.speedResultHolder.getAppList() != null);
        boost.findViewById(R.id.btn_ok).performClick();
        // Robolectric records started activities instead of launching them, so each screen is
        // built from the intent the previous one started.
        Intent anim = shadowOf(boost).getNextStartedActivity();
        CleanAnimActivity cleaning = Robolectric.buildActivity(CleanAnimActivity.class, anim).setup().get();
        Intent done = BoostTest.waitForNextActivity(cleaning);
        NewResultActivity result = Robolectric.buildActivity(NewResultActivity.class, done).setup().get();
        // The second function item on the result page leads to the virus scan, as the component
        // check below confirms.
        result.findViewById(R.id.function_item2).performClick();
        Intent virus = shadowOf(result).getNextStartedActivity();
        assertEquals(VirusKillActivity.class.getName(), virus.getComponent().getClassName());

        VirusKillActivity screen = scan(virus);
        // The title counts two apps: the package-matched app comes first and the
        // certificate-matched one second, and the index checks below depend on that order.
        assertEquals("发现 2 个病毒应用", text(screen, R.id.tv_virus_title));
        assertEquals("短信助手", screen.virusItems.get(0).name);
        assertEquals("Spyware.SmsSpy", screen.viruses.get(0).virus.name);
        assertEquals("壁纸", screen.virusItems.get(1).name);
        assertEquals("Trojan.SignedDropper", screen.viruses.get(1).virus.name);
        assertTrue(text(screen, R.id.tv_virus_result_title).startsWith("发现 "));

        // "一键优化" ends on the antivirus result page
        screen.findViewById(R.id.btn_clear_virus_result).performClick();
        Intent end = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewResultActivity.class.getName(), end.getComponent().getClassName());
        // The type extra must be 8 for the antivirus result; a missing extra reads as the default
        // 0 and fails.
        assertEquals(8, end.getIntExtra("type", 0));

        // once the apps are gone, a clean device reports none
        shadowOf(app.getPackageManager()).deletePackage("com.virus.smsspy");
        shadowOf(app.getPackageManager()).deletePackage("com.example.wallpaper");
        screen = scan(new Intent(app, VirusKillActivity.class));
        assertEquals("未发现病毒应用", text(screen, R.id.tv_virus_title));
        assertEquals(0, screen.viruses.size());
    }

    @Test
    public void theLastPrivacyCheckIsSettledWhenThePrivacyScanEnds() {
        // Built without an intent, so the scan starts as from a direct launch.
        VirusKillActivity screen = Robolectric.buildActivity(VirusKillActivity.class).setup().get();
        while (screen.position <= 40) { // the privacy scan ends at positions 37 to 40
            // runOneTask runs one posted task at a time, so the loop stops right after position
            // passes 40.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Five privacy check items; index 4 is the last one, whose status must have left the
        // scanning value 0.
        assertEquals(5, screen.scanAdapter.items.size());
        assertTrue(screen.scanAdapter.items.get(4).status != 0); // no longer shown as scanning
    }

    @Test
    public void ignoredAppGoesToTheWhiteListAndIsNotReportedAgain() throws Exception {
        install("com.virus.fakepay", null, "快捷支付");
        VirusKillActivity screen = scan(new Intent(app, VirusKillActivity.class));
        // The remove control on the first row opens the detail screen for that app rather than
        // removing it directly.
        BigFileTest.row(screen.virusList, 0).findViewById(R.id.tv_remove).performClick();
        Intent detailIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(VirusDetailAct.class.getName(), detailIntent.getComponent().getClassName());
        VirusDetailAct detail = Robolectric.buildActivity(VirusDetailAct.class, detailIntent).setup().get();
        assertEquals("Trojan.FakePay", text(detail, R.id.tv_virus_name));

        detail.findViewById(R.id.tv_handle_now).performClick();
        // Handling the app now starts the system uninstall request, an ACTION_DELETE intent with a
        // package: URI for the found app.
        Intent uninstall = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.virus.fakepay", uninstall.getDataString());

        detail.findViewById(R.id.tv_add_to_white).performClick();
        // Adding the app to the white list asks for confirmation in a dialog, and confirming
        // closes the detail screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(detail.isFinishing());

        // settings, white list
        screen.findViewById(R.id.iv_virus_settings).performClick();
        Intent settingsIntent = shadowOf(screen).getNextStartedActivity();
        VirusSettingAct settings = Robolectric.buildActivity(VirusSettingAct.class, settingsIntent).setup().get();
        settings.findViewById(R.id.ll_to_virus_white).performClick();
        Intent whiteIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(VirusWhiteAct.class.getName(), whiteIntent.getComponent().getClassName());
        VirusWhiteAct white = Robolectric.buildActivity(VirusWhiteAct.class, whiteIntent).setup().get();
        // The list holds exactly one entry: the app just ignored, under the label it was installed
        // with.
        assertEquals(1, white.whiteList.size());
        VirusWhiteItem kept = white.whiteList.get(0);
        assertEquals("com.virus.fakepay", kept.packageName);
        assertEquals("快捷支付", ((TextView) BigFileTest.row(white.recyclerView, 0).findViewById(R.id.tv_virus_app_name)).getText().toString());

        // The new scan skips the white-listed package, so with no other listed app installed the
        // title reports none.
        VirusKillActivity next = scan(new Intent(app, VirusKillActivity.class));
        assertEquals("未发现病毒应用", text(next, R.id.tv_virus_title));
    }
}
