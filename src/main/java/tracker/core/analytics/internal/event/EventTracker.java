/*
 * Central entry point of the event tracker. init stores the Context and starts the other
 * components in a fixed order. submitEvent is the main path: an event is checked for blocking,
 * enriched with base fields, handed to StatCache, then sent at once or queued as JSON in
 * EventReporter. Activity callbacks time visits to IBase Activities through resumeTime and report
 * the duration on pause.
 */
package tracker.core.analytics.internal.event;

import android.app.Activity;
import android.content.Context;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import tracker.core.analytics.internal.SdkInitializer;
import tracker.core.analytics.internal.config.EventConfig;
import tracker.core.analytics.internal.report.EventReporter;
import app.asset.crypto.Logger2;
import app.asset.crypto.PrefsStore;
import app.asset.crypto.ServerClock;
import app.config2.StatCache;
import tracker.res.text.codec.strings.StringDecoder;
import tracker.res.text.codec.strings.StringDecoder2;

public class EventTracker {
    public static EventTracker instance;
    /**
     * Server-clock start of the current IBase visit in milliseconds; 0 means no visit is being
     * timed.
     */
    public long resumeTime = 0L;
    public long lastVisibleTime = 0L;
    /**
     * Set by init and read by SdkInitializer.setup, which registers only when this is an
     * Application.
     */
    public Context context;

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /**
     * Skips blocking and enrichment; the map goes unchanged to EventReporter.track.
     */
    public void onEvent(String eventId, HashMap<String, Object> eventData) {
        EventReporter.getInstance().track(eventId, eventData);
    }

    /**
     * Text events are only stored in EventConfig; they reach EventReporter when flushQueue runs.
     */
    public void onStringEvent(String eventId, HashMap<String, String> eventData) {
        EventConfig.getInstance().saveEvent(eventId, eventData);
    }

    public void reportEventWithParams(int adProvider, String adSpace, String extraInfo) {
        HashMap<String, Object> eventData = StatCache.getInstance().buildRecord(adProvider, adSpace, extraInfo);
        submitEvent(StringDecoder.decode(new byte[]{},116), eventData);
    }

    /**
     * Sends at once only ids in the tertiary set and reports whether it did, so submitEvent queues
     * every other event.
     */
    public final boolean trySendEvent(String eventId, Map<String, Object> eventData) {
        if (EventLists.getInstance().containsTertiary(eventId)) {
            EventReporter.getInstance().track(eventId, eventData);
            return true;
        }
        return false;
    }

    /**
     * Only IBase Activities end a timed visit, and their pause flushes the queue even when no
     * duration was recorded.
     */
    public void onActivityPaused(Activity activity) {
        Logger2.debugTagged(StringDecoder.decode(new byte[]{},1), StringDecoder.decode(new byte[]{},140) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            Logger2.debugTagged(StringDecoder.decode(new byte[]{},3), StringDecoder.decode(new byte[]{},131) + resumeTime);
            synchronized (this) {
                if (resumeTime > 0) {
                    // Server-clock now minus resumeTime, cast to int: resumed at 1,000,000 and
                    // paused at 1,045,000 gives 45000. resumeTime is reset first, so a second
                    // pause reports nothing, and a span of zero or less is dropped.
                    int duration = (int) (ServerClock.getInstance().getServerDate().getTime() - resumeTime);
                    resumeTime = 0;
                    if (duration > 0) {
                        StatCache.getInstance().upload(duration);
                    }
                }
            }
            EventReporter.getInstance().flush();
        }
    }

    public void onActivityResumed() {
        lastVisibleTime = ServerClock.getInstance().getServerDate().getTime();
        // lastVisibleTime moves on every resume, but resumeTime is set only when no visit is being
        // timed, so a start already recorded by onActivityStarted is kept.
        if (resumeTime == 0) {
            resumeTime = ServerClock.getInstance().getServerDate().getTime();
        }
    }

