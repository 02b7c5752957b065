/*
 * Keeps one shared instance whose reportError logs the message under its tag; String.valueOf turns
 * a null message into "null" rather than failing.
 */
package ads.mediation.base;

import app.asset.crypto.Logger2;

/** Reports the message that closes an ad flow. */
public class AdController {
    private static final AdController INSTANCE = new AdController();
    public static final String TAG = "AdController";

    public static AdController obtain() {
        return INSTANCE;
    }

    public void reportError(String message) {
        Logger2.debugTagged(TAG, String.valueOf(message));
    }
}
