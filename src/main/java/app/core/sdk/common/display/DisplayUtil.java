package app.core.sdk.common.display;

import android.content.Context;

/** Converts density-independent pixels to pixels of the screen. */
public class DisplayUtil {
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 6 dp at density 2.75 gives
        // 16.5 + 0.5 = 17 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
