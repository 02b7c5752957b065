/*
 * Checks the JsonUtil getters. getString turns a number into its text and gives the default for a
 * missing key. getInt gives the default when the key is missing or when its value is not a number,
 * as with "big".
 */
package app.asset.crypto;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {
    @Test
    public void gettersFallBackToDefaults() throws Exception {
        JSONObject json = new JSONObject("{\"name\":\"ad\",\"count\":3,\"size\":\"big\",\"nil\":null}");
        assertEquals("ad", JsonUtil.getString(json, "name", "-"));
        assertEquals("3", JsonUtil.getString(json, "count", "-"));
        assertEquals("-", JsonUtil.getString(json, "absent", "-"));
        assertEquals(3, JsonUtil.getInt(json, "count", -1));
        assertEquals(-1, JsonUtil.getInt(json, "size", -1));
        assertEquals(-1, JsonUtil.getInt(json, "absent", -1));
    }
}