    public void init(Context context) {
        Logger2.debugTagged(StringDecoder.decode(new byte[]{},216), StringDecoder.decode(new byte[]{},47));
        // Must be set before SdkInitializer.setup runs below, because setup reads this field and
        // returns early unless it is an Application.
        this.context = context;
        // Any Throwable skips the remaining steps and is only printed and logged, so init never
        // throws. markLaunch and clearQueue reset the session ids and the saved text events on
        // every call.
        try {
            EventConfig.getInstance().setValue(StringDecoder2.decode(new byte[]{},182), 0);
            EventLists.getInstance().initialize();
            ServerClock.getInstance().syncTime();
            EventReporter.getInstance().init(context);
            SdkInitializer.getInstance().setup();
            StatCache.getInstance().loadFromPrefs();
            UploadTimer.getInstance().start();
            EventConfig.getInstance().markLaunch();
            EventConfig.getInstance().clearQueue();
            EventReporter.getInstance().sendPending();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.debugTagged(StringDecoder2.decode(new byte[]{},15), StringDecoder2.decode(new byte[]{},231) + e);
        }
    }

    public void recordFirstLaunch() {
        long firstTime = PrefsStore.getLong(StringDecoder2.decode(new byte[]{},171), 0L);
        // Stores the server time only while the stored value reads 0, so later calls keep the
        // first recorded launch.
        if (firstTime == 0) {
            PrefsStore.putLong(StringDecoder.decode(new byte[]{},165), ServerClock.getInstance().getServerDate().getTime());
        }
    }

    public void setUserId(String userId) {
        EventConfig.getInstance().setUserId(userId);
    }

    public void saveStringSetting(String value) {
        PrefsStore.putString(StringDecoder2.decode(new byte[]{},184), value);
    }

