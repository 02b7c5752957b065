/*
 * Checks TrackerManager against a real launch of GameActivity. A UsageTracker put into its
 * trackers map must have its foreground time cleared when the activity is created, and its resume
 * time set when it resumes. A second test covers EventCounter, which keeps only a non-null
 * callback and only a non-empty list, and passes events through it and through the manager.
 */
package app.cache.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import host.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class TrackerManagerTest {
    @Test
    public void lifecycleOfLaunchActivityReachesTrackers() {
        UsageTracker tracker = new UsageTracker();
        TrackerManager.getInstance().trackers.put(1, tracker);
        try {
            tracker.foregroundMillis = 1234L;
            // the launch activity's create clears the trackers; its resume starts timing
            GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
            assertEquals(0L, tracker.foregroundMillis);
            assertTrue(tracker.resumedAt > 0L);
            activity.finish();
        } finally {
            // The manager is a singleton, so the tracker is removed in finally even when an
            // assertion fails.
            TrackerManager.getInstance().trackers.clear();
        }
    }

    @Test
    public void cacheKeepsOnlyRealCallbackAndNonEmptyList() {
        EventCounter store = new EventCounter();
        CacheEvents.Callback callback = (event, attr) -> { };
        store.setCallback(callback);
        store.setCallback(null);
        assertSame(callback, store.callback);
        store.storeList(new ArrayList<>(Collections.singletonList("install")));
        store.storeList(new ArrayList<>());
        // The later empty list is expected not to replace the earlier one.
        assertEquals(Collections.singletonList("install"), store.cachedList);
        HashMap<String, String> attr = new HashMap<>();
        // These two event calls only need to finish without throwing.
        store.onEvent("other", attr);
        TrackerManager.getInstance().event("other", attr);
    }
}
