/*
 * Posting the call puts requestLayout on the view's message queue, so it runs after the layout
 * pass now under way rather than inside it.
 */
package app.config.remote2;

import android.view.View;

/** Lays a view out once more after the pass that placed it, so content it sized meanwhile (a picture, a video surface) is measured. */
public class LayoutImageHelper {
    public static void runAfterLayout(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.requestLayout();
            }
        });
    }
}
