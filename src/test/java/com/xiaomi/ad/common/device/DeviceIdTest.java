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
        d lookup = d.b(context);
        assertSame(lookup, d.b(context));
        assertEquals(lookup.a(), new c().a(context));
    }
}
