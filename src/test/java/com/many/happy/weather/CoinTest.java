/*
 * Robolectric tests of the app's coin features. Most tests start a local server for the weather
 * and task endpoints, launch the home screen, click views, and then check the balance, the sign-in
 * state, the started intents and the list rows. The `server` field is set by serve() and closed
 * after each test. The static ServerConfig.DEBUG_MODE is reset after each test. waitUntil polls a
 * condition while running the main looper. rowOf lays out a RecyclerView so that it has child rows
 * to read.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.withdraw.HistoryActivity;
import com.many.happy.weather.stub.LocalServer;
import com.seltalia.coin.wallet.CoinDetailActivity;
import com.seltalia.coin.wallet.WalletActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.core.AdConfigManager;
import app.core.CoinFormatter;
import app.core.DayFormatter;
import app.core.RedPacketStarter;
import app.core.RewardDialog;
import app.core.ServerConfig;
import app.core.ServerTimeClient;
import app.core.SignEvent;
import app.core.SignManager;

/** Coins: the daily sign-in, the wallet and its coin records, the withdraw history, the coin-to-money text. */
@RunWith(RobolectricTestRunner.class)
public class CoinTest {

    /**
     * Set only through serve(); it stays null in tests that never call serve(), which is why
     * close() checks for null.
     */
    LocalServer server;

    /** The weather and the task server (ServerTimeClient.taskBaseUrl) on a local server. */
    LocalServer serve() throws Exception {
        server = StartApp.serveWeather();
        // taskBaseUrl is static, so the app's task requests (server time, withdraw history) reach
        // the stubbed paths of this server; it must be set before the app is launched.
        ServerTimeClient.taskBaseUrl = server.baseUrl();
        return server;
    }

    @After
    public void close() {
        // DEBUG_MODE is static and outlives the test, so leaving it on would switch on the coin
        // features for later tests.
        ServerConfig.DEBUG_MODE = false;
        if (server != null) {
            server.close();
        }
    }

    /** Polls, moving the main looper's clock on (frames, then what the background posted). */
    static void waitUntil(Callable<Boolean> done) throws Exception {
        // At most 50 rounds, about 5 s in total: each real 100 ms sleep lets background threads
        // finish, and idling runs what they posted and moves the clock for delayed messages.
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Checked once more after the loop, so a timeout fails here.
        assertTrue(done.call());
    }

    static int balance() {
        return AdConfigManager.getBalance().amount;
    }

    static View rowOf(RecyclerView list, int index) {
        // A RecyclerView that has not been laid out has no child views, so it is measured and laid
        // out at a fixed 480x800 before a child is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(index);
    }

    static String text(View root, int id) {
        // The cast assumes the id names a TextView; an id missing from root gives a
        // NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void signButtonMarksTodayAddsTheDayCoinsOnceAndShowsTheRewardDialog() throws Exception {
        // The stubbed server time is the current epoch seconds, so the sign date the app stores
        // equals DayFormatter.today().
        serve().serve("/task/users/time", "{\"error_code\":0,\"data\":" + System.currentTimeMillis() / 1000 + "}");
        MainActivity home = (MainActivity) StartApp.launch();
        int before = balance();
        ServerConfig.DEBUG_MODE = true; // the coin features (sign button, wallet rows) show only in this mode

        home.findViewById(R.id.tv_sign).performClick();
        waitUntil(() -> RewardDialog.isDialogShowing());
        assertTrue(server.requests().contains("/task/users/time"));
        assertEquals(DayFormatter.today(), SignManager.INSTANCE.getSignDate(home));
        // With no earlier sign-in, the reward is the first day's amount, SIGN_MONEY[0].
        assertEquals(before + RewardDialog.SIGN_MONEY[0], balance());
        RewardDialog dialog = home.rewardDialog;
        assertEquals("恭喜你已连续签到1天", dialog.signDayView.getText().toString());
        // The expected text is coins divided by 100f; for example, 30 coins gives "+0.3元".
        assertEquals("+" + RewardDialog.SIGN_MONEY[0] / 100f + "元", dialog.coinTodayView.getText().toString());
        assertEquals(Color.parseColor("#b1b4b2"), dialog.signProgressView.dayOne.dayText.getCurrentTextColor());

        // After the dialog closes, the waits and idles let any pending work run. The second tap
        // must then leave both the balance and the sign count unchanged.
        dialog.sureButton.performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(600);
        home.findViewById(R.id.tv_sign).performClick();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(before + RewardDialog.SIGN_MONEY[0], balance());
        assertEquals(1, SignManager.INSTANCE.getSignCount(home));
    }

