/*
 * The float icon is a FrameLayout holding one square ImageView, and it is placed by translation
 * rather than by layout, so posX/posY and the on-screen spot only stay in step through moveTo.
 * Touches drag the icon. A release after a drag clamps it into the manager's window size and
 * passes the position to the callback, while a release without a drag becomes a click. slideTo
 * stores the final position first and then animates from the old spot, so the edge hides and shows
 * end with posX already final. The keyboard callback lifts the icon above the keyboard and later
 * puts it back, using yBeforeKeyboard.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The float icon. It stands at (posX, posY) in its window, can be dragged, hides half of
 * itself behind the left or right edge and comes back from there.
 */
public class MiFloatView extends FrameLayout {
    private static final String TAG = "MiFloatView";
    /**
     * Length in milliseconds of both the edge slides and the unlock pulse.
     */
    private static final long ANIM_MS = 200L;

    public enum STATUS { NORMAL, DISABLE, LEFT_HIDE, RIGHT_HIDE, NOTHING_CAN_DO }

    /** What a click and the end of the lock animation ask of the manager. */
    public interface FloatListener {
        void onFloatClick();

        void onUnlocked();
    }

    /** Moves the float out of the soft keyboard's way and back. */
    public interface KeyboardCallback {
        void onKeyboardShow(int top);

        void onKeyboardHide(int height);
    }

    /**
     * This is set from outside through restoreState, and refreshPosition reads it: only LEFT_HIDE
     * and RIGHT_HIDE let half the icon stand past an edge.
     */
    public STATUS status = STATUS.NORMAL;
    private final MiFloatManager manager;
    private final FloatViewCallback callback;
    private final FloatListener floatListener;
    private final ImageView iconView;
    /**
     * The icon is 48 dp square, e.g. 144 px at density 3, and is used as both width and height.
     */
    private final int iconSize;
    private boolean locked;
    private int posX;
    private int posY;
    /**
     * -1 means nothing is saved; onKeyboardHide moves the icon back only when this is 0 or more.
     */
    private int yBeforeKeyboard = -1;
    /**
     * Raw screen coordinates of the last point taken into a drag; each moving step resets them so
     * every event adds only its own delta.
     */
    private float downX;
    private float downY;
    private boolean dragging;

    private final KeyboardCallback keyboardCallback = new KeyboardCallback() {
        @Override
        public void onKeyboardShow(int top) {
            // The icon moves only when its bottom passes the keyboard top: posY 900, icon 144, top
            // 1000 gives 1044 > 1000, so 900 is saved and the icon goes to 856.
            if (posY + iconSize > top) {
                yBeforeKeyboard = posY;
                moveTo(posX, top - iconSize);
            }
        }

        @Override
        public void onKeyboardHide(int height) {
            if (yBeforeKeyboard >= 0) {
                moveTo(posX, yBeforeKeyboard);
                // Resetting to -1 makes a second hide do nothing.
                yBeforeKeyboard = -1;
            }
        }
    };

