/*
 * Checks how the shared ShareBridge resolves names through its NameMapping field bridge. While
 * that mapping is empty, prepare and transform return the name unchanged and combine returns an
 * empty string. Once the test writes entries straight into values and groups, the mapped entries
 * come back instead. It also checks that getFilePath splits the 32-character name from
 * ConfigFileName.toPath into two one-character folders followed by the rest.
 */
package app.share.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;

import app.asset.crypto.NameMapping;
import app.asset.crypto.ConfigFileName;

/** ShareBridge over NameMapping. */
@RunWith(RobolectricTestRunner.class)
public class ShareBridgeTest {
    @Test
    public void withoutMappingNamesStandForThemselves() {
        ShareBridge share = ShareBridge.sharedInstance();
        assertFalse(share.bridge.isLoaded());
        assertEquals("agents", share.prepare("agents"));
        assertEquals("agents", share.transform("agents", true));
        // With no group entry, combine gives an empty string rather than the name itself, unlike
        // prepare and transform.
        assertEquals("", share.combine("agents", "wx"));
    }

    @Test
    public void mappedNamesAndGroupsAreLookedUp() {
        NameMapping bridge = ShareBridge.sharedInstance().bridge;
        bridge.values.put("agents", "a7");
        HashMap<String, String> group = new HashMap<>();
        group.put("_wx_login", "w1");
        bridge.groups.put("agents", group);
        assertEquals("a7", ShareBridge.sharedInstance().prepare("agents"));
        assertEquals("a7", ShareBridge.sharedInstance().transform("agents", true));
        // The group holds the key _wx_login, yet combine finds it from the short suffix wx, so
        // combine builds the full key from that suffix.
        assertEquals("w1", ShareBridge.sharedInstance().combine("agents", "wx"));
        assertEquals("", bridge.getGroupValue("agents", "qq"));
        assertEquals("", bridge.getGroupValue("", "wx"));
        // The mapping belongs to the process-wide instance, so it is emptied here; otherwise the
        // first test would see mapped names.
        bridge.values.clear();
        bridge.groups.clear();
    }

    @Test
    public void mappingFileLivesInATwoLevelFolder() {
        String name = ConfigFileName.toPath("app.sdk.core");
        assertEquals(32, name.length());
        String path = ShareBridge.sharedInstance().bridge.getFilePath("app.sdk.core");
        // For a name starting with "ab", the expected path is "a", separator, "b", separator, then
        // the remaining 30 characters.
        assertEquals(name.charAt(0) + File.separator + name.charAt(1) + File.separator + name.substring(2), path);
    }
}
