/*
 * Measures and draws the GIF view with no movie loaded. Under an AT_MOST spec it must take its
 * minimum size, and drawing must still set the offsets to the centre of the laid-out area.
 */
package com.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GifViewTest {
    // Robolectric has no GIF decoder (Movie stays null), so the view is run without its movie
    @Test
    public void withoutAMovieItTakesItsMinimumSizeAndDrawsNothing() {
        GifView view = new GifView(RuntimeEnvironment.getApplication());
        view.setMinimumWidth(30);
        view.setMinimumHeight(12);
        // playing is forced on, so drawing still runs while the view has no movie.
        view.playing = true;
        // AT_MOST 200 leaves room above the minimums, so the measured size is the 30 by 12 set
        // above.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        assertEquals(30, view.getMeasuredWidth());
        assertEquals(12, view.getMeasuredHeight());
        view.layout(0, 0, 30, 12);
        view.draw(new Canvas(Bitmap.createBitmap(30, 12, Bitmap.Config.ARGB_8888)));
        // Each offset is half of its side: 30 / 2 = 15 and 12 / 2 = 6.
        assertEquals(15f, view.xOffset, 0f);
        assertEquals(6f, view.yOffset, 0f);
    }
}
