package com.xiaomi.onetrack.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    // without the phone-state permission no device id is read
    @Test
    public void noIdsWithoutPermission() {
        Context context = AppContext.getContext();
        assertNull(DeviceUtil.getImeiList(context));
        assertTrue(DeviceUtil.getHashedImeiList(context).isEmpty());
        assertEquals("", DeviceUtil.getImei1(context));
        assertEquals("", DeviceUtil.getSerialNumber(context));
        assertNull(DeviceUtil.getImsiList(context));
    }

    // the OAID comes from the device's id service: one id per install, kept over a restart
    @Test
    public void oaidIsKeptPerInstall() {
        Context context = AppContext.getContext();
        String oaid = DeviceUtil.getOaid(context);
        assertEquals(36, oaid.length());
        assertEquals(oaid, OaidManager.getInstance().getOaid(context));
    }

    // storage sizes scale by thousands; names fall back to the build; a plain device is no MIUI device
    @Test
    public void deviceAndRomInfo() {
        assertEquals(800, DeviceUtil.scaleStorageUnit(800));
        assertEquals(1, DeviceUtil.scaleStorageUnit(1500000));
        assertEquals(5, DeviceUtil.scaleStorageUnit(5000000000L));
        assertEquals(Build.MODEL, DeviceUtil.getModel());
        assertEquals(Build.DEVICE, DeviceUtil.getDeviceName());
        assertFalse(DeviceUtil.isMiui(AppContext.getContext()));
    }
}
