/*
 * Starts the game activity, which brings up the float icon, and drives the MiFloatManager
 * singleton and its icon through the behaviour it supports. This covers showing, the menu and its
 * mask, hiding at an edge after idle time, rotation, the sensor dialog, shake detection, dismiss
 * and reset. It also covers the on/off switch, the saved position, locking and the soft keyboard.
 * Timed and posted work only happens as Robolectric's main looper advances, so each step that
 * posts work is followed by idle() or idleFor(). The icon and its menu are added to the activity's
 * content view.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.game.GameActivity;

/** The float window as the game's Activity starts it. */
@RunWith(RobolectricTestRunner.class)
public class MiFloatWindowTest {
    /**
     * The controller is kept so a configuration change can be sent to the same activity.
     */
    private ActivityController<GameActivity> game;
    private Activity activity;
    private MiFloatManager manager;
    private ViewGroup content;

    @Before
    public void start() {
        game = Robolectric.buildActivity(GameActivity.class).setup();
        activity = game.get();
        // The looper runs before the manager is read, so work posted during setup is done.
        idle();
        manager = MiFloatManager.getInstance();
        // The content view is where the icon, menu, mask and setup view are expected as children.
        content = activity.findViewById(android.R.id.content);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void showsTheIconOverTheGame() {
        MiFloatView icon = MiFloatManager.mFloatView;
        assertSame(content, icon.getParent());
        assertTrue(MiFloatManager.isFloatAdded(manager));
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The manager's window width equals the display width in pixels.
        assertEquals(content.getContext().getResources().getDisplayMetrics().widthPixels, manager.windowSize.width);
        // Showing the icon writes a page view named float_show.
        assertTrue(DataCollectFactory.getInstance().pvs.stream().anyMatch(p -> "float_show".equals(p.curpageEventName)));
    }

    @Test
    public void clickOpensTheMenuAndTheMaskClosesIt() {
        MiFloatView icon = MiFloatManager.mFloatView;
        // Click handling posts work, so idle() runs before the menu is looked up.
        icon.performClick();
        idle();
        View menu = MiFloatManager.getMenuView(manager);
        assertSame(content, menu.getParent());
        assertTrue(MiFloatManager.isMenuAdded(manager));
        // The icon is hidden while the menu is open.
        assertEquals(View.INVISIBLE, icon.getVisibility());
        // the icon is in the left half: the menu opens to its right
        assertEquals(icon.getViewWidth(), ((ViewGroup.MarginLayoutParams) menu.getLayoutParams()).leftMargin);

        // Clicking the mask removes both the menu and the mask and makes the icon visible again.
        MiFloatManager.getMaskView(manager).performClick();
        idle();
        assertNull(MiFloatManager.getMenuView(manager));
        assertNull(MiFloatManager.getMaskView(manager).getParent());
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void menuOpensLeftOfAnIconInTheRightHalf() {
        MiFloatView icon = MiFloatManager.mFloatView;
        // Width minus the icon width puts the icon flush against the right edge, in the right
        // half.
        icon.moveTo(manager.windowSize.width - icon.getViewWidth(), 10);
        icon.performClick();
        idle();
        View menu = MiFloatManager.getMenuView(manager);
        int menuWidth = menu.getLayoutParams().width;
        // The left margin is width minus icon width minus menu width, so the menu's right edge
        // meets the icon's left edge.
        assertEquals(manager.windowSize.width - icon.getViewWidth() - menuWidth,
                ((ViewGroup.MarginLayoutParams) menu.getLayoutParams()).leftMargin);
    }

    @Test
    public void hidesToTheEdgeWhenIdleAndComesBackOnClick() {
        MiFloatView icon = MiFloatManager.mFloatView;
        // After 4000 ms of idle time an icon at x = 0 hides to the left, half off screen: for a 60
        // px icon that is x = -30.
        idleFor(4000);
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, icon.status);
        assertEquals(-icon.getViewWidth() / 2, icon.getPosX());

        // Clicking the hidden icon brings it back; 500 ms of looper time lets that finish at x =
        // 0.
        icon.performClick();
        idleFor(500);
        assertEquals(MiFloatView.STATUS.NORMAL, icon.status);
        assertEquals(0, icon.getPosX());
    }

    @Test
    public void hidesToTheRightEdgeOnTheRightHalf() {
        MiFloatView icon = MiFloatManager.mFloatView;
        icon.moveTo(manager.windowSize.width - icon.getViewWidth(), 100);
        idleFor(4000);
        assertEquals(MiFloatView.STATUS.RIGHT_HIDE, icon.status);
        icon.performClick();
        idleFor(500);
        assertEquals(MiFloatView.STATUS.NORMAL, icon.status);
        // Back from the right edge the icon rests flush right, at width minus its own width.
        assertEquals(manager.windowSize.width - icon.getViewWidth(), icon.getPosX());
    }

    @Test
    public void rotationReattachesAndHidesAtTheEdge() {
        MiFloatView icon = MiFloatManager.mFloatView;
        Configuration cfg = new Configuration(activity.getResources().getConfiguration());
        cfg.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The controller's configurationChange keeps the same activity instance, as the next
        // assertion checks.
        game.configurationChange(cfg);
        idle();
        assertSame(activity, game.get());
        assertSame(content, icon.getParent());
        // After rotation the icon is back in the content view with WRAP_CONTENT width and hidden
        // at the left edge.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, icon.getLayoutParams().width);
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, icon.status);
    }

