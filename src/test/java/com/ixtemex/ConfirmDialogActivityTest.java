/*
 * Checks that ConfirmDialogActivity ignores back and finishes on either of two views. It also
 * checks that the dialog takes its requested orientation from a running GameActivity when one
 * exists, and from the screen otherwise.
 */
package com.ixtemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import host.game.GameActivity;
import sdk.core.Shot;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfirmDialogActivityTest {
    @Test
    public void eitherButtonClosesIt() throws Exception {
        // Each pass builds a new activity, since the one from the previous pass has finished.
        for (int button : new int[]{2131296750, 2131296752}) {
            ConfirmDialogActivity activity = Robolectric.buildActivity(ConfirmDialogActivity.class).setup().get();
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            activity.findViewById(button).performClick();
            assertTrue(activity.isFinishing());
            Shot.save(activity, "confirm_dialog");
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void followsTheGameOrientationThenTheScreen() {
        ConfirmDialogActivity alone = Robolectric.buildActivity(ConfirmDialogActivity.class).setup().get();
        // With no game screen running, the land qualifier alone gives landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, alone.getRequestedOrientation());
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The game asks for an orientation that differs from the landscape screen, so a dialog
        // that matches it shows that the game's choice wins.
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        ConfirmDialogActivity dialog = Robolectric.buildActivity(ConfirmDialogActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, dialog.getRequestedOrientation());
    }
}
