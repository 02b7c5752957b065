/*
 * Sends an event with an integer parameter through the reporter and checks that the installed
 * adapter logs it as the map {level=7}.
 */
package com.talvelia;

import static org.junit.Assert.assertTrue;

import com.ixredor.track.Plugins;
import com.lr.aff.AnalyticsAdapter;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {
    @Test
    public void valuesAreSentAsText() throws Exception {
        // The adapter is installed before the call so that the plugin log exists to be read back.
        Plugins.use(new AnalyticsAdapter());
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", 7);
        AnalyticsReporter.trackEvent("level_up", params);
        assertTrue(Plugins.logged("MobclickAgent").contains("onEventObject level_up {level=7}"));
    }
}
