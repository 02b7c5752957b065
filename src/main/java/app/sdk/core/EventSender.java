/*
 * Both overloads end in EventTracker.submitEvent. The params are copied into a new HashMap<String,
 * Object>, so a null map throws.
 */
package app.sdk.core;

import java.util.HashMap;
import java.util.Map;

import tracker.core.analytics.internal.event.EventTracker;

/** Sends an SDK event, with its parameters, to the in-house tracker. */
public class EventSender {
    public static void send(String event) {
        send(event, new HashMap<>());
    }

    public static void send(String event, Map<String, String> params) {
        EventTracker.getInstance().submitEvent(event, new HashMap<String, Object>(params));
    }
}
