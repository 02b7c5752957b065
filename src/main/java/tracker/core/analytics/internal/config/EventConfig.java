/*
 * Holds the tracker's shared state in one instance, and most methods synchronize on it. Common
 * parameters build up through setValue and addParams, and getEventParams copies them out. Session
 * ids are created per name on first request and live until markLaunch clears them. Text events
 * from saveEvent wait as id and JSON pairs until flush passes them to EventReporter and then
 * flushes it, or clearQueue drops them.
 */
package tracker.core.analytics.internal.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import tracker.core.analytics.internal.report.EventReporter;

/**
 * The tracker's settings and shared state: the switch, the common parameters that go with
 * each event, the session ids and the text events waiting to be sent.
 */
public class EventConfig {
    private static final EventConfig INSTANCE = new EventConfig();
    /** 0 turns tracking off. */
    public int mode = 1;
    /**
     * Public and unsynchronized; EventTracker.fillBaseInfo merges whatever entries it holds into
     * every event.
     */
    public final HashMap<String, Object> resumeTime = new HashMap<>();
    private final HashMap<String, Object> commonParams = new HashMap<>();
    private final HashMap<String, String> sessionIds = new HashMap<>();
    private final List<String[]> savedEvents = new ArrayList<>();
    public String userId;

    public static EventConfig getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        return mode;
    }

    public synchronized void setValue(String key, int value) {
        commonParams.put(key, value);
    }

    public synchronized void addParams(Map<String, Object> params) {
        if (params != null) {
            commonParams.putAll(params);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The common parameters, for the events that carry them. */
    public synchronized Map<String, Object> getEventParams(String eventId, int type) {
        // Returns a fresh copy on each call, so callers can add to it without changing the shared
        // map; eventId and type are not used.
        return new HashMap<>(commonParams);
    }

    /** The id of the named session, made when first asked for; a new launch starts new ones. */
    public synchronized Object getSessionId(String name, int type) {
        // The same name keeps returning the same UUID until markLaunch clears the map; type is not
        // used.
        String id = sessionIds.get(name);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sessionIds.put(name, id);
        }
        return id;
    }

    public synchronized void markLaunch() {
        sessionIds.clear();
    }

    public synchronized void saveEvent(String eventId, HashMap<String, String> data) {
        // Each entry is {eventId, JSON text}, and a null map is saved as an empty JSON object, so
        // flush never passes null text.
        savedEvents.add(new String[]{eventId, new JSONObject(data == null ? new HashMap<String, String>() : data).toString()});
    }

    /** Hands the saved text events to the reporter. */
    public synchronized void flush() {
        for (String[] event : savedEvents) {
            EventReporter.getInstance().enqueueJson(event[0], event[1]);
        }
        savedEvents.clear();
        EventReporter.getInstance().flush();
    }

    public synchronized void clearQueue() {
        savedEvents.clear();
    }
}
