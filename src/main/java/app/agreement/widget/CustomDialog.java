/*
 * Builds a dialog with a theme, sets its layout, then sizes its window from dp values converted
 * with the screen density. The content is set before sizing, so the window exists when its layout
 * is applied.
 */
package app.agreement.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** A dialog of a given size in dp (negative sizes are MATCH_PARENT/WRAP_CONTENT) and style. */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, float widthDp, float heightDp, int layoutRes, int styleRes) {
        super(context, styleRes);
        setContentView(layoutRes);
        float density = context.getResources().getDisplayMetrics().density;
        Window window = getWindow();
        // Without a window the size is left to the theme.
        if (window != null) {
            window.setLayout(toPixels(widthDp, density), toPixels(heightDp, density));
        }
    }

    /**
     * Negative values pass through unchanged; others round to the nearest pixel, e.g. 300 dp at
     * density 2.0 gives 600.5, truncated to 600, and 0.3 dp at 2.0 gives 1.1, truncated to 1.
     */
    private static int toPixels(float dp, float density) {
        return dp < 0 ? (int) dp : (int) (dp * density + 0.5f);
    }
}
