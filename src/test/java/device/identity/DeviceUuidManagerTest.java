/*
 * Checks how DeviceUuidManager builds its ids under Robolectric. generateDeviceId fills uuid and
 * deviceId, and getDeviceId gives deviceId back in Base64. The second test forces an older SDK
 * level through ReflectionHelpers and puts the real level back afterwards, so later tests in the
 * same run see the default level.
 */
package device.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.util.Base64;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.device.storage.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceUuidManagerTest {
    @Test
    public void uuidComesFromTheFirstDeviceSourceThatGivesOne() {
        DeviceUuidManager ids = new DeviceUuidManager();
        // uuid and deviceId are read only after generateDeviceId has run on this fresh instance.
        ids.generateDeviceId();
        // API 35: the device identifier step is skipped, the serial is the first source
        assertEquals(UUID.nameUUIDFromBytes(Build.SERIAL.getBytes()).toString(), ids.uuid);
        assertTrue(ids.deviceId.startsWith(Build.SERIAL));
        // NO_WRAP keeps the encoded id free of line breaks and a trailing newline, so the two
        // strings compare exactly.
        assertEquals(Base64.encodeToString(ids.deviceId.getBytes(), Base64.NO_WRAP), ids.getDeviceId());
        assertFalse(ids.isValidId(""));
        assertFalse(ids.isValidId(null));
        // The static DeviceInfo accessor and the singleton must give the same id.
        assertEquals(DeviceUuidManager.getInstance().getDeviceId(), DeviceInfo.getDeviceId());
    }

    @Test
    public void anOlderDeviceWithoutAnIdentifierTakesItsSerialNotItsHardwareAlone() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so this change holds for the whole process until the finally
        // block restores the saved level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N);
        try {
            DeviceUuidManager ids = new DeviceUuidManager();
            ids.generateDeviceId();
            assertEquals(UUID.nameUUIDFromBytes(Build.SERIAL.getBytes()).toString(), ids.uuid);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
