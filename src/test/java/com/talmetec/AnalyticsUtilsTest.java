/*
 * Installs the plugin adapter and sends calls through the analytics helper, then reads the text
 * each plugin logged. A JSON event must arrive as a flattened map and an empty JSON string must
 * log nothing. A level start must reach the second plugin's log.
 */
package com.talmetec;

import static org.junit.Assert.assertTrue;

import com.ixredor.track.Plugins;
import com.lr.aff.AnalyticsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsUtilsTest {
    @Test
    public void jsonEventIsFlattenedForThePlugins() throws Exception {
        Plugins.use(new AnalyticsAdapter());
        AnalyticsUtils.recordEventWithJson("shop", "{\"item\":\"gem\",\"n\":2}");
        AnalyticsUtils.recordEventWithJson("shop_empty", "");
        AnalyticsUtils.startLevel3("4");
        String log = Plugins.logged("MobclickAgent");
        // A HashMap prints its entries in no fixed order, so both key orders are accepted.
        assertTrue(log.contains("onEventObject shop {n=2, item=gem}") || log.contains("onEventObject shop {item=gem, n=2}"));
        assertTrue(!log.contains("shop_empty"));
        assertTrue(Plugins.logged("UMGameAgent").contains("startLevel 4"));
    }
}
