/*
 * Keeps the agreed flag in a private preferences file named "agreement", so the answer survives
 * restarts; release sets it, reset clears it, and isReleased reads it with false as the default.
 * The instance is a lazily made singleton built from the application context, so the first
 * caller's Context itself is not held.
 */
package app.agreement;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The consent gate: it passes once the user has agreed, and the flow that waits on the consent
 * screen (the session) is closed on agreement or stopped on refusal.
 */
public class AgreementSession {
    private static AgreementSession instance;
    private final SharedPreferences prefs;
    /**
     * A public slot for the waiting flow; this class never calls close or stop on it.
     */
    public Session session;

    /** The flow that waits for the user's answer. */
    public interface Session {
        void close();

        void stop();
    }

    private AgreementSession(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("agreement", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first calls cannot build two instances; the context given to later calls
     * is ignored.
     */
    public static synchronized AgreementSession key(Context context) {
        if (instance == null) {
            instance = new AgreementSession(context);
        }
        return instance;
    }

    public boolean isReleased() {
        return prefs.getBoolean("agreed", false);
    }

    public void release() {
        prefs.edit().putBoolean("agreed", true).apply();
    }

    public void reset() {
        prefs.edit().putBoolean("agreed", false).apply();
    }
}
