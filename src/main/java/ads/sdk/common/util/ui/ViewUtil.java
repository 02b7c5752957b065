/*
 * A null view, or one with no ViewGroup parent, is left as it is.
 */
package ads.sdk.common.util.ui;

import android.view.View;
import android.view.ViewGroup;

/** Detaches a view from its parent. */
public final class ViewUtil {
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
