/*
 * Builds each event as an object with keys event and data, and holds the events in a list guarded
 * by the instance lock. flush posts the whole list as one JSON array to the URL in the system
 * property app.tracker.url. enqueueJson only queues, while sendJson and track queue and then
 * flush. sendPending, like UploadTimer's tick, flushes whatever is waiting. flush copies and
 * empties the list under the lock and posts outside it; on failure it puts the batch back at the
 * front, so queue order survives retries.
 */
package tracker.core.analytics.internal.report;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.asset.crypto.Logger2;

/**
 * Queues the tracker's events and posts them, as one JSON array, to the collection server that
 * the setting "app.tracker.url" names. Without that setting the events stay queued.
 */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();
    /**
     * Guarded by this object's monitor: every read or write happens in a synchronized method or
     * block.
     */
    private final List<JSONObject> pending = new ArrayList<>();
    public Context context;

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * If json is not a JSON object, the constructor throws JSONException and the event is logged
     * and dropped, never queued.
     */
    public synchronized void enqueueJson(String eventId, String json) {
        try {
            JSONObject event = new JSONObject();
            event.put("event", eventId);
            event.put("data", new JSONObject(json));
            pending.add(event);
        } catch (JSONException e) {
            Logger2.warn("EventReporter", "bad event " + eventId + ": " + e);
        }
    }

    public synchronized int getPendingCount() {
        return pending.size();
    }

    /** Sends one event at once, ahead of the queue. */
    public void track(String eventId, Map<String, Object> data) {
        // The map becomes a JSON string, is parsed again in enqueueJson, is appended to the queue
        // and is then sent together with everything already pending.
        sendJson(eventId, new JSONObject(data).toString());
    }

    public void sendJson(String eventId, String json) {
        enqueueJson(eventId, json);
        flush();
    }

    public void sendPending() {
        flush();
    }

    /** Posts the queue; what the server does not take stays queued. */
    public void flush() {
        // The property is read on every flush, so events queued while it is unset stay in the
        // queue and go out on the first flush after it is set.
        String url = System.getProperty("app.tracker.url");
        final List<JSONObject> batch;
        synchronized (this) {
            if (url == null || pending.isEmpty()) {
                return;
            }
            // Copying and clearing under the lock lets the slow network call run unlocked; events
            // queued during the call land in the emptied list, after the batch.
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        if (!post(url, new JSONArray(batch).toString())) {
            synchronized (this) {
                // Index 0 puts the failed batch ahead of anything added meanwhile: batch [a, b]
                // plus a newly queued c gives [a, b, c], keeping the original order.
                pending.addAll(0, batch);
            }
        }
    }

    private boolean post(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any 2xx status counts as accepted: 200/100 and 204/100 are both 2, while 301 or 500
            // give 3 or 5 and cause the batch to be requeued.
            return connection.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            // Every exception, including a malformed URL or a failed connection, ends here and is
            // reported to flush as a failed post.
            Logger2.warn("EventReporter", "upload failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
