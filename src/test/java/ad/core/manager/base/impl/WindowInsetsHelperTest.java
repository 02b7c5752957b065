/*
 * Robolectric tests of WindowInsetsHelper on the default emulated screen, which has no display
 * cutout. The safe display rect equals the decor view's visible display frame. With no
 * brand-specific helper, the fallback cutout helper is selected, and it reports an empty cutout
 * rect.
 */
package ad.core.manager.base.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class WindowInsetsHelperTest {
    @Test
    public void safeAreaOfAScreenWithoutCutoutIsTheVisibleFrame() throws Exception {
        // visible() attaches the window, so the visible display frame has a real size; the later
        // width check relies on this.
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().visible().get();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        assertFalse(WindowInsetsHelper.hasDisplayCutout(activity));
        assertEquals(frame, WindowInsetsHelper.getSafeDisplayRect(activity));
        assertTrue(frame.width() > 0);
    }

    @Test
    public void aBrandWithoutVendorHelperGetsTheFallbackWithNoCutout() throws Exception {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().visible().get();
        FallbackCutoutHelper helper = WindowInsetsHelper.INSTANCE.selectCutoutHelper();
        assertEquals(FallbackCutoutHelper.class, helper.getClass());
        assertEquals(new Rect(), WindowInsetsHelper.INSTANCE.getCompatCutoutRect(activity));
    }
}
