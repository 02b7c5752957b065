/*
 * Singleton whose dispatch forwards each message to the core log sink at DEBUG level, with the
 * fixed tag "LogSink" and no throwable.
 */
package adsdk.core.base.app.log;

import android.util.Log;

/** Where the ad SDK's log lines go when the native relay is not used: Android's log. */
public class LogSink {
    private static final LogSink INSTANCE = new LogSink();

    public static LogSink getInstance() {
        return INSTANCE;
    }

    public void dispatch(String message) {
        app.core.manager.base.log.LogSink.instance().log(Log.DEBUG, "LogSink", message, null);
    }
}