    @Test
    public void walletFromHomeAndMeTabShowsBalanceAndCoinRecords() throws Exception {
        serve();
        // 12345 coins issued before launch; the wallet shows them as yuan, 12345 / 100 =
        // "123.45元".
        AdConfigManager.issueMoney(new SignEvent("10001", 12345, "签到", System.currentTimeMillis()));
        MainActivity home = (MainActivity) StartApp.launch();

        home.findViewById(R.id.con_withdraw).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call at the wallet
        // row sees only that row's start.
        assertEquals(WalletActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // Idle and sleep let the selected tab's page appear before con_wallet is clicked.
        ShadowLooper.idleMainLooper();
        Thread.sleep(600);
        home.findViewById(R.id.con_wallet).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), open.getComponent().getClassName());

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, open).setup().get();
        assertEquals("123.45元", text(wallet.getWindow().getDecorView(), R.id.tv_balance));
        wallet.findViewById(R.id.tv_detail).performClick();
        Intent detail = shadowOf(wallet).getNextStartedActivity();
        assertEquals(CoinDetailActivity.class.getName(), detail.getComponent().getClassName());

        Activity records = Robolectric.buildActivity(CoinDetailActivity.class, detail).setup().get();
        RecyclerView list = records.findViewById(R.id.earn_activity_coin_detail_rl);
        // The single record is the sign event issued at the start of this test.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = rowOf(list, 0);
        assertEquals("签到", text(row, R.id.tv_coin_detail_title));
        assertEquals("+12345", text(row, R.id.tv_coin_detail_coin));
    }

    @Test
    public void withdrawHistoryListsPastWithdrawalsOrNone() throws Exception {
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the loading spinner turns forever
        serve().serve("/task/users/withdraw/history", "{\"error_code\":0,\"data\":["
                + "{\"value\":\"0.3\",\"update_time\":\"2026-12-01 10:00\",\"source\":1}]}");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The history loads in the background; waitUntil moves the clock, which the paused
        // choreographer needs before it draws frames.
        waitUntil(() -> history.adapter.getItemCount() == 1);
        View row = rowOf(history.recyclerView, 0);
        assertEquals("限时分红奖励", text(row, R.id.tv_type_name));
        assertEquals("0.3元", text(row, R.id.tv_coin));
        assertEquals("2026-12-01 10:00", text(row, R.id.tv_time));

        server.serve("/task/users/withdraw/history", "{\"error_code\":0,\"data\":[]}");
        HistoryActivity none = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Right after setup, the reply has not arrived yet, so the dialog is still showing; the
        // field becomes null once loading ends.
        assertTrue(none.loadingDialog.isShowing());
        waitUntil(() -> none.loadingDialog == null);
        assertEquals(0, none.adapter.getItemCount());
    }

    @Test
    public void coinsShowAsYuanWithTwoDecimalsAndThousandsCommas() {
        assertEquals("0.05", CoinFormatter.format(5));
        assertEquals("0.42", CoinFormatter.format(42));
        assertEquals("1.00", CoinFormatter.format(100));
        assertEquals("1,234.56", CoinFormatter.format(123456));
        assertEquals("-10.50", CoinFormatter.format(-1050));
    }

    /** Doubling before any sign-in (e.g. from the result page's red packet) pays the first day's coins. */
    @Test
    public void dayRewardBeforeAnySignInIsTheFirstDays() {
        assertEquals(RewardDialog.SIGN_MONEY[0], SignManager.INSTANCE.getDayReward(RuntimeEnvironment.getApplication()));
    }

    /** No task list is loaded, so claiming the new-user red packet fails: the caller still goes on. */
    @Test
    public void redPacketWhoseClaimFailsStillCompletes() {
        boolean[] done = {false};
        // done is asserted without idling the looper, so the callback must run before
        // requestRedPacket returns.
        RedPacketStarter.requestRedPacket(RuntimeEnvironment.getApplication(), () -> done[0] = true);
        assertTrue(done[0]);
    }
}
