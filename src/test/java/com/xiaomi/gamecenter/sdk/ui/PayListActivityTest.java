/*
 * Starts the pay list activity with a call-model key, an order id and a limit notice text, then
 * checks what the PayCallback stored under that key receives. The outcome depends on three shared
 * states that tests set before start() and tearDown resets: the real-name flag, the HyDJ paid
 * result and the PaySwitchCache flag for "o-1". Each outcome also writes a numbered data collect
 * record, which tracked() looks for. The result trackers, the real-name callback and the flag
 * cache are also driven directly.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.hy.dj.HyDJ;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The pay list checks the limit and the real name, pays the filed order and hands each outcome to the caller's PayCallback. */
@RunWith(RobolectricTestRunner.class)
public class PayListActivityTest {
    /**
     * Each answer is kept as "code:msg" so that one assertion checks both parts.
     */
    private final List<String> results = new ArrayList<>();
    private final PayCallback callback = (code, msg) -> results.add(code + ":" + msg);

    @Before
    public void setUp() {
        // The data collect list is a shared singleton and is cleared before each test, so
        // tracked() cannot find an earlier test's record.
        DataCollectFactory.getInstance().nums.clear();
    }

    @After
    public void tearDown() {
        // Resets all three states, so the next test starts unpaid, without a verified real name
        // and without the limit flag.
        HyDJ.getInstance().paidResult = null;
        MiCommplatform.getInstance().realNameVerified = false;
        PaySwitchCache.resetFlag("o-1");
    }

    private PayListActivity start() {
        // The intent passes key 7, so the callback is stored under 7 before the activity starts.
        CallModel.calls.put(7L, callback);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayListActivity.class)
                .putExtra(PayListActivity.EXTRA_CALL_MODEL_KEY, 7L).putExtra(PayListActivity.EXTRA_ORDER_ID, "o-1")
                .putExtra(PayListActivity.EXTRA_PAY_LIMIT_NOTICE, "limit");
        return Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
    }

    private boolean tracked(int num) {
        return DataCollectFactory.getInstance().nums.stream().anyMatch(n -> n.num == num);
    }

    @Test
    public void aVerifiedUnpaidOrderIsReportedAsAnError() {
        MiCommplatform.getInstance().realNameVerified = true;
        PayListActivity activity = start();
        // With no paid result, the callback gets HyDJ.UNPAID and a message naming the order id.
        assertEquals(HyDJ.UNPAID + ":unpaid o-1", results.get(0));
        assertTrue(tracked(3081));
        assertTrue(activity.isFinishing());
        // Answering removes the callback from CallModel.calls, so an order is answered once.
        assertNull(CallModel.calls.get(7L));
    }

    @Test
    public void aVerifiedPaidOrderIsReportedAsSuccess() {
        MiCommplatform.getInstance().realNameVerified = true;
        HyDJ.getInstance().paidResult = "paid";
        start();
        assertEquals("0:paid", results.get(0));
        assertTrue(tracked(3080));
    }

    @Test
    public void anUnverifiedRealNameEndsTheOrderUnpaid() {
        HyDJ.getInstance().paidResult = "paid";
        PayListActivity activity = start();
        // -1001 arrives even though a paid result is set, because the real name is not verified.
        assertTrue(results.get(0).startsWith("-1001:"));
        // No success record is written on this path.
        assertFalse(tracked(3080));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLimitedOrderWaitsForTheNoticeAndItsCancelEndsWith3106() {
        MiCommplatform.getInstance().realNameVerified = true;
        HyDJ.getInstance().paidResult = "paid";
        PaySwitchCache.setFlag("o-1");
        PayListActivity activity = start();
        // With the limit flag set nothing is answered yet; the notice dialog shows the intent's
        // "limit" text.
        assertTrue(results.isEmpty());
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("limit", shadowOf(notice).getMessage().toString());
        // The cancel button is clicked, and the answer arrives once the main looper has run.
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.get(0).startsWith("3106:"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledLimitCodeIsTrackedApart() {
        PayListActivity activity = start();
        // start() already answered -1001 and removed the callback (the real name is unverified by
        // default), so it is stored again.
        CallModel.calls.put(7L, callback);
        // Code 185 gets its own record in each tracker: 3085 here and 3082 below.
        new PayListPayResultTracker(activity).onError(185, "cancel");
        assertTrue(tracked(3085));
        new PayListPayStatusTracker(activity).onError(185, "cancel");
        assertTrue(tracked(3082));
        // The answer is at index 1 because start() put -1001 at index 0.
        assertEquals("185:cancel", results.get(1));
    }

    @Test
    public void leavingTheListEndsTheOrderAsUnverified() {
        PaySwitchCache.setFlag("o-1");
        PayListActivity activity = start();
        // Backing out of the limited order ends it with the same -1001 as an unverified real name.
        activity.onBackPressed();
        assertTrue(results.get(0).startsWith("-1001:"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void realNameCallbackAnswersTheGameWithTheRequestCode() {
        PayListActivity activity = start();
        CallModel.calls.put(7L, callback);
        List<String> game = new ArrayList<>();
        // onFailure answers the game's listener with the request code 12, removes the pay callback
        // and finishes the activity.
        new PayListRealNameCallback(activity, (code, msg) -> game.add(String.valueOf(code)), 12).onFailure();
        assertEquals("12", game.get(0));
        assertFalse(CallModel.calls.containsKey(7L));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchFlagsAreCachedAndTracked() {
        // An unset key reads false and writes record 2092; once set it reads true and writes 2094.
        assertFalse(PaySwitchCache.checkFlag(false, "k"));
        assertTrue(tracked(2092));
        PaySwitchCache.setFlag("k");
        assertTrue(PaySwitchCache.checkFlag(true, "k"));
        assertTrue(tracked(2094));
        // resetFlag clears the key again; tearDown resets "o-1" the same way.
        PaySwitchCache.resetFlag("k");
        assertFalse(PaySwitchCache.checkFlag(false, "k"));
    }
}
