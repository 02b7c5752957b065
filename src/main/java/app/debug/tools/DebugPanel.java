/*
 * Shows the text as a long Toast with the shared app context, which needs a thread that has a
 * Looper.
 */
package app.debug.tools;

import android.widget.Toast;

import app.sdk.core.AppContext;

/** Shows debug text over the app. */
public class DebugPanel {
    public static void show(String text) {
        Toast.makeText(AppContext.getInstance().getContext(), text, Toast.LENGTH_LONG).show();
    }
}
