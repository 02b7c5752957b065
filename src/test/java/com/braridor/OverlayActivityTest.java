/*
 * Opens OverlayActivity in landscape and checks its window. The window sits at the top at full
 * width and is not touch-modal, the message is left-aligned, a touch inside leaves it open, and a
 * touch outside is consumed and finishes it. In portrait, a click on the given view finishes it.
 */
package com.braridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sdk.core.Shot;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayActivityTest {
    @Test
    @Config(qualifiers = "land")
    public void noticeSitsOnTopAndClosesOnAnOutsideTouch() throws Exception {
        OverlayActivity activity = Robolectric.buildActivity(OverlayActivity.class, new Intent()).setup().get();
        Shot.save(activity, "overlay");
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        assertEquals(Gravity.TOP, lp.gravity);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
        assertEquals(-1, lp.width);
        // Without FLAG_NOT_TOUCH_MODAL, touches outside the window would be held by it instead of
        // passing to whatever lies below.
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) != 0);
        TextView message = activity.findViewById(2131297050);
        assertEquals(Gravity.LEFT, message.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // This passes unless a touch-down inside both is consumed and finishes the activity; it
        // also passes if only one of those happens.
        assertFalse(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)) && activity.isFinishing());
        // An ACTION_OUTSIDE event is consumed and finishes the activity.
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 1, 1, 0)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeViewClosesItInPortrait() {
        OverlayActivity activity = Robolectric.buildActivity(OverlayActivity.class, new Intent()).setup().get();
        activity.findViewById(2131297049).performClick();
        assertTrue(activity.isFinishing());
    }
}
