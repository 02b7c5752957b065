/*
 * Parses a JSON event string into EventData whose nested data object carries a list of monitor
 * URLs. Each non-empty URL becomes an EventRecord stamped with this event's name, package, create
 * time and app id, which InsertTask stores later. The constructor sets the base fields, reads the
 * nested object, keeps the whole JSON as payload, looks up a type in ConfigCache, parses the URLs
 * and finally removes the URL list. A parse error is logged and leaves the object partly filled.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.storage.ConfigCache;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.runtime.text.decode.impl.StringDecoder;
import stringguard.runtime.text.decode.impl.AdManager2;

public class MonitorUrlEvent extends EventData {
    private static final String DEFAULT_VALUE = null;
    /**
     * Stays null unless parseEvents finds a non-empty array, so callers must check for null, as
     * InsertTask does.
     */
    private List<EventRecord> events = null;

    public MonitorUrlEvent(String eventName, String appID, String packageName, String event) {
        try {
            setEventName(eventName);
            setPackageName(packageName);
            setAppId(appID);
            setCreateTime(System.currentTimeMillis());
            JSONObject jsonObject = new JSONObject(event);
            // getJSONObject throws when the key is missing, which skips payload, type and events.
            JSONObject data = jsonObject.getJSONObject(AdManager2.decode(new byte[]{}, 195));
            // The payload holds the same object that removeHiddenKey edits next, so the stored
            // payload ends up without the URL list.
            setPayload(jsonObject);
            // Falls back to type 0 when ConfigCache has no value for this event and package.
            setType(ConfigCache.getInstance().getIntOr(eventName, packageName, AdManager2.decode(new byte[]{}, 77), 0));
            parseEvents(data);
            // Must come after parseEvents, because parseEvents reads the very list this call
            // deletes.
            removeHiddenKey(data);
        } catch (Exception e) {
            Logger2.warn(AdManager2.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 215) + e.toString());
        }
    }

    private void removeHiddenKey(JSONObject data) {
        if (data == null) {
            return;
        }
        if (data.has(EventData.EventKeys.KEY_EXTRA)) {
            data.remove(EventData.EventKeys.KEY_EXTRA);
        }
    }

    public List<EventRecord> getEvents() {
        return this.events;
    }

    public void parseEvents(JSONObject data) {
        if (data == null) {
            return;
        }
        try {
            JSONArray array = data.optJSONArray(EventData.EventKeys.KEY_EXTRA);
            if (array != null && array.length() > 0) {
                List<EventRecord> events = new ArrayList<>();
                for (int index = 0; index < array.length(); index++) {
                    String value = array.optString(index);
                    if (!TextUtils.isEmpty(value)) {
                        // A random UUID is appended only to URLs that contain one marker and lack
                        // another. Which of two suffixes goes before it depends on a third marker.
                        if (value.contains(AdManager2.decode(new byte[]{}, 123)) && !value.contains(AdManager2.decode(new byte[]{}, 13))) {
                            if (value.contains(AdManager2.decode(new byte[]{}, 2))) {
                                value = value + StringDecoder.decode(new byte[]{}, 151) + UUID.randomUUID().toString();
                            } else {
                                value = value + StringDecoder.decode(new byte[]{}, 47) + UUID.randomUUID().toString();
                            }
                        }
                        // The setters take mismatched values: source gets the event name, payload
                        // the package, content the app id, and url the URL.
                        EventRecord event = new EventRecord();
                        event.setSource(getEventName());
                        event.setPayload(getPackageName());
                        event.setTimestamp(getCreateTime());
                        event.setContent(getAppId());
                        event.setUrl(value);
                        events.add(event);
                    }
                }
                // Assigned only after the whole loop finishes, so a Throwable partway through
                // leaves events at its previous value.
                this.events = events;
            }
        } catch (Throwable t) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 91), AdManager2.decode(new byte[]{}, 230) + t.getMessage());
        }
    }
}
