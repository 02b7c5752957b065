/*
 * Checks that the device-id lookup is one instance per process and that the default provider
 * returns the same id as that cached lookup.
 */
package com.xiaomi.ad.common.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device-id provider hands out the id that the reflective lookup cached once. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    @Test
    public void providerGivesTheCachedLookup() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceIdLookup lookup = DeviceIdLookup.getInstance(context);
        // A second getInstance returns the very same object, so the provider and the lookup share
        // one cached id.
        assertSame(lookup, DeviceIdLookup.getInstance(context));
        assertEquals(lookup.getDeviceId(), new DefaultDeviceIdProvider().getDeviceId(context));
    }
}
