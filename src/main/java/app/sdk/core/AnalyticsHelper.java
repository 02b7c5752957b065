/*
 * Static helpers that send analytics events to AnalyticsReporter and fetch a remote config over
 * HTTP. logEvent and logPair wrap one key/value pair into a map and pass it through sendEvent to
 * postEvent. postEvent copies the map, logs it and hands it to AnalyticsReporter.trackEventRaw.
 * reportLevel keeps the shared statics lastLevel and startMillis, so each level is reported at
 * most once per process and elapsed time is measured from the first level that passes. fetchConfig
 * runs the POST on ThreadExecutor and gives the callback the body, or an empty string for any
 * non-200 code, on that background thread.
 */
package app.sdk.core;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talvelia.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;

import app.asset.crypto.Logger2;
import app.asset.crypto.PrefsStore;
import app.cache.store.impl.session.Session;
import ad.core.manager.base.ThreadExecutor;
import ad.core.manager.base.executor.BackgroundTask;
import app.net.http.client.requests.HttpClient;
import app.net.http.client.requests.HttpResponse;
import app.text.codec.StringDecoder;
import app.text.codec.StringDecoder2;

public final class AnalyticsHelper {
    /**
     * Starts at -1 so that any level of 0 or more passes the first check; only reportLevel raises
     * it, and it never goes down.
     */
    public static int lastLevel = -1;
    /**
     * Set by the first reportLevel call that passes the level check; 0 means no level has been
     * reported yet.
     */
    public static long startMillis = 0;

    /**
     * The callback runs on the executor thread, not the caller's thread, and is skipped when null.
     */
    public static void fetchConfig(String url, ConfigCallback callback) {
        String s = StringDecoder2.decode(new byte[] {}, 159) + url;
        Logger2.debugPlain(StringDecoder.decode(new byte[] {}, 241), s);
        ThreadExecutor.getInstance().execute(new BackgroundTask() {
            @Override
            public void execute() {
                HttpClient httpClient = new HttpClient();
                // The request always posts an empty body; only the response code decides whether
                // the callback gets the body or an empty result.
                HttpResponse response = httpClient.post(url, "");
                if (response.getCode() == 200) {
                    String s = StringDecoder2.decode(new byte[] {}, 18) + response.getBody();
                    Logger2.debugPlain(StringDecoder.decode(new byte[] {}, 73), s);
                    if (callback != null) {
                        callback.onResult(response.getBody());
                    }
                } else {
                    if (callback != null) {
                        // Every non-200 code reaches the callback as an empty string, so callers
                        // cannot tell a failed fetch from an empty config.
                        callback.onResult("");
                    }
                    Logger2.debugPlain(StringDecoder2.decode(new byte[] {}, 196), StringDecoder2.decode(new byte[] {}, 102));
                }
            }
        });
    }

    public static void logEvent(String name) {
        logPair(name, name);
    }

    /**
     * The key doubles as the event name, so logEvent("x") sends event x with the single parameter
     * x -> x.
     */
    public static void logPair(String key, String value) {
        ArrayMap<String, String> map = new ArrayMap<>(1);
        map.put(key, value);
        sendEvent(key, map);
    }

    public static void sendEvent(String name, Map<String, String> map) {
        postEvent(name, map, false);
    }

    /**
     * isBefore is not read. The params are copied into a fresh HashMap, so later changes to the
     * caller's map don't reach the reporter; a null map sends an empty one.
     */
    public static void postEvent(String name, Map<String, String> map, boolean isBefore) {
        final HashMap<String, String> params = new HashMap<>();
        if (map != null) {
            for (String key : map.keySet()) {
                params.put(key, map.get(key));
            }
        }
        String s = StringDecoder2.decode(new byte[] {}, 15) + name;
        Logger2.debugPlain(StringDecoder.decode(new byte[] {}, 183), s);
        AnalyticsReporter.trackEventRaw(name, params);
    }

    /**
     * A level not above the last one is dropped, so calls of 2, 1, 2 report only the first 2. A
     * level outside 1-3 still raises lastLevel and sends nothing, which blocks every lower level
     * afterwards.
     */
    public static void reportLevel(int level) {
        if (level <= lastLevel) {
            return;
        }
        lastLevel = level;
        if (startMillis == 0) {
            startMillis = System.currentTimeMillis();
        }
        String name = "";
        switch (lastLevel) {
            case 1:
                name = StringDecoder2.decode(new byte[] {}, 26);
                break;
            case 2:
                name = StringDecoder.decode(new byte[] {}, 145);
                break;
            case 3:
                name = StringDecoder2.decode(new byte[] {}, 127);
                break;
        }
        if (name.length() > 0) {
            ArrayMap<String, String> params = new ArrayMap<>(1);
            String s = Build.CPU_ABI;
            params.put(StringDecoder.decode(new byte[] {}, 17), s);
            String round = "";
            // Elapsed time, capped at ten minutes and rounded down to 100 ms
            long period = System.currentTimeMillis() - startMillis;
            // Worked values: 12,345 ms elapsed gives 12300, 700,000 ms gives 600000, and a clock
            // that went backwards gives -1.
            if (period > 600000) {
                period = 600000;
            } else if (period < 0) {
                period = -1;
            } else {
                period = period / 100 * 100;
            }
            // round is still empty here, so s is just the period as text.
            s = round + period;
            params.put(StringDecoder2.decode(new byte[] {}, 33), s);
            // When the name matches, an extra event goes out before the level event, with the same
            // params.
            if (name.equals(StringDecoder2.decode(new byte[] {}, 152))) {
                sendEvent(StringDecoder2.decode(new byte[] {}, 87), params);
            }
            sendEvent(name, params);
            // Once the stored flag reads nonzero, this extra session-time event is skipped on
            // every later run.
            String onceName = StringDecoder2.decode(new byte[] {}, 242);
            if (TextUtils.equals(name, onceName)) {
                if (PrefsStore.getInt(StringDecoder2.decode(new byte[] {}, 54), 0) != 0) {
                    return;
                }
                // Extra event with the session time, flagged in storage afterwards
                Map<String, String> map = new HashMap<>();
                // This is the session's elapsed time, not the capped period computed above.
                round = "" + Session.instance().elapsedMillis();
                map.put(StringDecoder.decode(new byte[] {}, 12), round);
                PrefsStore.putInt(StringDecoder2.decode(new byte[] {}, 142), 1);
                sendEvent(StringDecoder2.decode(new byte[] {}, 4), map);
            }
        }
    }

    /**
     * Returns 0 until reportLevel has passed its level check once.
     */
    public static long getStartMillis() {
        return startMillis;
    }


    /**
     * Receives the response body, or an empty string on failure, on the background thread.
     */
    public interface ConfigCallback {
        void onResult(String config);
    }
}
