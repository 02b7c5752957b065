/*
 * Multiplies by the display density and rounds to the nearest pixel.
 */
package sdk.core.util.common.display;

import android.content.Context;

/** Converts density-independent pixels to pixels of the screen. */
public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        // Example: 10dp at density 2.75 gives 27.5, plus 0.5 is 28.0, and the cast yields 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
