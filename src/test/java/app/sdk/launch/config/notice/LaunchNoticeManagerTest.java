/*
 * Checks LaunchNoticeManager's dialog: showDialog fills title and message from a LaunchNotice,
 * reports through EventHub.reporter with the activity as context, and confirm dismisses it;
 * dismissAndNext with empty text marks loading done and shows nothing. Native graphics mode gives
 * real layout, so on-screen positions can be compared. EventHub.reporter is static, so reset
 * clears it.
 */
package app.sdk.launch.config.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.sdk.core.common.event.EventHub;
import host.game.GameActivity;
import sdk.core.Shot;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchNoticeManagerTest {
    @After
    public void reset() {
        EventHub.reporter = null;
    }

    @Test
    public void noticeDialogShowsItemAndReportsIt() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        boolean[] reported = {false};
        // The flag turns true only when the reporter receives the activity itself as context.
        EventHub.reporter = (context, event, params) -> reported[0] = context == activity;
        LaunchNotice item = new LaunchNotice();
        item.setId(7);
        item.setTitle("Maintenance");
        item.setMessage("Servers restart at 3:00.");
        LaunchNoticeManager notices = new LaunchNoticeManager();
        notices.showDialog(item, "");
        assertTrue(notices.dialog.isShowing());
        assertEquals("Maintenance", notices.titleView.getText().toString());
        assertEquals("Servers restart at 3:00.", ((TextView) notices.dialog.findViewById(2131296716)).getText().toString());
        assertTrue(reported[0]);
        // Idling lets layout finish before the window goes to Shot.save and positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        Shot.save(notices.dialog.getWindow(), "launch_notice");
        // Title, message and confirm button must stack top to bottom without overlap, by their
        // window y positions.
        assertTrue(bottom(notices.titleView) <= top(notices.messageView));
        assertTrue(bottom(notices.messageView) <= top(notices.confirmButton));
        notices.confirmButton.performClick();
        assertFalse(notices.dialog.isShowing());
    }

    private static int top(View view) {
        // getLocationInWindow fills x then y, so index 1 is the top edge in window coordinates.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    @Test
    public void emptyNoticeTextShowsNothing() {
        LaunchNoticeManager notices = new LaunchNoticeManager();
        notices.dismissAndNext("");
        assertTrue(notices.loaded);
        assertNull(notices.dialog);
    }
}
