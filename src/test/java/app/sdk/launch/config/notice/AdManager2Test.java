package app.sdk.launch.config.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.sdk.core.common.event.EventHub;
import host.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class AdManager2Test {
    @After
    public void reset() {
        EventHub.reporter = null;
    }

    @Test
    public void noticeDialogShowsItemAndReportsIt() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        boolean[] reported = {false};
        EventHub.reporter = (context, event, params) -> reported[0] = context == activity;
        StringDecoder item = new StringDecoder();
        item.setId(7);
        item.setTitle("Maintenance");
        item.setMessage("Servers restart at 3:00.");
        AdManager2 notices = new AdManager2();
        notices.showDialog(item, "");
        assertTrue(notices.dialog.isShowing());
        assertEquals("Maintenance", notices.titleView.getText().toString());
        assertEquals("Servers restart at 3:00.", ((TextView) notices.dialog.findViewById(2131296716)).getText().toString());
        assertTrue(reported[0]);
        notices.confirmButton.performClick();
        assertFalse(notices.dialog.isShowing());
    }

    @Test
    public void emptyNoticeTextShowsNothing() {
        AdManager2 notices = new AdManager2();
        notices.dismissAndNext("");
        assertTrue(notices.loaded);
        assertNull(notices.dialog);
    }
}
