/*
 * Checks AnalyticsSettings: compress and gunzip round-trip text, parseSettings fills a map from
 * JSON, updateEventParams stores event parameters, incrementInt keeps running counters and
 * markInitialized stamps AppState.
 */
package app.sdk.config.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.sdk.config.app.state.AppState;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsSettingsTest {
    @Test
    public void gzippedConfigComesBackAndBrokenDataGivesNull() {
        AnalyticsSettings settings = AnalyticsSettings.getInstance();
        byte[] packed = settings.compress("{\"interval\":30}");
        assertEquals("{\"interval\":30}", new String(AnalyticsSettings.gunzip(packed)));
        // Input that is not gzip gives null rather than an exception.
        assertNull(AnalyticsSettings.gunzip("not gzip".getBytes()));
    }

    @Test
    public void settingsParamsAndCountersAreKept() {
        AnalyticsSettings settings = new AnalyticsSettings();
        settings.parseSettings("{\"interval\":30,\"enabled\":true}");
        // Bad JSON leaves the earlier two entries in place, which the size check below confirms.
        settings.parseSettings("not json");
        assertEquals(30, settings.settings.get("interval"));
        assertEquals(2, settings.settings.size());
        Map<String, Object> params = new HashMap<>();
        params.put("level", 3);
        settings.updateEventParams(params);
        assertEquals(params, settings.eventParams);
        // Counters start at zero: 0 plus 3 gives 3, then 3 plus 2 gives 5.
        assertEquals(3, settings.incrementInt("opened", 3));
        assertEquals(5, settings.incrementInt("opened", 2));
        settings.markInitialized();
        assertTrue(AppState.getInstance().initialized > 0L);
    }
}
