/*
 * Checks AnalyticsAdapter on its own, reading its output through Plugins.logged. Session calls are
 * dropped until init, and events drop entries whose value is null. The four pay source values are
 * mapped to fixed logged values.
 */
package com.lr.aff;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixredor.track.Plugins;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAdapterTest {
    @Test
    public void sessionCallsWaitForInitAndEventsDropEmptyValues() {
        AnalyticsAdapter adapter = new AnalyticsAdapter();
        // Before init, onResume logs nothing.
        adapter.onResume(null);
        assertFalse(Plugins.logged("MobclickAgent").contains("onResume"));
        assertTrue(adapter.init(RuntimeEnvironment.getApplication()));
        adapter.onResume(null);
        assertTrue(Plugins.logged("MobclickAgent").contains("onResume"));
        HashMap<String, String> params = new HashMap<>();
        params.put("a", "1");
        params.put("b", null);
        // The null-valued entry b is dropped, so the event logs only {a=1}.
        adapter.event(RuntimeEnvironment.getApplication(), "open", params);
        assertTrue(Plugins.logged("MobclickAgent").contains("onEventObject open {a=1}"));
    }

    @Test
    public void paySourcesAreMappedToUmengRanges() {
        AnalyticsAdapter adapter = new AnalyticsAdapter();
        adapter.pay(1.0, 2.0, 5);
        adapter.pay(1.0, 2.0, 120);
        adapter.pay(1.0, 2.0, 150);
        adapter.pay(1.0, "gem", 1, 2.0, 29);
        String log = Plugins.logged("UMGameAgent");
        assertTrue(log.contains("pay 1.0 2.0 25\n"));
        assertTrue(log.contains("pay 1.0 2.0 70\n"));
        assertTrue(log.contains("pay 1.0 2.0 1\n"));
        // Sources 5, 120 and 150 log as 25, 70 and 1, and the item form logs 29 as 49; the mapping
        // is a lookup, not a fixed offset.
        assertTrue(log.contains("pay 1.0 gem 1 2.0 49\n"));
    }
}
