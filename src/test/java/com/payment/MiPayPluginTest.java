/*
 * Drives MiPayPlugin against a MiCommplatform whose account, pay code and reports the tests set
 * directly and restore after each test. With an account, sign-in succeeds and stores the uid in
 * UserManager and the session on the plugin. Without one, LOGIN_FAILED reaches every waiting
 * caller within a second of main-looper time. Payments finish through the setOnBasePayFinish
 * listener with a status code, and an order is reported to the platform only when it reaches the
 * platform. The plugin's scheduler is shut down after each test.
 */
package com.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.task.account.UserManager;
import app.core.task.sdk.PayOrder;
import host.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class MiPayPluginTest {
    /**
     * Orders passed to the finish listener, in the order the plugin finished them.
     */
    private final List<PayOrder> finished = new ArrayList<>();
    private final MiPayPlugin plugin = new MiPayPlugin();

    @Before
    public void listen() {
        plugin.setOnBasePayFinish(finished::add);
    }

    @After
    public void reset() {
        // The scheduler belongs to this plugin instance; shutting it down ends pending tasks so
        // none outlive the test.
        plugin.scheduler.shutdownNow();
        // The platform object is a singleton shared by all tests, so it is put back to no account,
        // a failing pay code and no reports.
        MiCommplatform.getInstance().account = null;
        MiCommplatform.getInstance().payCode = MiCommplatform.PAY_FAILED;
        MiCommplatform.getInstance().reports.clear();
    }

    /**
     * Turns each login outcome into a string: "ok" or "failed" with the code.
     */
    private static MiPayPlugin.LoginCallback into(List<String> results) {
        return new MiPayPlugin.LoginCallback() {
            public void onLoginFailed(int resultCode, String resultMsg) {
                results.add("failed " + resultCode);
            }

            public void onLoginSuccess(String message) {
                results.add("ok");
            }
        };
    }

    @Test
    public void signInKeepsTheAccountAndAFailureIsToldOnceLater() {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        plugin.doLoginFlow(game, into(results));
        // The failure is not reported synchronously.
        assertTrue(results.isEmpty());
        // One second of looper time is enough for the failure to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("failed " + MiCommplatform.LOGIN_FAILED, results.get(0));

        MiCommplatform.getInstance().account = new MiAccountInfo("u42", "Ann", "s1");
        // With an account present, a second sign-in succeeds once the looper runs.
        plugin.doLoginFlow(game, into(results));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok", results.get(1));
        assertTrue(MiPayPlugin.isLoggedIn(plugin));
        assertEquals("u42", UserManager.getInstance().getUser().getUid());
        // The session id from the account is kept on the plugin.
        assertEquals("s1", MiPayPlugin.getSessionId(plugin));
    }

    @Test
    public void aSecondLoginFailingWhileTheFirstFailureWaitsIsToldToo() {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        plugin.doLoginFlow(game, into(first));
        // The second login starts while the first failure is still pending.
        plugin.doLoginFlow(game, into(second));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("failed " + MiCommplatform.LOGIN_FAILED), first);
        // Each caller hears exactly one failure: none is dropped and none is repeated.
        assertEquals(List.of("failed " + MiCommplatform.LOGIN_FAILED), second);
    }

    /** The game creates the plug-in and inits it from its screen: sign-in starts by itself. */
    private Activity initFromTheGame() throws InterruptedException {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        plugin.init(game);
        // Polls in real time, up to 50 × 100 ms = 5 s, because init does not wait for sign-in; it
        // stops as soon as a login is in progress or done.
        for (int i = 0; i < 50 && !MiPayPlugin.isLoginInProgress(plugin) && !MiPayPlugin.isLoggedIn(plugin); i++) {
            Thread.sleep(100);
        }
        return game;
    }

    @Test
    public void initSignsInWithThePlatformAccount() throws InterruptedException {
        MiCommplatform.getInstance().account = new MiAccountInfo("u7", "Bo", "s7");
        initFromTheGame();
        assertTrue(MiPayPlugin.isLoggedIn(plugin));
        assertEquals("u7", MiPayPlugin.getUid(plugin));
    }

    @Test
    public void initWithoutAnAccountStaysSignedOut() throws InterruptedException {
        initFromTheGame();
        // Without an account, sign-in is still pending after polling.
        assertTrue(MiPayPlugin.isLoginInProgress(plugin));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(MiPayPlugin.isLoggedIn(plugin));
        // The failure leaves the plugin signed out with no uid.
        assertEquals(null, MiPayPlugin.getUid(plugin));
    }

    @Test
    public void paymentAnswersUnpaidUnlessSetAndEachOrderIsReported() {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        plugin.pay(game, new PayOrder("o0", "gem", ""));
        // A plain pay finishes this order with status -2.
        assertEquals(-2, finished.get(0).getStatus());

        plugin.payWithMiSdkInstanceFlow(game, new PayOrder("o1", "gem", "p"), true);
        // With the default failing pay code the order finishes with status 1 and is reported as
        // not delivered.
        assertEquals(1, finished.get(1).getStatus());
        assertFalse(MiCommplatform.getInstance().reports.get(0).delivery);

        // Pay code 0 makes the platform succeed: status 0 and a delivered report.
        MiCommplatform.getInstance().payCode = 0;
        plugin.payWithMiSdkInstanceFlow(game, new PayOrder("o2", "gem", "p"), true);
        assertEquals(0, finished.get(2).getStatus());
        assertTrue(MiCommplatform.getInstance().reports.get(1).delivery);

        plugin.payWithMiSdkInstanceFlow(game, new PayOrder("o3", null, "p"), true);
        // An order with no second field finishes with -3 and is never reported, so the report
        // count stays at 2.
        assertEquals(-3, finished.get(3).getStatus());
        assertEquals(2, MiCommplatform.getInstance().reports.size());
    }

    @Test
    public void confirmedExitEndsTheGameWhenSignedIn() {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // the fee-info file name is hidden, so init stops short of ready, but the exit flow is set
        assertFalse(plugin.init(game));
        // Forces the signed-in state without going through sign-in.
        MiPayPlugin.setLoggedIn(plugin, true);
        game.onBackPressed();
        assertTrue(game.isFinishing());
        // After a confirmed exit the game finishes and the exit prompt is not left showing.
        assertFalse(MiPayPlugin.isExitShowing(plugin));
    }
}
