/*
 * Checks that AutoSizeTextView keeps its text size between 8 and 14 dp and fits the size to the
 * view's width. Short text stays at the maximum, mid-length text lands between the limits, and
 * text that cannot fit drops to the minimum. drawnSize runs a full measure, layout and draw at the
 * given width and 50 px height, then reads back the resulting size.
 */
package app.ui.autosize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics gives real font metrics, which the fitted sizes depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoSizeTextViewTest {
    private static float drawnSize(AutoSizeTextView view, String text, int width) {
        view.setText(text);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, 50));
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 50);
        // The size is read only after a real draw on a bitmap canvas, so any fitting done during
        // measure, layout or draw has already happened.
        view.draw(new Canvas(Bitmap.createBitmap(width, 50, Bitmap.Config.ARGB_8888)));
        return view.getTextSize();
    }

    @Test
    public void textShrinksToFitWithinItsBounds() {
        Context context = RuntimeEnvironment.getApplication();
        AutoSizeTextView view = new AutoSizeTextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        assertEquals(8 * density, view.getMinTextSize(), 0.5f);
        assertEquals(14 * density, view.getMaxTextSize(), 0.5f);
        // 30 dp is asked for, above the 14 dp maximum, so the next check shows that even roomy
        // text is capped at the maximum.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * density);
        assertEquals(view.getMaxTextSize(), drawnSize(view, "Ad", 300), 0.01f);
        float fitted = drawnSize(view, "Sponsored content", 90);
        assertTrue(fitted < view.getMaxTextSize() && fitted > view.getMinTextSize());
        assertEquals(view.getMinTextSize(), drawnSize(view, "A very long sponsored title that cannot fit", 60), 0.01f);
        // An empty string measures zero width.
        assertEquals(0, view.measureTextWidth(view.getPaint(), ""));
    }
}