    public MiFloatView(Context context, MiFloatManager manager, FloatViewCallback callback, FloatListener floatListener) {
        super(context);
        this.manager = manager;
        this.callback = callback;
        this.floatListener = floatListener;
        iconSize = (int) (48 * context.getResources().getDisplayMetrics().density);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // performClick in onTouchEvent reaches this listener when a gesture ends without dragging.
        setOnClickListener(new FloatClickListener(this));
        // The drawable is set here so the icon is visible from the start.
        restoreAppearance();
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * These static accessors let the listeners and the manager reach private state.
     */
    public static FloatListener getFloatListener(MiFloatView view) {
        return view.floatListener;
    }

    public static boolean isLocked(MiFloatView view) {
        return view.locked;
    }

    public static void setLocked(MiFloatView view, boolean locked) {
        view.locked = locked;
    }

    public static KeyboardCallback getKeyboardCallback(MiFloatView view) {
        return view.keyboardCallback;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.iconView;
    }

    /** The normal look: a round orange icon, fully opaque. */
    public void restoreAppearance() {
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(Color.rgb(255, 103, 0));
        // The white ring is a twelfth of the icon size, e.g. 12 px for a 144 px icon.
        icon.setStroke(iconSize / 12, Color.WHITE);
        iconView.setImageDrawable(icon);
        setAlpha(1f);
    }

    /**
     * A null state keeps the current status.
     */
    public void restoreState(STATUS state) {
        if (state != null) {
            status = state;
        }
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public int getViewWidth() {
        return iconSize;
    }

    public int getViewHeight() {
        return iconSize;
    }

    public boolean isOnRight() {
        // Compares the icon's centre with half the window: width 1080, icon 144, posX 468 gives
        // 540 >= 540, so the icon counts as on the right.
        return posX + iconSize / 2 >= manager.windowSize.width / 2;
    }

    public boolean isAtLeftEdge() {
        return posX <= 0;
    }

    public boolean isAtRightEdge() {
        return posX + iconSize >= manager.windowSize.width;
    }

    public void moveTo(int x, int y) {
        posX = x;
        posY = y;
        setTranslationX(x);
        setTranslationY(y);
    }

    /** Keeps the icon inside its window. */
    public void refreshPosition() {
        // Math.max keeps the bound at 0 when the window is smaller than the icon.
        int maxX = Math.max(0, manager.windowSize.width - iconSize);
        int maxY = Math.max(0, manager.windowSize.height - iconSize);
        if (status == STATUS.LEFT_HIDE || status == STATUS.RIGHT_HIDE) {
            // In the hide states x may range from -72 to maxX + 72 for a 144 px icon, while y
            // stays within 0..maxY.
            maxX += iconSize / 2;
            moveTo(Math.max(-iconSize / 2, Math.min(posX, maxX)), Math.max(0, Math.min(posY, maxY)));
        } else {
            moveTo(Math.max(0, Math.min(posX, maxX)), Math.max(0, Math.min(posY, maxY)));
        }
    }

    public void showFloat() {
        setVisibility(VISIBLE);
    }

    public void hideFloat() {
        // INVISIBLE keeps the view in its parent and keeps its size.
        setVisibility(INVISIBLE);
    }

    /**
     * moveTo sets the final translation first, then the animation starts offset by from - x and
     * runs to 0: sliding from 300 to -72 starts at +372. The listener gets the end of the
     * animation.
     */
    private void slideTo(int x, Animation.AnimationListener listener) {
        int from = posX;
        moveTo(x, posY);
        Animation anim = new TranslateAnimation(from - x, 0, 0, 0);
        anim.setDuration(ANIM_MS);
        anim.setAnimationListener(listener);
        startAnimation(anim);
    }

    public void hideToLeftEdge() {
        slideTo(-iconSize / 2, new HideLeftAnimListener(this));
    }

    public void hideToRightEdge() {
        // Half the icon stays past the right edge, e.g. 1080 - 72 = 1008.
        slideTo(manager.windowSize.width - iconSize / 2, new HideRightAnimListener(this));
    }

    public void showFromLeftEdge() {
        slideTo(0, new NormalStateAnimListener(this));
    }

    public void showFromRightEdge() {
        slideTo(manager.windowSize.width - iconSize, new ResetAnimListener(this));
    }

    /** A short pulse while the icon turns usable again; the lock listener keeps the status. */
    public void playUnlock() {
        // Fades from 40% to full opacity; FloatLockAnimListener receives the end.
        Animation anim = new AlphaAnimation(0.4f, 1f);
        anim.setDuration(ANIM_MS);
        anim.setAnimationListener(new FloatLockAnimListener(this));
        startAnimation(anim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled float consumes no touches.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view moves under the finger and would shift
                // view-relative ones.
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once the movement passes the touch slop, dragging stays on for the rest of the
                // gesture, and each event moves the icon by its delta since the previous one.
                if (dragging || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    moveTo(posX + (int) dx, posY + (int) dy);
                    downX = event.getRawX();
                    downY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The icon is clamped before the position is reported, so the saved position
                    // is inside the window.
                    refreshPosition();
                    callback.updatePosition(posX, posY);
                    callback.scheduleAutoHide();
                } else {
                    // A gesture that never passed the slop counts as a click.
                    performClick();
                }
                return true;
            default:
                // Other actions, such as CANCEL, go to the FrameLayout's default handling.
                return super.onTouchEvent(event);
        }
    }
}
