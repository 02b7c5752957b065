/*
 * Groups static helpers with one instance method, createView, which inflates through the
 * application context rather than through an Activity.
 */
package ad.core.manager.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.sdk.core.AppContext;

/** View helpers: detach a view, convert dp to pixels, and inflate a template layout. */
public class ViewUtils {
    private static final ViewUtils INSTANCE = new ViewUtils();

    public static ViewUtils get() {
        return INSTANCE;
    }

    public static void removeView(View view) {
        removeFromParent(view);
    }

    public static void removeFromParent(View view) {
        // Only a ViewGroup parent can remove a child, so a null view or a view with no such parent
        // is left untouched.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Scales by display density and rounds to the nearest pixel; for example, 16 dp at density
        // 2.75 gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Inflates the given layout (0 for none), attached to nothing. */
    public View createView(int layoutId, boolean attachToRoot) {
        if (layoutId == 0) {
            return null;
        }
        // With a null root the attachToRoot flag has no effect, and the top element's layout
        // attributes are not turned into LayoutParams.
        return LayoutInflater.from(AppContext.getInstance().getApplication()).inflate(layoutId, null, attachToRoot);
    }
}
