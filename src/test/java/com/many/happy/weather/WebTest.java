/*
 * Opens the news screen, the document pages and a bare web view under Robolectric, and checks what
 * each shows or sends. The document test starts a local server and points the static page base URL
 * at it. It then opens the privacy policy and user agreement from the splash screen's agreement
 * view, and the user agreement from the about screen, checking each page's title and loaded URL
 * before restoring the base URL and closing the server. The bridge test calls handlers through the
 * JavaScript interface as a page would, and reads each answer from the last evaluated script.
 * openPage, assertPage and clickNavigation are the shared checks.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrelor.word.jswebview.ActivityWebView;
import com.cyrelor.word.jswebview.BridgeWebView;
import com.cyrelor.word.modules.main.SplashActivity;
import com.cyrelor.word.modules.main.activity.AboutUsAct;
import com.cyrelor.word.modules.main.activity.PrivacyActivity;
import com.cyrelor.word.modules.recreation.news.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import app.core.FeatureAccessChecker;
import com.many.happy.weather.stub.LocalServer;

/** News screen, the document pages (privacy policy, user agreement) and the web view's JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Test
    public void newsOpensWithItsTitleAndTheBackArrowClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class); // as FlippableView starts it
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        // The title is shown in a separate TextView, while the toolbar's own title stays empty.
        assertEquals(news.getString(R.string.h7_news_title), news.tvTitle.getText().toString());
        assertEquals("", news.toolbar.getTitle().toString());
        FrameLayout content = news.findViewById(R.id.fragment_news);
        // Reference equality: the field must be the same view as the layout's fragment container.
        assertTrue(content == news.fragmentNews);

        // Closes the screen through the toolbar's navigation button, found by clickNavigation.
        clickNavigation(news.toolbar);
        assertTrue(news.isFinishing());
    }

    @Test
    public void agreementAndAboutLinksOpenTheirPageWithTheirTitle() throws Exception {
        LocalServer server = LocalServer.start(); // the pages' server, instead of the hosts the code names
        // A static field, so it applies to every PrivacyActivity opened afterwards until it is
        // reset at the end.
        PrivacyActivity.pageBaseUrl = server.baseUrl();
        // The expected URLs join this prefix with each page's path, for example base +
        // "/privacy-policy".
        String base = "http://127.0.0.1:" + server.port();
        ShadowBuild.setBrand("xiaomi"); // sees the in-app agreement, as in StartTest
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the posted tasks so the agreement view is on screen before its links are clicked.
        ShadowLooper.idleMainLooper();
        View agreement = splash.findViewById(R.id.activity_splash_permission_view);
        agreement.findViewById(R.id.tv_port1).performClick();
        PrivacyActivity privacy = openPage(shadowOf(splash).getNextStartedActivity());
        assertPage(privacy, splash.getString(R.string.str_privacy), base + "/privacy-policy");
        agreement.findViewById(R.id.tv_port2).performClick();
        assertPage(openPage(shadowOf(splash).getNextStartedActivity()),
                splash.getString(R.string.str_user_protocol), base + "/user-protocol");

        FeatureAccessChecker.lastFastActionTime = 0;
        AboutUsAct about = Robolectric.buildActivity(AboutUsAct.class).setup().get();
        about.findViewById(R.id.tv_to_user_protocol).performClick();
        // The about screen's link goes to /doc/user-protocol, a different path from the splash
        // screen's link.
        assertPage(openPage(shadowOf(about).getNextStartedActivity()),
                about.getString(R.string.str_user_protocol), base + "/doc/user-protocol");

        clickNavigation(privacy.toolbar);
        assertTrue(privacy.isFinishing());
        PrivacyActivity.pageBaseUrl = "";
        server.close();
    }

    @Test
    public void pageCallsThroughTheBridgeReachTheirHandlerAndItsAnswerGoesBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityWebView web = new ActivityWebView(host);
        // The web view registers a "hello" handler itself, before the test adds "echo".
        assertTrue(web.handlers.containsKey("hello"));
        web.registerHandler("echo", (data, callback) -> callback.onResult("got " + data));
        BridgeWebView.BridgeInterface page =
                (BridgeWebView.BridgeInterface) shadowOf(web).getJavascriptInterface("AndroidBridge");

        // Neither a call with an empty callback id nor a call to an unknown handler produces
        // evaluated JavaScript, as the null check after idling shows.
        page.callHandler("hello", "{}", "");
        page.callHandler("unknown", "{}", "c0");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(web).getLastEvaluatedJavascript());

        page.callHandler("echo", "x", "c1");
        ShadowLooper.idleMainLooper(); // the call moves to the main thread, then the answer is posted
        // The second idle runs the answer that the handler posted.
        ShadowLooper.idleMainLooper();
        // The answer script calls window.onBridgeResponse only if the page defined it, passing the
        // callback id and the handler's result as quoted strings.
        assertEquals("window.onBridgeResponse && window.onBridgeResponse(\"c1\",\"got x\")",
                shadowOf(web).getLastEvaluatedJavascript());

        // setLoadUrl both loads the URL and records it as the start URL.
        web.setLoadUrl("http://page.test/start");
        assertEquals("http://page.test/start", shadowOf(web).getLastLoadedUrl());
        assertEquals("http://page.test/start", web.getTinyStartUrl());
        // A one-element array lets the lambda set a flag, because captured locals must be
        // effectively final.
        boolean[] failed = {false};
        web.setErr(() -> failed[0] = true);
        // Passing an error for the start URL to the web view client must run the callback set by
        // setErr.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://page.test/start");
        assertTrue(failed[0]);
    }

    /**
     * Fails unless the intent targets PrivacyActivity, then builds that screen through setup.
     */
    static PrivacyActivity openPage(Intent intent) {
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    static void assertPage(PrivacyActivity page, String title, String url) {
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_page_title)).getText().toString());
        // Robolectric's shadow records the URL given to the web view, so no page content is needed
        // to check it.
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        // The page must still be open after setup.
        assertFalse(page.isFinishing());
    }

    static void clickNavigation(Toolbar toolbar) {
        // Takes the first ImageButton among the toolbar's direct children as its navigation
        // button; if there is none, the AssertionError below fails the test.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no navigation button");
    }
}
