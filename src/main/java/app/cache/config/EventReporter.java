/*
 * Sends one patch_result event through EventSender with the status, error code and app code as
 * string parameters; callers reach the single instance through getInstance.
 */
package app.cache.config;

import java.util.HashMap;

import app.sdk.core.EventSender;

/** Reports the outcome of a patch to the tracker. */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void reportTriple(String status, String errorCode, String appCode) {
        // A fresh map per call keeps values from an earlier event out of the next one.
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("error_code", errorCode);
        params.put("app_code", appCode);
        EventSender.send("patch_result", params);
    }
}
