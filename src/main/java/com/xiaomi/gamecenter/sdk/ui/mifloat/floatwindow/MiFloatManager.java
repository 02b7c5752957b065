/*
 * Keeps one float window per process. init binds it to an Activity's content view, rebuilds the
 * float view when the Activity changes and measures the window; show, dismiss and the menu then
 * post their work to a main-looper handler. handleMessage runs a small set of message codes: 1003
 * hides an idle float to the nearer edge and schedules 1001 to dim it, 1011 brings it back, and
 * 1012 closes the menu after MENU_MS. The static accessors let the package's task classes reach
 * the private state.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPreferences;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

import app.sdk.core.R;

/**
 * The float window of the game's Activity: shows the float icon over the game, opens its menu,
 * hides it to an edge when idle and brings it back. Its handler runs the float's timed steps.
 */
public class MiFloatManager {
    private static final String TAG = "MiFloatManager";
    /**
     * Delay after an edge hide is queued before the icon dims to half opacity through message
     * 1001.
     */
    private static final long IDLE_MS = 3000L;
    /**
     * How long the menu stays open before message 1012 closes it.
     */
    private static final long MENU_MS = 10000L;
    /**
     * Magnitude of the sensor's three values above which a reading counts as a shake.
     */
    private static final float SHAKE = 25f;
    /**
     * Created lazily by the synchronized getInstance.
     */
    private static MiFloatManager sInstance;

    /**
     * Static, so one float view is shared by every manager and outlives a change of Activity; init
     * replaces it when its context differs.
     */
    public static MiFloatView mFloatView;
    public final MiFloatBounds floatBounds = new MiFloatBounds();
    /** The window's size, which is where the float may stand: the same bounds. */
    public final MiFloatBounds windowSize = floatBounds;

    /**
     * Runs handleMessage and every posted task on the main thread, whichever thread calls show,
     * dismiss or showGuide.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    private final FloatViewCallback floatCallback = new FloatWindowController(this);
    private WindowChangeCallback windowCallback;
    private Context context;
    private ViewGroup container;
    private View menuView;
    private View maskView;
    private View setupView;
    private SensorManager sensorManager;
    /**
     * Status of the float when message 1002 last arrived; exposed through getLastState.
     */
    private MiFloatView.STATUS lastState;
    /**
     * Set by show and through setFloatViewShown; only while it is false does a shake post
     * ResetFloatTask.
     */
    private boolean floatViewShown;
    /**
     * False after a new float view or clearFloat, which makes the next show place the float at its
     * saved position.
     */
    private boolean floatAdded;
    /**
     * While true, message 1003 leaves the float where it is.
     */
    private boolean menuShowing;
    /**
     * Starts true; HideMenuTask reshows the icon only while it holds.
     */
    private boolean floatViewEnabled = true;

    /** Done when the sensor opt-in dialog is answered. */
    public interface Callback {
        void onComplete();
    }

    private final MiFloatView.FloatListener floatListener = new MiFloatView.FloatListener() {
        @Override
        public void onFloatClick() {
            floatCallback.onFloatClicked();
        }

        @Override
        public void onUnlocked() {
            floatCallback.scheduleAutoHide();
        }
    };

