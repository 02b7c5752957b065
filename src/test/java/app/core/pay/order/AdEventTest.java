/*
 * Checks the age-based payment limit in AdEvent. limitAt builds a check with a given level and
 * running total, tryReward tests one more amount against it, and recordAd adds paid records to the
 * total and reports them through Decoder.callback. The AdConfig switch and the callback are shared
 * statics, so reset restores both after every test.
 */
package app.core.pay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.decode.decode.config.AdConfig;
import app.core.decode.text.order.Decoder;

@RunWith(RobolectricTestRunner.class)
public class AdEventTest {
    @After
    public void reset() {
        AdConfig.getInstance().enabled = true;
        Decoder.callback = null;
    }

    /**
     * Each call gives a fresh check, so a total never leaks from one case into the next.
     */
    private AdEvent limitAt(int level, int total) {
        AdEvent limit = new AdEvent();
        limit.init("pay_limit_test");
        limit.level = level;
        limit.total = total;
        return limit;
    }

    @Test
    public void limitIsSkippedWhileSwitchedOff() {
        AdConfig.getInstance().enabled = false;
        assertFalse(limitAt(10, 0).tryReward(100000));
    }

    @Test
    public void limitsFollowTheAgeLevel() {
        // the local switch starts on: a fresh check already holds the limit
        assertTrue(limitAt(-2, 0).tryReward(1));
        assertTrue(limitAt(7, 0).tryReward(1));
        // At level 10 the rows show two bounds: 15000 plus 5000 reaches 20000 and passes, 15001
        // plus 5000 gives 20001 and is held, and a single 5001 is held even from zero.
        assertFalse(limitAt(10, 15000).tryReward(5000));
        assertTrue(limitAt(10, 0).tryReward(5001));
        assertTrue(limitAt(10, 15001).tryReward(5000));
        // At level 16 a total reaching 40000 passes, while 40001 at level 17 is held; level 18
        // lets even 1000000 through.
        assertFalse(limitAt(16, 30000).tryReward(10000));
        assertTrue(limitAt(17, 30001).tryReward(10000));
        assertFalse(limitAt(18, 0).tryReward(1000000));
    }

    @Test
    public void blockedPaymentShowsTheDialog() {
        assertTrue(limitAt(12, 19000).tryReward(2000));
        // Idling the main looper runs any posted work before the latest dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void successfulPayCountsOnceAndIsReported() {
        int[] reported = {0};
        Decoder.callback = new Decoder.Callback() {
            public void report(int cents) {
                reported[0] += cents;
            }

            public int getCount() {
                return reported[0];
            }
        };
        AdEvent limit = limitAt(10, 0);
        PageRecord pay = new PageRecord();
        pay.reward = 500;
        limit.recordAd(pay);
        PageRecord failed = new PageRecord();
        // Type 1 keeps this record out of the count: its 700 reaches neither the callback nor the
        // total.
        failed.type = 1;
        failed.reward = 700;
        limit.recordAd(failed);
        assertEquals(500, reported[0]);
        assertEquals(500, limit.getTotal());
    }
}
