/*
 * Tests ConfigLoader, which reads config files from a zip package extracted into the app's files
 * directory, or from plain assets when there is no package. writeExtractedPackage builds such a
 * zip, with two slot XML files and one JSON file, at the path getConfigFileName gives. The tests
 * read single entries, whole folders and filtered folders from it. The static state field steers
 * which source is used, so the @After hook resets it. The last test checks the package-name length
 * rule and the byte and key helpers.
 */
package app.asset.config.store.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetState() {
        // state is static and shared by every test in the class, so a value left set would change
        // how the next test loads.
        ConfigLoader.state = 0;
    }

    /** Writes the config package as ConfigLoader extracts it: a zip at filesDir + package name. */
    private void writeExtractedPackage() throws Exception {
        // The package name is appended straight onto filesDir's path, with no separator added
        // here.
        String zip = context.getFilesDir().getAbsolutePath() + ConfigLoader.getConfigFileName(context);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            String[][] entries = {{"ads/slots/banner.xml", "<slot id=\"1\">\n</slot>\n"},
                    {"ads/slots/splash.xml", "<slot id=\"2\"/>"}, {"agents/wx.json", "{}"}};
            for (String[] entry : entries) {
                out.putNextEntry(new ZipEntry(entry[0]));
                out.write(entry[1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
    }

    @Test
    public void readsEntriesAndFoldersOfTheExtractedPackage() throws Exception {
        writeExtractedPackage();
        // The newlines of the two-line banner entry are expected to be dropped, so it comes back
        // as one line.
        assertEquals("<slot id=\"1\"></slot>", ConfigLoader.readConfig(context, "ads/slots/banner.xml"));
        // state is set to 2 by hand before the folder calls, which the assertions expect to read
        // their entries from the zip.
        ConfigLoader.state = 2;
        List<String> folder = ConfigLoader.loadAssetList(context, "ads/slots");
        assertEquals(Arrays.asList("<slot id=\"1\"></slot>", "<slot id=\"2\"/>"), folder);
        // Given a file name, loadConfigs returns only the matching entry of the folder. scanZip
        // finds the JSON entry under agents.
        assertEquals(Arrays.asList("<slot id=\"2\"/>"), ConfigLoader.loadConfigs(context, "ads/slots", "splash.xml"));
        assertEquals(Arrays.asList("{}"), ConfigLoader.scanZip(context, "agents", "agents/wx.json"));
    }

    @Test
    public void withoutPackageOrMappingPlainAssetsAreRead() {
        assertEquals("", ConfigLoader.readConfig(context, "ads/none.xml"));
        assertEquals(0, ConfigLoader.loadAssetList(context, "ads/slots").size());
        // With neither a package nor a matching asset, the loader reports state 3 after these
        // reads.
        assertEquals(3, ConfigLoader.getState());
        ConfigLoader.state = 5;
        // In state 5, loadConfigs returns null rather than a list.
        assertEquals(null, ConfigLoader.loadConfigs(context, "ads", "x"));
    }

    @Test
    public void packageNameKeyAndTrailerRules() {
        String source = ConfigSource.getConfigSource(context);
        String name = ConfigLoader.getConfigFileName(context);
        // The expected length is the first digit of the source plus its last three digits, clamped
        // to 5..32. For a source that starts with 4 and ends with 123, that gives 4+1+2+3 = 10.
        int length = source.charAt(0) - '0';
        for (char c : source.substring(source.length() - 3).toCharArray()) {
            length += c - '0';
        }
        assertEquals(Math.max(5, Math.min(32, length)), name.length());
        assertTrue(ConfigKey.toKey(source).startsWith(name));
        // bytesToInt reads four bytes big-endian as a signed int, so FF FF FF FE gives -2.
        assertEquals(0x01020304, ConfigLoader.bytesToInt(new byte[]{1, 2, 3, 4}));
        assertEquals(-2, ConfigLoader.bytesToInt(new byte[]{-1, -1, -1, -2}));
        // toKey pads with '0' characters up to 16 bytes, or cuts the text to its first 16 bytes:
        // "abc" gains thirteen '0' characters.
        assertArrayEquals("abc0000000000000".getBytes(), ConfigLoader.toKey("abc"));
        assertArrayEquals("0123456789abcdef".getBytes(), ConfigLoader.toKey("0123456789abcdefXYZ"));
    }
}
