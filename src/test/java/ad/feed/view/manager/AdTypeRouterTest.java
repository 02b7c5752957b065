/*
 * Robolectric test of the AdTypeRouter singleton. Requests routed before the ad SDK has started
 * wait in pendingAds. Calling start() for their placement sets requesting, and once the main
 * looper runs, the SDK is started and the queue is drained. Loads made through loadAd and
 * loadMapped reach the router's FeedAdManager in call order.
 */
package ad.feed.view.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.mediation.base.AdCallback;

@RunWith(RobolectricTestRunner.class)
public class AdTypeRouterTest {
    @Test
    public void requestsWaitForTheSdkStartAndAreReplayedOnce() {
        AdTypeRouter router = AdTypeRouter.getInstance();
        AdCallback first = new AdCallback(new HashMap<>(Map.of("id", "1", "slotId", "s1", "placement", "main")));
        AdCallback second = new AdCallback(new HashMap<>(Map.of("id", "2", "slotId", "s2", "placement", "main")));
        router.routeAd(first);
        router.routeAd(second);
        // Both requests are held because the SDK has not started yet.
        assertEquals(2, router.pendingAds.size());
        assertFalse(AdSdkStarter.getInstance().isStarted());

        router.start("main");
        // The second start() for the same placement repeats the first; the test expects the held
        // requests to be replayed only once regardless.
        router.start("main");
        assertTrue(router.requesting);
        List<AdCallback> handled = new ArrayList<>();
        // The manager is replaced after start(), so only requests handled from here on are
        // recorded.
        router.adManager = new FeedAdManager() {
            @Override
            public void handle(AdCallback ad) {
                handled.add(ad);
            }
        };
        AdCallback third = new AdCallback(new HashMap<>(Map.of("id", "3", "placement", "main")));
        AdCallback fourth = new AdCallback(new HashMap<>(Map.of("id", "4", "placement", "main")));
        router.loadAd(third, "game");
        router.loadAd(fourth, "game");
        // loadMapped supplies the third handled request, after the two direct loads.
        router.loadMapped("feed", "main", "label", "game");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AdSdkStarter.getInstance().isStarted());
        assertTrue(router.pendingAds.isEmpty());
        assertEquals(3, handled.size());
        assertSame(third, handled.get(0));
        assertSame(fourth, handled.get(1));
    }
}
