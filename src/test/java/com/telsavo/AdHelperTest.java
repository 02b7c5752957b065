/*
 * Exercises the static ad helper against the AdManager3 and AdManager singletons. Requests are
 * submitted and counted, one is posted as ready through the main looper, a response is recorded,
 * and one request is discarded. The steps run in order and each one depends on the count left by
 * the one before. A second test checks that the ad activity is started from the activity in front.
 */
package com.telsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adactivity.TransparentAdActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adsdk.core.manager.ads.AdManager;
import adsdk.core.manager.ads.AdManager3;
import host.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    @Test
    public void requestsAreKeptMarkedReadyAndAnswered() {
        AdManager3.getInstance().clear();
        // Valid JSON is accepted with 1 and unparseable text is refused with 0, so only banner1 is
        // kept here.
        assertEquals(1, AdHelper.submitIfValid("{\"adId\":\"banner1\"}"));
        assertEquals(0, AdHelper.submitIfValid("not json"));
        AdHelper.sendToService("{\"adId\":\"reward2\"}");
        // banner1 from submitIfValid plus reward2 from sendToService gives 2; the refused text is
        // not counted.
        assertEquals(2, AdHelper.getCount());
        assertEquals(0, AdHelper.reportAdStatus("banner", "b1"));

        AdHelper.postReadyAd("banner1");
        // postReadyAd takes effect through the main looper, so the looper is advanced 100 ms
        // before ready is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(AdManager3.getInstance().ready.contains("banner1"));
        assertEquals(1, AdHelper.getStatusCode(1));

        AdHelper.handleResponse(200, "{\"ok\":1}");
        assertEquals("200 {\"ok\":1}", AdManager.getInstance().lastResponse);
        AdHelper.discardAd("banner1");
        // Discarding banner1 drops the count from 2 to 1, leaving reward2.
        assertEquals(1, AdHelper.getCount());
        assertTrue(AdHelper.isMainThread());
        assertTrue(AdHelper.collectStats().size() > 0);
    }

    @Test
    public void adActivityIsOpenedFromTheActivityInFront() {
        // setup() brings the game activity to the front, so openAdActivity starts from it and the
        // started intent can be read from its shadow.
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        AdHelper.openAdActivity("reward2");
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(TransparentAdActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
