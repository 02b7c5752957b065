/*
 * Singleton that writes each message to Android's log at the given priority, adding the
 * throwable's stack trace after a newline when one is given.
 */
package app.core.manager.base.log;

import android.util.Log;

import java.util.List;

/** The one place that Logger2 writes to: Android's log. */
public class LogSink {
    private static final LogSink INSTANCE = new LogSink();

    public static LogSink instance() {
        return INSTANCE;
    }

    public void log(int priority, String tag, String msg, Throwable t) {
        Log.println(priority, tag, t == null ? msg : msg + '\n' + Log.getStackTraceString(t));
    }

    public void printList(List<String> list) {
        for (String line : list) {
            // Each list entry becomes its own DEBUG line under the tag Logger2.
            Log.println(Log.DEBUG, "Logger2", line);
        }
    }
}
