/*
 * Opens CenterDialogActivity, saves a screenshot with Shot.save, and checks that its window is
 * centred and full width. It then checks that back does not finish it but a click on the given
 * view does.
 */
package com.app.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import sdk.core.Shot;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CenterDialogActivityTest {
    @Test
    public void showsCentredAndClosesOnlyThroughItsCloseView() throws Exception {
        CenterDialogActivity activity = Robolectric.buildActivity(CenterDialogActivity.class).setup().get();
        Shot.save(activity, "center_dialog");
        assertTrue(activity.getWindow().getAttributes().gravity == Gravity.CENTER);
        assertTrue(activity.getWindow().getAttributes().width == ViewGroup.LayoutParams.MATCH_PARENT);
        // Back is swallowed, so the activity keeps running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(2131297743).performClick();
        assertTrue(activity.isFinishing());
    }
}
