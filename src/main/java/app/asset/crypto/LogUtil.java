package app.asset.crypto;

/** Logs a tagged message with a value. */
public class LogUtil {
    public static void log(String tag, String message, String value) {
        Logger2.debugTagged(tag, message + value);
    }
}
