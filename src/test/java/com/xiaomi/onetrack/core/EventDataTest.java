/*
 * Covers how the analytics layer builds and checks events. buildEventJson turns a Configuration, a
 * hook and a ConfigVersion into an event header, marks it internal or not, and consults the hook
 * only for non-internal events. StoredEvent parses its JSON payload and gives null on text that is
 * not JSON; EventDataBuilder builds EventData whose isValid needs both a name and an app id;
 * MonitorUrlEvent turns a URL list inside its payload into one EventRecord per non-empty URL. The
 * first test checks that AppContext holds the Robolectric application and reports its package name
 * as the app id.
 */
package com.xiaomi.onetrack.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event.MonitorUrlEvent;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.event2.StoredEvent;
import com.xiaomi.onetrack.util.ConfigVersion;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stringguard.runtime.text.decode.impl.AdManager2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

@RunWith(RobolectricTestRunner.class)
public class EventDataTest {
    /**
     * Shared configuration with app id "app-1" in APP mode, used for both the internal and the
     * outside build.
     */
    private final Configuration configuration = new Configuration("app-1", "ad-1", "store", "", OneTrack.Mode.APP, true);

    @Test
    public void startHandsTheApplicationToTheAnalyticsLayer() {
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getContext());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), AppContext.getAppId());
    }

    // the header is built; the hook is asked about recommend events only for outside events
    @Test
    public void eventHeaderAsksTheHookOnlyForOutsideEvents() throws Exception {
        List<String> asked = new ArrayList<>();
        // The hook records each name it is asked about and always answers false, so the test can
        // count calls without the answer changing the header.
        OneTrack.IEventHook hook = name -> asked.add(name) && false;
        // Each build gets its own new ConfigVersion, so neither call sees state left by the other.
        JSONObject internal = EventData.buildEventJson("open", configuration, hook, new ConfigVersion(), true, false);
        assertTrue(asked.isEmpty());
        assertEquals(true, internal.get(EventData.EventKeys.KEY_IS_INTERNAL));
        JSONObject outside = EventData.buildEventJson("open", configuration, hook, new ConfigVersion(), false, false);
        // Exactly one question for the single outside build shows the hook is asked once per
        // event, not once per field.
        assertEquals(1, asked.size());
        assertEquals(false, outside.get(EventData.EventKeys.KEY_IS_INTERNAL));
    }

    // a stored event parses its payload, takes the default priority, and needs a name and an app id
    @Test
    public void storedEventAndValidity() throws Exception {
        StoredEvent event = new StoredEvent("open", "app-1", "pkg", "{\"n\":1}");
        assertEquals(1, event.getPayload().getInt("n"));
        assertEquals(1, event.getType());
        assertNull(new StoredEvent("open", "app-1", "pkg", "not json").getPayload());

        // The payload here is given a name but no app id, so the first build below is invalid and
        // adding the app id alone makes the second valid.
        JSONObject payload = new JSONObject()
                .put(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 202), 1)
                .put(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 188), 2);
        EventData.EventDataBuilder builder = new EventData.EventDataBuilder().setEventName("open").setPayload(payload);
        assertFalse(builder.build().isValid());
        assertTrue(builder.setAppId("app-1").build().isValid());
        // A bare EventData with no fields set is invalid as well.
        assertFalse(new EventData().isValid());
    }

    // each URL of the event becomes one older-queue record, and the URL list leaves the payload
    @Test
    public void monitorUrlEventSplitsItsUrls() throws Exception {
        // Three entries, one of them empty; only the two non-empty URLs become records, so the
        // count is 2 and the second record belongs to the b address.
        JSONObject data = new JSONObject().put(EventData.EventKeys.KEY_EXTRA,
                new JSONArray().put("http://localhost/a").put("").put("http://localhost/b"));
        JSONObject json = new JSONObject().put(AdManager2.decode(new byte[]{}, 195), data);
        MonitorUrlEvent event = new MonitorUrlEvent("show", "app-1", "pkg", json.toString());
        List<EventRecord> records = event.getEvents();
        assertEquals(2, records.size());
        // Only the start of the record URL is checked, so text the record adds after the address
        // still passes.
        assertTrue(records.get(1).getUrl().startsWith("http://localhost/b"));
        // The record's source, content and payload carry the event name, app id and package in
        // that order.
        assertEquals("show", records.get(0).getSource());
        assertEquals("app-1", records.get(0).getContent());
        assertEquals("pkg", records.get(0).getPayload());
        assertTrue(records.get(0).isValid());
        assertFalse(event.getPayload().getJSONObject(AdManager2.decode(new byte[]{}, 195)).has(EventData.EventKeys.KEY_EXTRA));
    }
}
