/*
 * Caches identifiers and a list of pending event records in static fields, keeping each change
 * mirrored in PrefsStore. handleEvent and recordEvent update that shared state from incoming maps,
 * and loadFromPrefs restores it from the same store. upload prunes outdated events through
 * removeOutdated, merges the cached values with TimeConfig parameters and hands the map to
 * EventTracker. Every field and most methods are static, so all callers share one copy of the
 * state whichever instance they hold.
 */
package app.config2;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.asset.crypto.Logger2;
import app.asset.crypto.PrefsStore;
import app.asset.crypto.ServerClock;
import tracker.core.analytics.internal.event.EventTracker;
import app.config3.TimeConfig;
import app.util.codec.StringDecoder;
import app.util.codec.StringDecoder2;

public class StatCache {

    public static StatCache instance;

    public static String deviceId = "";
    public static String userId = "";
    public static String sessionId = "";

    public static String channel = "";

    public static JSONArray pendingEvents;

    /**
     * Null and empty values are skipped, so a blank value never overwrites a stored one; the
     * static field is still assigned by the caller.
     */
    public static void saveIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            PrefsStore.putString(key, value);
        }
    }

    /**
     * Lazily creates the shared instance on first call and returns the same object after that.
     */
    public static StatCache getInstance() {
        if (instance == null) {
            instance = new StatCache();
        }

        return instance;
    }

    /**
     * Set by the first removeOutdated call that gets past the server-clock check, even if the
     * event list is then empty, so pruning happens at most once per process.
     */
    public static boolean pruned = false;

    // Drops pending events whose date lies before the current server date (runs once per process).
    public static void removeOutdated() {
        // A server time of zero is treated as not yet known; returning here leaves pruned false so
        // a later call can still prune.
        if (ServerClock.getInstance().getServerDate().getTime() == 0 || pruned) {
            return;
        }
        pruned = true;

        if (pendingEvents == null || pendingEvents.length() <= 0) {
            return;
        }

        for (int i = 0; i < pendingEvents.length(); i++) {
            try {
                JSONObject obj = (JSONObject) pendingEvents.get(i);
                if (obj.has(StringDecoder2.decode(new byte[]{}, 24))) {
                    String updateTime = obj.getString(StringDecoder.decode(new byte[]{}, 101));
                    // The stored time string is split into segments that are compared numerically
                    // below, with the first segment the most significant.
                    String[] timeSegs = updateTime.split(StringDecoder2.decode(new byte[]{}, 86));
                    Date now = new Date(ServerClock.getInstance().getServerDate().getTime());
                    SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 97));
                    String dateString = formatter.format(now);
                    String[] segs1 = dateString.split(StringDecoder2.decode(new byte[]{}, 53));

                    // Removes the event only if the current date is strictly later, comparing the
                    // first three segments in order; for example current 2,5,10 against stored
                    // 2,5,9 matches the third clause, while equal segments keep the event.
                    if (
                            (
                                    Integer.parseInt(segs1[0]) > Integer.parseInt(timeSegs[0])
                            ) ||
                                    (
                                            (Integer.parseInt(segs1[0]) == Integer.parseInt(timeSegs[0]) &&
                                                    Integer.parseInt(segs1[1]) > Integer.parseInt(timeSegs[1]))
                                    ) ||
                                    (
                                            Integer.parseInt(segs1[0]) == Integer.parseInt(timeSegs[0]) &&
                                                    Integer.parseInt(segs1[1]) == Integer.parseInt(timeSegs[1]) &&
                                                    Integer.parseInt(segs1[2]) > Integer.parseInt(timeSegs[2])
                                    )
                    ) {
                        // JSONArray.remove exists only from API 19, so on older devices outdated
                        // events stay in the list.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            pendingEvents.remove(i);
                            // Steps back so the element shifted into slot i is checked next
                            // instead of skipped.
                            i--;
                        }
                    }
                }
            } catch (Throwable e) {
                // A malformed entry, such as a non-numeric segment or fewer than three segments,
                // only skips that element and the loop continues.
                e.printStackTrace();
            }
        }
    }

    /**
     * The map is checked for three independent groups of keys, and each group found updates its
     * own cached field or the event list and persists it.
     */
    public static void recordEvent(Map<String, Object> data) {
        try {
            if (data.containsKey(StringDecoder.decode(new byte[]{}, 7))) {
                deviceId = (String) data.get(StringDecoder2.decode(new byte[]{}, 175));
                saveIfNotEmpty(StringDecoder.decode(new byte[]{}, 201), deviceId);
            }

            if (data.containsKey(StringDecoder2.decode(new byte[]{}, 54))) {
                String eventType = (String) data.get(StringDecoder.decode(new byte[]{}, 79));
                String value = (String) data.get(StringDecoder2.decode(new byte[]{}, 155));
                // eventType picks which of the three cached fields receives value; an unmatched
                // type changes nothing.
                if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 33), eventType)) {
                    userId = value;
                    saveIfNotEmpty(StringDecoder2.decode(new byte[]{}, 157), userId);
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 94), eventType)) {
                    sessionId = value;
                    saveIfNotEmpty(StringDecoder.decode(new byte[]{}, 26), sessionId);
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 53), eventType)) {
                    channel = value;
                    saveIfNotEmpty(StringDecoder.decode(new byte[]{}, 23), channel);
                }
            }

            if (data.containsKey(StringDecoder2.decode(new byte[]{}, 96))) {
                String ev_id = (String) data.get(StringDecoder.decode(new byte[]{}, 218));
                // Optional fields default to empty strings so every stored record carries all four
                // entries.
                String startTime = "";
                String endTime = "";
                String detail = "";

                if (data.containsKey(StringDecoder.decode(new byte[]{}, 182))) {
                    startTime = (String) data.get(StringDecoder.decode(new byte[]{}, 38));
                }

                if (data.containsKey(StringDecoder.decode(new byte[]{}, 138))) {
                    detail = (String) data.get(StringDecoder2.decode(new byte[]{}, 123));
                }

                if (data.containsKey(StringDecoder2.decode(new byte[]{}, 156))) {
                    endTime = (String) data.get(StringDecoder2.decode(new byte[]{}, 121));
                }

                // Upsert by event id: the first record with a matching id is overwritten in place,
                // otherwise a new record is appended.
                boolean createNew = true;
                if (pendingEvents != null && pendingEvents.length() > 0) {
                    for (int i = 0; i < pendingEvents.length(); i++) {
                        JSONObject obj = (JSONObject) pendingEvents.get(i);
                        if (obj.has(StringDecoder.decode(new byte[]{}, 63))
                                && TextUtils.equals(obj.getString(StringDecoder.decode(new byte[]{}, 108)), ev_id)) {
                            obj.put(StringDecoder2.decode(new byte[]{}, 58), ev_id);
                            obj.put(StringDecoder2.decode(new byte[]{}, 74), startTime);
                            obj.put(StringDecoder.decode(new byte[]{}, 73), detail);
                            obj.put(StringDecoder.decode(new byte[]{}, 237), endTime);

                            createNew = false;
                            break;
                        }
                    }
                } else if (pendingEvents == null) {
                    // An existing but empty array is reused; only a missing array is created here.
                    pendingEvents = new JSONArray();
                }

                if (createNew) {
                    JSONObject jsonEvent = new JSONObject();
                    jsonEvent.put(StringDecoder2.decode(new byte[]{}, 169), ev_id);
                    jsonEvent.put(StringDecoder2.decode(new byte[]{}, 98), startTime);
                    jsonEvent.put(StringDecoder2.decode(new byte[]{}, 223), detail);
                    jsonEvent.put(StringDecoder2.decode(new byte[]{}, 117), endTime);
                    pendingEvents.put(jsonEvent);
                }

                // The whole list is written back as one JSON string after every change, matching
                // the format loadFromPrefs parses.
                saveIfNotEmpty(StringDecoder.decode(new byte[]{}, 83), pendingEvents.toString());
            }
        } catch (Throwable e) {
            // A value that is not a String throws ClassCastException here, which abandons the rest
            // of the call while keeping updates made by the earlier groups.
            e.printStackTrace();
        }
    }

    /**
     * Stored values replace the static fields; a missing preference gives an empty string.
     */
    public void loadFromPrefs() {
        deviceId = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 204), "");
        userId = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 173), "");
        sessionId = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 41), "");
        channel = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 200), "");

        String jsonString = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 204), "");
        // The current list is kept when nothing is stored, and also when parsing fails.
        if (jsonString.length() > 0) {
            try {
                pendingEvents = new JSONArray(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void upload(int originType) {
        Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 74), StringDecoder2.decode(new byte[]{}, 34));

        HashMap<String, Object> requestArgs = new HashMap<>();
        // The origin type is sent as a string, for example 3 becomes "3".
        requestArgs.put(StringDecoder.decode(new byte[]{}, 91), "" + originType);

        // Each identifier is added only when non-empty, so blank fields are left out of the
        // request rather than sent empty.
        if (!TextUtils.isEmpty(deviceId)) {
            requestArgs.put(StringDecoder2.decode(new byte[]{}, 50), deviceId);
        }

        if (!TextUtils.isEmpty(userId)) {
            requestArgs.put(StringDecoder2.decode(new byte[]{}, 147), userId);
        }

        if (!TextUtils.isEmpty(sessionId)) {
            requestArgs.put(StringDecoder.decode(new byte[]{}, 58), sessionId);
        }

        if (!TextUtils.isEmpty(channel)) {
            requestArgs.put(StringDecoder2.decode(new byte[]{}, 54), channel);
        }

        if (pendingEvents != null && pendingEvents.length() > 0) {
            // Pruning runs before the list is attached, and the length is checked again because
            // pruning may have emptied it.
            removeOutdated();
            if (pendingEvents.length() > 0) {
                requestArgs.put(StringDecoder.decode(new byte[]{}, 60), pendingEvents.toString());
            }
        }

        HashMap<String, String> extraInfo = TimeConfig.getInstance().params;
        if (extraInfo != null && extraInfo.size() > 0) {
            // putAll overwrites any earlier entry with the same key, so TimeConfig parameters take
            // precedence over the cached values.
            requestArgs.putAll(extraInfo);
            Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 239),
                    StringDecoder.decode(new byte[]{}, 207) + extraInfo.size());
        }

        EventTracker.getInstance().submitEvent(StringDecoder2.decode(new byte[]{}, 116), requestArgs);
    }

    /**
     * Both checks are independent, so one event can update the device id here and also be passed
     * to recordEvent.
     */
    public void handleEvent(String eventName, Map<String, Object> data) {
        if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 69), eventName)
                && data.containsKey(StringDecoder.decode(new byte[]{}, 32))) {
            deviceId = (String) data.get(StringDecoder.decode(new byte[]{}, 42));
            saveIfNotEmpty(StringDecoder2.decode(new byte[]{}, 11), deviceId);
        }

        if (
                TextUtils.equals(StringDecoder.decode(new byte[]{}, 33), eventName) ||
                        TextUtils.equals(StringDecoder2.decode(new byte[]{}, 88), eventName)
        ) {
            recordEvent(data);
        }
    }

    /**
     * Builds a three-entry map; actType is stored boxed as an Integer, not as a string.
     */
    public HashMap<String, Object> buildRecord(int actType, String refSrc, String detail) {
        HashMap<String, Object> resultMap = new HashMap<>();

        resultMap.put(StringDecoder.decode(new byte[]{}, 164), actType);
        resultMap.put(StringDecoder2.decode(new byte[]{}, 229), refSrc);
        resultMap.put(StringDecoder.decode(new byte[]{}, 229), detail);

        return resultMap;
    }

}
