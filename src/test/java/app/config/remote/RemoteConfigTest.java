/*
 * Checks three config readers: XmlValueMap turns flat XML into key lookups with defaults,
 * RemoteConfig.fromJson rejects JSON that lacks groups, items and rules, and AdXmlParser skips
 * parsing text it has already seen.
 */
package app.config.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Test
    public void flatXmlBecomesAMap() {
        XmlValueMap holder = XmlValueMap.create("<config><appId>2882303</appId><mode>test</mode><empty/></config>");
        assertEquals("2882303", holder.get("appId", ""));
        assertEquals("test", holder.get("mode", ""));
        // An element with no text, such as the empty one here, gives back the caller's default
        // rather than an empty string.
        assertEquals("none", holder.get("empty", "none"));
        assertNull(XmlValueMap.create(""));
        assertNull(XmlValueMap.create("<broken"));
    }

    @Test
    public void jsonConfigNeedsGroupsItemsAndRules() {
        assertNull(RemoteConfig.fromJson(""));
        assertNull(RemoteConfig.fromJson("{\"version\":\"1\"}"));
        assertNull(RemoteConfig.fromJson("not json"));
        assertNull(RemoteConfig.load(RuntimeEnvironment.getApplication()));
        assertNull(new RemoteConfig().findValue("group", "name"));
    }

    @Test
    public void sameXmlIsParsedOnce() {
        AdXmlParser ad = new AdXmlParser();
        String xml = "<ads><config><id>1</id></config></ads>";
        ad.parse(xml);
        assertSame(xml, ad.lastXml);
        ad.params = null;
        // The copy equals xml but is a different object, so params staying null shows the skip
        // compares content, not identity.
        ad.parse(new String(xml));
        assertNull(ad.params);
    }
}
