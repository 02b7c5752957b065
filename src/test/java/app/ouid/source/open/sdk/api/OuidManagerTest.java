/*
 * Checks OuidManager's start-up guard and how it answers when the device has no identifier
 * provider, as under Robolectric.
 */
package app.ouid.source.open.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ouid.source.query.cache.OuidApi;

@RunWith(RobolectricTestRunner.class)
public class OuidManagerTest {
    @Test
    public void ouidNeedsInitAndIsAbsentWithoutTheIdentifierProvider() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            // Asking before init throws a RuntimeException with this exact message.
            OuidManager.getOuid(context);
            fail();
        } catch (RuntimeException e) {
            assertEquals("SDK Need Init First!", e.getMessage());
        }
        OuidManager.init(context);
        // init returns normally yet isInit stays false, and both the manager and OuidApi then
        // answer null or unavailable instead of throwing.
        assertFalse(OuidManager.isInit());
        assertNull(OuidManager.getOuid(context));
        assertFalse(OuidApi.isAvailable(context));
        assertNull(OuidApi.getOuid(context));
    }
}
