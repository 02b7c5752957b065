/*
 * Drives one adapter through create, resume and pause on a Robolectric-built ad screen. After each
 * call it checks the EventTracker singleton's timestamps. It then passes a common parameter map
 * and a custom user id, and reads both back from the EventConfig singleton.
 */
package com.talmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tracker.core.analytics.internal.config.EventConfig;
import tracker.core.analytics.internal.event.EventTracker;
import tracker.core.analytics.internal.event.AdScreen;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterTest {
    @Test
    public void lifecycleAndParametersGoToTheTracker() {
        AdAdapter adapter = new AdAdapter();
        AdScreen ad = Robolectric.buildActivity(AdScreen.class).get();
        // Both singletons outlive the test, so resumeTime is zeroed first; otherwise the later
        // positive check could pass on a value left by an earlier run.
        EventTracker.getInstance().resumeTime = 0;
        adapter.onCreate(ad);
        assertTrue(EventTracker.getInstance().lastVisibleTime > 0);
        adapter.onResume(ad);
        assertTrue(EventTracker.getInstance().resumeTime > 0);
        adapter.onPause(ad);
        // onPause must bring resumeTime back to exactly 0, not just lower it.
        assertEquals(0, EventTracker.getInstance().resumeTime);
        HashMap<String, Object> common = new HashMap<>();
        common.put("channel", "store");
        adapter.trackCommonParameter(common);
        adapter.trackCustomParameter("player9");
        // The event name "any" and 0 are arbitrary; the common "channel" entry must appear in the
        // params returned for them.
        assertEquals("store", EventConfig.getInstance().getEventParams("any", 0).get("channel"));
        assertEquals("player9", EventConfig.getInstance().userId);
    }
}
