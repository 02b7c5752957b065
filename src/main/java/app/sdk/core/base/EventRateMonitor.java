/*
 * A singleton that counts app events and reports milestones through report, which sends each event
 * to both EventSender and AnalyticsReporter. onEvent is the main entry. It raises phaseA on every
 * call and phaseB for one event name, watches whether ten events arrive within three minutes, and
 * fires phase reports at fixed counts. It then marks the event in a 16-slot ring, reporting a
 * summary once six slots hold tracked events. recordEvent writes the other mark into the same ring
 * and lowers the count when it overwrites a tracked slot. trackRate separately limits counting to
 * 100 events per window.
 */
package app.sdk.core.base;

import android.text.TextUtils;

import com.device.DeviceClock;
import com.talvelia.AnalyticsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.cache.base.common.manager.ManagerBase;
import app.asset.crypto.Logger2;
import app.sdk.core.EventSender;
import app.base.base.core.core.StringDecoder;
import app.base.base.core.core.StringDecoder2;

public class EventRateMonitor extends ManagerBase {
    public static final EventRateMonitor INSTANCE = new EventRateMonitor();

    public static EventRateMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Raised by every onEvent call, filtered or not, and never reset, so each milestone in
     * updatePhase fires once, when the count lands exactly on it.
     */
    public int phaseA = 0;
    /**
     * Counts only the events whose name matches the one tested in onEvent.
     */
    public int phaseB = 0;

    /**
     * The checks use exact values, so each milestone fires once as the count passes it; both
     * switches can fire in the same call.
     */
    public void updatePhase() {
        switch (phaseA) {
            case 20:
                report(StringDecoder2.decode(new byte[]{}, 91));
                break;
            case 30:
                report(StringDecoder2.decode(new byte[]{}, 15));
                break;
            case 40:
                report(StringDecoder2.decode(new byte[]{}, 39));
                break;
            case 50:
                report(StringDecoder2.decode(new byte[]{}, 22));
                break;
        }

        switch (phaseB) {
            case 10:
                report(StringDecoder.decode(new byte[]{}, 23));
                break;
            case 20:
                report(StringDecoder2.decode(new byte[]{}, 253));
                break;
            case 30:
                report(StringDecoder2.decode(new byte[]{}, 165));
                break;
        }
    }

    /**
     * A case-insensitive substring test against three names: a name containing any of them, or a
     * null or empty name, is not allowed.
     */
    public final boolean isAllowed(String eventName) {
        if (TextUtils.isEmpty(eventName)) return false;
        String lower = eventName.toLowerCase();
        return !lower.contains(StringDecoder.decode(new byte[]{}, 234)) &&
                !lower.contains(StringDecoder2.decode(new byte[]{}, 182)) &&
                !lower.contains(StringDecoder2.decode(new byte[]{}, 166));
    }

    // Last 16 events: 1 = recorded, 2 = tracked via onEvent
    public final int[] ringBuffer = new int[16];
    /**
     * Grows without bound between resets; the slot used is writeIndex % 16.
     */
    public int writeIndex = 0;
    /**
     * Number of ring slots that currently hold 2.
     */
    public int activeCount = 0;

    public long lastResetTime = 0;
    public int eventCount = 0;

    public final void logSummary() {
        report(StringDecoder2.decode(new byte[]{}, 247));
        Logger2.debug(StringDecoder2.decode(new byte[]{}, 232), StringDecoder2.decode(new byte[]{}, 72));
    }

    public final void reportReset() {
        report(StringDecoder.decode(new byte[]{}, 163));
        Logger2.debug(StringDecoder.decode(new byte[]{}, 219), StringDecoder2.decode(new byte[]{}, 114));
    }

