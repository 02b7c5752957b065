/*
 * Tests PrefsStore, a static key-value store backed by MMKV, which relies on application start-up
 * having initialised it. Values of each type must read back, absent keys must return the given
 * default, and remove and clear must drop keys. One test also parses every file in MMKV's root
 * folder as Java properties and expects one of them to hold the saved token.
 */
package app.asset.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {
    @Test
    public void startInitsStoreAndValuesRoundTrip() {
        // App.onCreate (the start) has run PrefsStore.init
        PrefsStore.putString("city", "Hangzhou");
        PrefsStore.putInt("count", 7);
        // The value is larger than an int can hold, so reading it back shows it was not narrowed.
        PrefsStore.putLong("since", 123456789012L);
        PrefsStore.putBoolean("agreed", true);
        PrefsStore.putFloat("ratio", 1.5f);
        assertEquals("Hangzhou", PrefsStore.getString("city", ""));
        assertEquals(7, PrefsStore.getInt("count", 0));
        assertEquals(123456789012L, PrefsStore.getLong("since", 0));
        assertTrue(PrefsStore.getBoolean("agreed", false));
        assertEquals(1.5f, PrefsStore.getFloat("ratio", 0f), 0f);
        assertEquals(9, PrefsStore.getInt("missing", 9));
    }

    @Test
    public void valuesAreKeptInAFileOfTheFilesFolder() throws Exception {
        PrefsStore.putString("token", "abc");
        Properties onDisk = new Properties();
        boolean found = false;
        // Each file is parsed as properties, and found is OR-ed, so a match in any one file is
        // enough.
        for (File file : new File(MMKV.getRootDir()).listFiles()) {
            try (FileInputStream in = new FileInputStream(file)) {
                onDisk.clear();
                onDisk.load(in);
            }
            found |= "abc".equals(onDisk.getProperty("token"));
        }
        assertTrue(found);
    }

    @Test
    public void removeAndClear() {
        PrefsStore.putString("a", "1");
        PrefsStore.putString("b", "2");
        PrefsStore.remove("a");
        assertFalse(PrefsStore.contains("a"));
        assertTrue(PrefsStore.contains("b"));
        PrefsStore.clear();
        assertFalse(PrefsStore.contains("b"));
    }
}