    /** A shake of the phone brings a dismissed float back. */
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Only the first three values are read, and √(x²+y²+z²) must exceed SHAKE: (20, 10,
            // 10) gives about 24.5 and doesn't count, while (20, 15, 10) gives about 26.9 and
            // does.
            float x = event.values[0], y = event.values[1], z = event.values[2];
            if (!floatViewShown && Math.sqrt(x * x + y * y + z * z) > SHAKE) {
                // Posted to the main-looper handler; several shakes before floatViewShown changes
                // post several reset tasks.
                handler.post(new ResetFloatTask(MiFloatManager.this));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Synchronized on the class, so concurrent first calls still build a single manager.
     */
    public static synchronized MiFloatManager getInstance() {
        if (sInstance == null) {
            sInstance = new MiFloatManager();
        }
        return sInstance;
    }

    public static String getTag() {
        return TAG;
    }

    public static String getLogTag() {
        return TAG;
    }

    /** Binds the float to an Activity's content and measures its window. */
    public void init(Context context) {
        this.context = context;
        // Only an Activity gives a content view; for any other context, container keeps its
        // previous value.
        if (context instanceof Activity) {
            container = ((Activity) context).findViewById(android.R.id.content);
        }
        // Rebuilds when there is no float yet or the float belongs to another context; the old
        // float is dismissed and the menu closed first.
        if (mFloatView == null || mFloatView.getContext() != context) {
            FloatViewUtils.dismiss(mFloatView);
            // the views of another Activity's window are left behind
            hideMenu();
            // The mask and setup views were built on the old context, so they are dropped and
            // rebuilt later.
            maskView = null;
            setupView = null;
            mFloatView = new MiFloatView(context, this, floatCallback, floatListener);
            // The new float isn't in any container yet, so the next show places it at its saved
            // position.
            floatAdded = false;
            // The keyboard workaround is attached only once per new float view, not on every init.
            if (context instanceof Activity) {
                AndroidBug54971Workaround.assistActivity((Activity) context, new FloatKeyboardListener(mFloatView));
            }
        }
        // The SensorManager is fetched once and kept across Activities.
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        // A new window listener replaces the old one on every init, even when the float view is
        // reused.
        windowCallback = new FloatWindowConfigListener(this, context);
        int orientation = context.getResources().getConfiguration().orientation;
        // Measures before onWindowChanged, the same order onConfigurationChanged uses.
        windowCallback.measureWindow(orientation);
        windowCallback.onWindowChanged(orientation);
    }

    /** Shows the float: first at its saved position, afterwards back where it was. */
    public void show() {
        // Set before anything is posted, so a shake that arrives before the posted tasks run is
        // already ignored.
        floatViewShown = true;
        if (!floatAdded) {
            // The first show after a new float reads its position from FloatPreferences; later
            // shows keep where the float was.
            handler.post(new ShowFloatRunnable(this, FloatPreferences.getPosition(context)));
        } else {
            handler.post(new ShowFloatIfAllowedRunnable(this));
        }
        // Posted after the show task, so the handler's queue order runs the state refresh after
        // it.
        handler.post(floatCallback::refreshState);
    }

    public void hideMenu() {
        // Cancels the pending auto-close so it can't fire after the menu is gone; the hide itself
        // then runs at once on the calling thread, not through the handler.
        handler.removeMessages(1012);
        new HideMenuTask(this, false).run();
    }

    /** Takes the float away until the phone is shaken, if the user agrees to the shake. */
    public void dismiss() {
        // Both steps are posted in this order, so the toast task always runs after the dismisser.
        handler.post(new FloatViewDismisser(this));
        handler.post(new ShowToastTask(this));
    }

    public void showGuide() {
        handler.post(() -> {
            // A RuntimeException from the guide setup is logged instead of escaping the
            // main-thread handler.
            try {
                new FloatSetupTask(this).run();
            } catch (RuntimeException e) {
                Logger.e(TAG, Logger.getStackTraceString(e));
            }
        });
    }

    public void onConfigurationChanged(Configuration configuration) {
        // Before init there is no window listener, and configuration changes are ignored.
        if (windowCallback != null) {
            windowCallback.measureWindow(configuration.orientation);
            windowCallback.onWindowChanged(configuration.orientation);
            windowCallback.onConfigurationChanged(configuration);
        }
    }

    /** The dialog that asks whether a shake may bring the float back, before it goes away. */
    public Dialog showSensorDialog() {
        // Needs init first, since the dialog and its views are built on the stored context.
        Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView message = new TextView(context);
        message.setText(R.string.mifloat_sensor_message);
        layout.addView(message);
        // Both buttons get this same callback, which calls dismiss.
        Callback done = this::dismiss;
        Button enable = new Button(context);
        enable.setText(R.string.mifloat_sensor_enable);
        enable.setOnClickListener(new SensorEnableListener(this, dialog, done));
        layout.addView(enable);
        Button decline = new Button(context);
        decline.setText(R.string.mifloat_sensor_decline);
        decline.setOnClickListener(new SensorDeclineListener(this, dialog, done));
        layout.addView(decline);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    private boolean handleMessage(Message msg) {
        // Before any float exists, every message is consumed and dropped.
        if (mFloatView == null) {
            return true;
        }
        switch (msg.what) {
            case 1000: // the menu is open: the float stays awake
                handler.removeMessages(1003);
                break;
            case 1001: // idle: dim the icon
                mFloatView.setAlpha(0.5f);
                break;
            case 1002: // the window changed: put the float back in its last state
                // The status is saved even when the float is detached; reattachment runs only
                // while it has a parent.
                lastState = mFloatView.status;
                if (mFloatView.getParent() != null) {
                    new FloatViewReattacher(this).run();
                }
                break;
            case 1003: // auto-hide to the nearer edge
                // Only a NORMAL float with no menu open hides; isOnRight picks the edge, so a
                // float on the right gets 1010.
                if (!menuShowing && mFloatView.status == MiFloatView.STATUS.NORMAL) {
                    handler.sendEmptyMessage(mFloatView.isOnRight() ? 1010 : 1009);
                    // The dim comes IDLE_MS after the hide is queued; resetIdleState removes it if
                    // the float is woken first.
                    handler.sendEmptyMessageDelayed(1001, IDLE_MS);
                }
                break;
            case 1008: // re-attached: hide again after a while
                floatCallback.scheduleAutoHide();
                break;
            case 1009:
                mFloatView.hideToLeftEdge();
                break;
            case 1010:
                mFloatView.hideToRightEdge();
                break;
            case 1011: // clicked while hidden: come back from the edge
                resetIdleState(this);
                floatCallback.expandFromEdge();
                floatCallback.scheduleAutoHide();
                break;
            case 1012: // the menu closes by itself
                hideMenu();
                floatCallback.scheduleAutoHide();
                break;
            default:
                // Unknown codes return false, so the Handler falls back to its own handleMessage.
                return false;
        }
        return true;
    }

    /**
     * A fresh menu is built on every open; each of its two items closes the menu before acting.
     */
    private View buildMenu() {
        LinearLayout menu = new LinearLayout(context);
        // Nearly opaque dark grey, alpha 230 of 255.
        menu.setBackgroundColor(Color.argb(230, 40, 40, 40));
        menu.setGravity(Gravity.CENTER_VERTICAL);
        addMenuItem(menu, R.string.mifloat_menu_hide, v -> {
            hideMenu();
            showSensorDialog();
        });
        addMenuItem(menu, R.string.mifloat_menu_guide, v -> {
            hideMenu();
            showGuide();
        });
        return menu;
    }

    private void addMenuItem(LinearLayout menu, int text, View.OnClickListener listener) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(listener);
        // Width 0 with weight 1 splits the menu evenly, so the two items get half each.
        menu.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * These static accessors let the package's task and listener classes read and change private
     * state; getFloatView returns the static float whatever manager is passed, and getContainer
     * and getContainerLayout return the same view.
     */
    public static Context getContext(MiFloatManager m) {
        return m.context;
    }

    public static void updateContext(MiFloatManager m, Context context) {
        m.context = context;
    }

    public static Handler getHandler(MiFloatManager m) {
        return m.handler;
    }

    public static ViewGroup getContainer(MiFloatManager m) {
        return m.container;
    }

    public static ViewGroup getContainerLayout(MiFloatManager m) {
        return m.container;
    }

    public static MiFloatView getFloatView(MiFloatManager m) {
        return mFloatView;
    }

    public static MiFloatView.STATUS getLastState(MiFloatManager m) {
        return m.lastState;
    }

    public static View getMenuView(MiFloatManager m) {
        return m.menuView;
    }

    public static void setMenuView(MiFloatManager m, View view) {
        m.menuView = view;
    }

    public static View getMaskView(MiFloatManager m) {
        return m.maskView;
    }

    public static View getSetupView(MiFloatManager m) {
        return m.setupView;
    }

    public static void setSetupView(MiFloatManager m, View view) {
        m.setupView = view;
    }

    public static SensorManager getSensorManager(MiFloatManager m) {
        return m.sensorManager;
    }

    public static void setSensorManager(MiFloatManager m, SensorManager sensorManager) {
        m.sensorManager = sensorManager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager m) {
        return m.sensorListener;
    }

    public static void setFloatViewShown(MiFloatManager m, boolean shown) {
        m.floatViewShown = shown;
    }

    public static boolean isFloatAdded(MiFloatManager m) {
        return m.floatAdded;
    }

    public static void setFloatAdded(MiFloatManager m, boolean added) {
        m.floatAdded = added;
    }

    public static boolean isMenuAdded(MiFloatManager m) {
        // Added means the menu view exists and has a parent, not just that it was built.
        return m.menuView != null && m.menuView.getParent() != null;
    }

    public static void setMenuShowing(MiFloatManager m, boolean showing) {
        m.menuShowing = showing;
    }

    public static boolean isFloatActive(MiFloatManager m) {
        // Checks both the flag and a real parent, since floatAdded is only a flag this class sets.
        return m.floatAdded && mFloatView != null && mFloatView.getParent() != null;
    }

    public static boolean isFloatViewEnabled(MiFloatManager m) {
        return m.floatViewEnabled;
    }

    public static void enableFloatView(MiFloatManager m) {
        m.floatViewEnabled = true;
        // Besides the flag, enabling makes the view clickable again and calls playUnlock;
        // mFloatView must exist, or this throws a NullPointerException.
        mFloatView.setClickable(true);
        mFloatView.setEnabled(true);
        mFloatView.playUnlock();
    }

    public static void disableFloatView(MiFloatManager m) {
        // Disabling only clears the flag; the view's clickable and enabled state are left as they
        // are.
        m.floatViewEnabled = false;
    }

    /** Makes sure the float exists and stands in the container. */
    public static void prepareFloatView(MiFloatManager m) {
        // Creates the float on the stored context when none exists.
        if (mFloatView == null) {
            mFloatView = new MiFloatView(m.context, m, m.floatCallback, m.floatListener);
        }
        // Added only once, and only when a container was found; without one, floatAdded stays
        // false.
        if (mFloatView.getParent() == null && m.container != null) {
            m.container.addView(mFloatView);
            m.floatAdded = true;
        }
    }

    public static void updateFloatLayout(MiFloatManager m) {
        if (mFloatView != null) {
            mFloatView.refreshPosition();
        }
    }

    public static void refreshMenu(MiFloatManager m) {
        // Closing first removes the old menu and its pending close before a new menu is built.
        m.hideMenu();
        showMenu(m);
    }

    /** Opens the menu beside the icon over a mask that closes it. */
    public static void showMenu(MiFloatManager m) {
        // A new menu is built each time, while the mask view is made once and reused.
        m.menuView = m.buildMenu();
        if (m.maskView == null) {
            m.maskView = new View(m.context);
            m.maskView.setBackgroundColor(Color.argb(64, 0, 0, 0));
            // A tap anywhere on the mask closes the menu.
            m.maskView.setOnClickListener(v -> m.hideMenu());
        }
        // ShowMenuTask runs at once on the caller's thread, not through the handler.
        new ShowMenuTask(m, mFloatView, m.menuView).run();
        // Schedules the self-close; hideMenu removes it if the menu is closed first.
        m.handler.sendEmptyMessageDelayed(1012, MENU_MS);
    }

    public static void resetIdleState(MiFloatManager m) {
        // Cancels a pending dim and restores full opacity.
        m.handler.removeMessages(1001);
        if (mFloatView != null) {
            mFloatView.setAlpha(1f);
        }
    }

    public static void clearFloat(MiFloatManager m) {
        // Removes the float only from a ViewGroup parent; floatAdded is cleared either way, so the
        // next show uses the saved position.
        if (mFloatView != null && mFloatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
        }
        m.floatAdded = false;
    }
}
