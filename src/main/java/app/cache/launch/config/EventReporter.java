/*
 * Callback the host implements to receive each SDK event name, its string parameters and a
 * context.
 */
package app.cache.launch.config;

import android.content.Context;

import java.util.HashMap;

/** Reports an SDK event to the host. */
public interface EventReporter {
    void reportEvent(Context context, String event, HashMap<String, String> params);
}