    @Test
    public void sensorOptInDismissesTheFloat() {
        // The dialog's buttons are found by child index: 1 opts in and 2 declines.
        Dialog dialog = manager.showSensorDialog();
        LinearLayout layout = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) layout.getChildAt(1)).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Opting in detaches the icon and shows a toast.
        assertNull(MiFloatManager.mFloatView.getParent());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aShakeBringsADismissedFloatBack() {
        // The listener is registered by hand on a shadow accelerometer, so events can be pushed to
        // it.
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.registerListener(MiFloatManager.getSensorListener(manager), accelerometer, SensorManager.SENSOR_DELAY_UI);
        // The icon is dismissed first, so a shake has something to bring back.
        new FloatViewDismisser(manager).run();
        // Gravity alone (9.8 on z) is not a shake, so the icon stays detached.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.8f}).build());
        idle();
        assertNull(MiFloatManager.mFloatView.getParent());
        // An extra 30 on x counts as a shake and adds the icon back to the content view.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 0f, 9.8f}).build());
        idle();
        assertSame(content, MiFloatManager.mFloatView.getParent());
    }

    @Test
    public void declineDismissesWithoutTheSensor() {
        Dialog dialog = manager.showSensorDialog();
        LinearLayout layout = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) layout.getChildAt(2)).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(MiFloatManager.mFloatView.getParent());
        // Declining detaches the icon and leaves the manager's sensor listener unregistered.
        assertFalse(shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE))
                .hasListener(MiFloatManager.getSensorListener(manager)));
    }

    @Test
    public void resetShowsTheFloatAgainAfterItWasDismissed() {
        new FloatViewDismisser(manager).run();
        assertNull(MiFloatManager.mFloatView.getParent());
        // The reset task adds a dismissed icon back once the looper has run.
        new ResetFloatTask(manager).run();
        idle();
        assertSame(content, MiFloatManager.mFloatView.getParent());
    }

    @Test
    public void floatSwitchedOffTakesNoInput() {
        // With the switch off, a refresh leaves the icon in NOTHING_CAN_DO, neither clickable nor
        // enabled, and a click opens no menu; the switch is turned back on at the end.
        FloatPreferences.setFloatSwitchOn(activity, false);
        new FloatWindowController(manager).refreshState();
        MiFloatView icon = MiFloatManager.mFloatView;
        assertEquals(MiFloatView.STATUS.NOTHING_CAN_DO, icon.status);
        assertFalse(icon.isClickable());
        assertFalse(MiFloatManager.isFloatViewEnabled(manager));
        icon.performClick();
        idle();
        assertNull(MiFloatManager.getMenuView(manager));
        FloatPreferences.setFloatSwitchOn(activity, true);
    }

    @Test
    public void positionIsSavedAndUsedAtTheNextShow() {
        // updatePosition saves x and y, and FloatPreferences.getPosition returns them.
        new FloatWindowController(manager).updatePosition(40, 200);
        assertEquals(40, FloatPreferences.getPosition(activity).getX());
        assertEquals(200, FloatPreferences.getPosition(activity).getY());
    }

    @Test
    public void lockedIconIgnoresClicks() {
        MiFloatView icon = MiFloatManager.mFloatView;
        // A locked icon ignores clicks; the icon is reached through a static field, so the lock is
        // released at the end.
        MiFloatView.setLocked(icon, true);
        icon.performClick();
        idle();
        assertNull(MiFloatManager.getMenuView(manager));
        MiFloatView.setLocked(icon, false);
    }

    @Test
    public void lockAnimationLeavesTheIconClickable() {
        MiFloatView icon = MiFloatManager.mFloatView;
        FloatLockAnimListener lock = new FloatLockAnimListener(icon);
        // While the lock animation runs the icon is DISABLE and not clickable; at its end it is
        // NORMAL, clickable and enabled again.
        lock.onAnimationStart(null);
        assertEquals(MiFloatView.STATUS.DISABLE, icon.status);
        assertFalse(icon.isClickable());
        lock.onAnimationEnd(null);
        assertEquals(MiFloatView.STATUS.NORMAL, icon.status);
        assertTrue(icon.isClickable());
        assertTrue(icon.isEnabled());
    }

    @Test
    public void keyboardMovesTheIconAboveItAndBack() {
        MiFloatView icon = MiFloatManager.mFloatView;
        icon.moveTo(0, 500);
        FloatKeyboardListener keyboard = new FloatKeyboardListener(icon);
        // With the keyboard top at 300, the icon moves to 300 minus its height so its bottom meets
        // the keyboard.
        keyboard.onSoftKeyboardShow(300);
        assertEquals(300 - icon.getViewHeight(), icon.getPosY());
        // The 700 passed on hide does not set the position: y goes back to the 500 it had before.
        keyboard.onSoftKeyboardHide(700);
        assertEquals(500, icon.getPosY());
    }

    @Test
    public void guideScreenIsAddedUntilItsHiddenResourcesAreLookedUp() {
        View setup = new LinearLayout(activity);
        MiFloatManager.setSetupView(manager, setup);
        try {
            // The task stops with a NullPointerException partway; only the part that adds the
            // setup view is checked.
            new FloatSetupTask(manager).run();
        } catch (NullPointerException stop) {
            // FloatSetupTask: the check box is looked up by a hidden name
        }
        assertSame(content, setup.getParent());
        // An index above 0 shows the setup view was added above the content's first child, not
        // below it.
        assertTrue(content.indexOfChild(setup) > 0);
    }

    @Test
    public void boundsTextListsTheEdgesInOrder() {
        MiFloatBounds bounds = new MiFloatBounds();
        bounds.left = 11;
        bounds.top = 22;
        bounds.right = 33;
        bounds.bottom = 44;
        String text = bounds.toString();
        // The text lists left, top, right and bottom in that order and ends with the bottom value
        // and a closing brace.
        assertTrue(text.indexOf("11") < text.indexOf("22") && text.indexOf("22") < text.indexOf("33"));
        assertTrue(text.endsWith("44}"));
    }
}