    /**
     * Synchronized, so events are checked, enriched and queued one at a time; every failure is
     * caught and logged, so callers never see an exception.
     */
    public synchronized void submitEvent(String eventId, Map<String, Object> eventData) {
        try {
            if (handleBlockedEvent(eventId, eventData)) {
                return;
            }
            // A null map is replaced by an empty one; a non-null map is changed in place, so the
            // caller's map gains every added field.
            Map<String, Object> params = eventData == null ? new HashMap<>() : eventData;
            if (StringDecoder.decode(new byte[]{},175).equals(eventId) || StringDecoder.decode(new byte[]{},25).equals(eventId)) {
                params.putAll(EventConfig.getInstance().getEventParams(eventId, 0));
            }
            fillBaseInfo(eventId, params);
            StatCache.getInstance().handleEvent(eventId, params);
            if (!trySendEvent(eventId, params)) {
                EventReporter.getInstance().enqueueJson(eventId, new JSONObject(params).toString());
            }
            // flush once enough events are waiting
            if (EventReporter.getInstance().getPendingCount() >= 30) {
                // The threshold is checked after this event is handled, so whichever event leaves
                // 30 or more pending triggers the flush.
                EventReporter.getInstance().flush();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.warn(StringDecoder.decode(new byte[]{},40), StringDecoder.decode(new byte[]{},35) + e);
        }
    }

    public void appendCommonParams(Map<String, Object> params) {
        EventConfig.getInstance().addParams(params);
    }

    /**
     * Sends this event directly, skipping blocking, enrichment and the queue, then has
     * EventReporter send whatever is pending.
     */
    public void reportNow(String eventId, HashMap<String, Object> data) {
        EventReporter.getInstance().sendJson(eventId, new JSONObject(data).toString());
        EventReporter.getInstance().sendPending();
    }

    /**
     * Writes into params in place: the event id, server time, a fresh random UUID, session ids
     * from EventConfig, the clock-sync flag, a stored string and elapsed realtime.
     */
    public void fillBaseInfo(String eventId, Map<String, Object> params) {
        params.put(StringDecoder2.decode(new byte[]{},15), eventId);
        params.put(StringDecoder2.decode(new byte[]{},92), ServerClock.getInstance().getServerDate().getTime());
        params.put(StringDecoder2.decode(new byte[]{},201), UUID.randomUUID().toString());
        params.put(StringDecoder2.decode(new byte[]{},13), EventConfig.getInstance().getSessionId(StringDecoder2.decode(new byte[]{},206), 1));
        params.put(StringDecoder.decode(new byte[]{},194), EventConfig.getInstance().getSessionId(StringDecoder.decode(new byte[]{},189), 1));
        params.put(StringDecoder.decode(new byte[]{},194), ServerClock.getInstance().synced ? 1 : 0);
        params.put(StringDecoder2.decode(new byte[]{},149), PrefsStore.getString(StringDecoder.decode(new byte[]{},117), ""));
        params.put(StringDecoder.decode(new byte[]{},25), ServerClock.getInstance().getElapsedRealtime());
        HashMap resume = EventConfig.getInstance().resumeTime;
        // Entries from EventConfig.resumeTime are merged last, so on a key clash they override the
        // base fields set above.
        if (resume != null && resume.size() > 0) {
            Logger2.debugTagged(StringDecoder.decode(new byte[]{},236), StringDecoder.decode(new byte[]{},131) + resume);
            params.putAll(resume);
        }
    }

    public void clearSession() {
        UploadTimer.getInstance().cancel();
    }

    public void flushQueue() {
        EventConfig.getInstance().flush();
    }

    /**
     * Returns true when the event must stop here. Mode 0 drops everything. A stored block setting
     * equal to one decoded value drops all ids except pendingItems. Ids in a watched list are kept
     * in EventLists.records instead of being sent.
     */
    public boolean handleBlockedEvent(String eventId, Map<String, Object> eventData) {
        if (EventConfig.getInstance().getMode() == 0) {
            Logger2.debugTagged(StringDecoder2.decode(new byte[]{},195), StringDecoder.decode(new byte[]{},5));
            return true;
        }
        String blockType = PrefsStore.getString(StringDecoder2.decode(new byte[]{},244), "");
        if (StringDecoder2.decode(new byte[]{},116).equals(blockType) && !EventLists.getInstance().isPendingItem(eventId)) {
            Logger2.debugTagged(StringDecoder2.decode(new byte[]{},11), eventId + StringDecoder.decode(new byte[]{},172) + blockType + StringDecoder.decode(new byte[]{},158));
            return true;
        }
        int pos = EventLists.getInstance().findListIndex(eventId);
        if (pos != -1) {
            Logger2.debugTagged(StringDecoder.decode(new byte[]{},232), StringDecoder.decode(new byte[]{},46) + eventId + StringDecoder.decode(new byte[]{},153) + eventData);
            EventLists.getInstance().recordEvent(pos, eventId, eventData);
            return true;
        }
        return false;
    }

    public void onActivityStarted(Activity activity) {
        Logger2.debugTagged(StringDecoder2.decode(new byte[]{},196), StringDecoder.decode(new byte[]{},21) + activity.getLocalClassName());
        // Starts timing on the first IBase start; later starts during a timed visit leave
        // resumeTime as it is.
        if (activity instanceof IBase) {
            if (resumeTime == 0) {
                resumeTime = ServerClock.getInstance().getServerDate().getTime();
            }
        }
    }

    public String getDailyStatus() {
        // With a stored value of 0, any server time of 86,400,000 or more takes the first branch;
        // otherwise it depends on the time elapsed since the stored timestamp.
        long now = ServerClock.getInstance().getServerDate().getTime();
        long lastTime = PrefsStore.getLong(StringDecoder2.decode(new byte[]{},191), 0L);
        // one day in milliseconds
        if (now - lastTime >= 86400000L) {
            return StringDecoder2.decode(new byte[]{},139);
        }
        return StringDecoder2.decode(new byte[]{},239);
    }
}
