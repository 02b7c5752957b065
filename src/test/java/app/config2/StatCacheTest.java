/*
 * Checks that StatCache builds a record map from a numeric code, a slot name and a detail, with
 * the detail kept among the map's values.
 */
package app.config2;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StatCacheTest {
    @Test
    public void recordCarriesTheDetail() {
        HashMap<String, Object> record = StatCache.getInstance().buildRecord(2, "banner", "shown");
        assertTrue(record.containsValue("shown"));
    }
}
