/*
 * Checks remote configuration handling and the upload gate. RemoteConfigManager supplies upload
 * intervals per priority, CloudControlManager takes pushed entries into a switch map and schedules
 * one delayed request on its handler, ConfigCache clamps sample rates and returns defaults for
 * unknown entries, and TrackerSwitch turns a priority index into a delay and reports network
 * state. The pushed config is handled off the test thread, so await polls a condition until it
 * holds or about five seconds pass.
 */
package com.xiaomi.onetrack.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import obfuscation.strings.runtime.decoding.impl.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /**
     * Checks at most 500 times with 10 ms sleeps, then asserts once more, so a timeout fails on
     * the condition's final value.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    // without a common config the upload intervals per priority are the defaults
    @Test
    public void defaultUploadIntervals() {
        // Priorities 1, 2 and 3 map to 1 s, 15 s and 15 min, given in milliseconds.
        Map<Integer, Integer> intervals = RemoteConfigManager.getIntervals();
        assertEquals(Integer.valueOf(1000), intervals.get(1));
        assertEquals(Integer.valueOf(15000), intervals.get(2));
        assertEquals(Integer.valueOf(900000), intervals.get(3));
    }

    // a pushed newer version schedules one delayed request for that entry, which then runs and clears its mark
    @Test
    public void pushedVersionSchedulesOneRequest() throws Exception {
        // The push wraps one entry, holding a text value and the number 3, in an array under a
        // single key.
        JSONObject item = new JSONObject().put(StringDecoder.downloader(new byte[0], 29), "cloud-1")
                .put(StringDecoder.downloader(new byte[0], 80), 3);
        JSONObject pushed = new JSONObject().put(StringDecoder.downloader(new byte[0], 216), new JSONArray().put(item));
        CloudControlManager.updateConfig(pushed);
        // The request waits on the handler as message 0 while the switch map holds one mark for
        // the entry.
        await(() -> CloudControlManager.getHandler().hasMessages(0));
        assertEquals(1, CloudControlManager.getSwitchMap().size());
        // Applying the same push again through the update task still leaves one mark, so a
        // duplicate adds no entry.
        new ConfigUpdateTask(pushed).run();
        assertEquals(1, CloudControlManager.getSwitchMap().size());

        // Advancing the main looper 31 minutes lets the delayed request run; the mark clears after
        // that, so the test polls until the map is empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        await(() -> CloudControlManager.getSwitchMap().isEmpty());
    }

    // sample rates are 0..100 and fall back to 100; lookups of unknown entries give the defaults
    @Test
    public void valueLookupRules() throws Exception {
        String rateKey = app.support.strings.codec.decoder.StringDecoder.downloader(new byte[]{}, 247);
        assertEquals(40, ConfigCache.getPercentage(new JSONObject().put(rateKey, 40)));
        // 40 is kept as is, while the out-of-range 140 and a missing key both give 100.
        assertEquals(100, ConfigCache.getPercentage(new JSONObject().put(rateKey, 140)));
        assertEquals(100, ConfigCache.getPercentage(new JSONObject()));
        ConfigCache cache = ConfigCache.getInstance();
        // An empty or unknown name gives rate 100, getBooleanOr returns the passed default true,
        // and getString returns the empty string.
        assertEquals(100, cache.getRate("", "k"));
        assertEquals(100, cache.getRate("unknown", "k"));
        assertTrue(cache.getBooleanOr("unknown", "k", "f", true));
        assertEquals("", cache.getString("unknown"));
    }

    // the upload delay per priority follows the intervals, 60 s when unknown, none in debug; no network closes the gate
    @Test
    public void uploadGate() {
        // Index 0 gets priority 1's 1000 ms and index 2 gets priority 3's 900000 ms, so the index
        // is the priority minus one; index 7 has no interval and gets 60000 ms.
        assertEquals(1000, TrackerSwitch.getRetryDelay(0));
        assertEquals(900000, TrackerSwitch.getRetryDelay(2));
        assertEquals(60000, TrackerSwitch.getRetryDelay(7));
        // Logger2.debug is static, so the finally block resets it to keep later tests from seeing
        // zero delays.
        Logger2.debug = true;
        try {
            assertEquals(0, TrackerSwitch.getRetryDelay(1));
        } finally {
            Logger2.debug = false;
        }
        // Robolectric starts with an active network, so the gate begins open.
        assertTrue(TrackerSwitch.checkNetwork());
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(TrackerSwitch.checkNetwork());
    }
}