    /**
     * Counts allowed events in a window that restarts when more than 60 s have passed or the clock
     * went backwards. On the 101st event in a window the count resets and reportReset fires; for
     * example, 101 events within 10 s give one report, and counting starts again from zero.
     */
    public void trackRate(String eventName) {
        if (!isAllowed(eventName)) return;
        Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 88), StringDecoder2.decode(new byte[]{}, 60) + eventCount + StringDecoder.decode(new byte[]{}, 169) + lastResetTime);
        long now = DeviceClock.getElapsedRealtimeMillis();
        if (now - lastResetTime > 60 * 1000L || now - lastResetTime < 0L) {
            lastResetTime = DeviceClock.getElapsedRealtimeMillis();
            eventCount = 0;
        }
        eventCount++;
        if (eventCount > 100) {
            lastResetTime = DeviceClock.getElapsedRealtimeMillis();
            eventCount = 0;
            reportReset();
        }
    }

    /**
     * When the overwritten slot held 2, activeCount goes down, so it stays equal to the number of
     * 2s in the ring.
     */
    public void recordEvent(String eventName) {
        if (!isAllowed(eventName)) return;
        synchronized (ringBuffer) {
            Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{78, 49, 103, 50, 88, 121, 116, 69, 78, 109, 85, 78, 89, 104, 85, 49, 70, 84, 86, 87, 79, 108, 77, 119, 87, 120, 112, 48, 69, 69, 77, 114, 82, 68, 78, 119, 72, 50, 111, 69, 99, 65, 77, 106, 72, 106, 52, 61, 10}, 90) + writeIndex + StringDecoder.decode(new byte[]{}, 64) + activeCount);

            int checkIndex = writeIndex % 16;
            if (ringBuffer[checkIndex] == 2) {
                activeCount--;
            }

            ringBuffer[writeIndex % 16] = 1;
            writeIndex++;
        }
    }

    /**
     * Passing null sends the event with an empty map on both channels.
     */
    public void report(String event) {
        reportWithParams(event, null);
    }

    public void reportWithParams(String event, Map<String, String> params) {
        if (params != null) {
            EventSender.send(event, params);
        } else {
            EventSender.send(event);
        }

        // AnalyticsReporter runs after EventSender, and its exceptions are swallowed so they never
        // reach the caller.
        try {
            Map<String, Object> mtParams = new HashMap<>();
            if (params != null) {
                mtParams.putAll(params);
            }
            AnalyticsReporter.trackEvent(event, mtParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * The counters and the timing window are updated before the isAllowed check, so filtered names
     * still count toward phases and bursts. eventName must not be null, because equals is called
     * on it.
     */
    public void onEvent(String eventName) {
        phaseA++;
        if (eventName.equals(StringDecoder2.decode(new byte[]{}, 165))) {
            phaseB++;
        }

        // Keeps the times of the last nine events and reports when they fall close together
        if (timestamps.size() < 9) {
            timestamps.add(DeviceClock.getElapsedRealtimeMillis());
        } else if (timestamps.size() == 9) {
            // With nine times stored, the next call compares now with the oldest. Within 3 minutes
            // the list is cleared and the burst is reported; otherwise the window slides by one.
            // For example, events at 0 s, 20 s, up to 160 s and then one at 170 s give a span of
            // 170 s, so it reports.
            long timeSpan = DeviceClock.getElapsedRealtimeMillis() - timestamps.get(0);
            if (timeSpan <= 3 * 60 * 1000L) {
                timestamps.clear();
                report(StringDecoder2.decode(new byte[]{}, 216));
            } else {
                timestamps.remove(0);
                timestamps.add(DeviceClock.getElapsedRealtimeMillis());
            }
        }

        updatePhase();

        if (!isAllowed(eventName)) return;
        synchronized (ringBuffer) {
            Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 223), StringDecoder2.decode(new byte[]{}, 229) + writeIndex + StringDecoder2.decode(new byte[]{}, 247) + activeCount);

            int checkIndex = writeIndex % 16;
            int previousEvent = ringBuffer[checkIndex];

            // When the slot already held 2 the count stays the same; a 0 or a 1 becomes a newly
            // tracked slot.
            if (previousEvent != 2) {
                activeCount++;
            }

            ringBuffer[writeIndex % 16] = 2;
            writeIndex++;

            Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 64), StringDecoder2.decode(new byte[]{}, 109) + writeIndex + StringDecoder.decode(new byte[]{}, 76) + activeCount);

            // When six of the last writes are tracked, the summary fires and the ring, index and
            // count all start over.
            if (activeCount >= 6) {
                logSummary();
                writeIndex = 0;
                activeCount = 0;
                // Copying zeros in keeps the same final ringBuffer array, which is also the lock
                // object.
                System.arraycopy(new int[16], 0, ringBuffer, 0, 16);
            }
        }
    }

    /**
     * Initialized with the object even though it is declared after use, so onEvent always sees a
     * list; it is not guarded by the ringBuffer lock.
     */
    public ArrayList<Long> timestamps = new ArrayList<>();

    /**
     * Sends under the same event name as the burst report in onEvent, but with the given
     * parameters.
     */
    public void reportFinal(Map<String, String> params) {
        reportWithParams(StringDecoder2.decode(new byte[]{}, 216), params);
        Logger2.debug(StringDecoder.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 183));
    }
}
