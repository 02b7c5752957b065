/*
 * Reacts to window and configuration changes for the floating button by recomputing the manager's
 * shared windowSize and re-laying out the float and menu through MiFloatManager's static helpers.
 * measureWindow writes only windowSize.width and onWindowChanged writes only windowSize.height, so
 * both must run for the size to be complete. onConfigurationChanged hands the stored context to
 * the manager first. Then, if the float is attached, it clears pending handler messages, restores
 * the view's look, queues an edge message when the view sits at a screen edge and re-lays it out.
 * An attached menu is refreshed afterwards.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

import stringguard.core.text.codec.decode.StringDecoder;
import stringguard.core.text.codec.decode.AdManager2;

/**
 * Receives window-change callbacks and holds the manager whose windowSize, handler and views it
 * updates, plus the context from which screen sizes are read.
 */
public class FloatWindowConfigListener implements WindowChangeCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Context context;

    public FloatWindowConfigListener(MiFloatManager miFloatManager, Context context) {
        this.manager = miFloatManager;
        this.context = context;
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.WindowChangeCallback
    public void measureWindow(int orientation) {
        // When the result from PatchProxy has its a flag set, the call counts as handled there and
        // the method returns before touching any state; the same guard opens every method in these
        // files.
        if (PatchProxy.a(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 1262, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[0], 9));
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[0], 234) + orientation);
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        int screenHeight = ScreenUtils.getScreenHeight(this.context);
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[0], 24) + screenWidth + AdManager2.decode(new byte[0], 162) + screenHeight);
        boolean hasNotch = ScreenUtils.hasNotch(this.context);
        boolean fullScreen = ScreenUtils.isFullScreen(this.context);
        ScreenUtils.getStatusBarHeight(this.context);
        if (hasNotch || fullScreen) {
            ScreenUtils.getNavigationBarHeight(this.context);
        }
        ScreenUtils.getScreenDensity(this.context);
        // Container sizes are only logged when a container exists, and before the container is
        // measured they read as 0.
        if (MiFloatManager.getContainer(this.manager) != null) {
            Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[0], 234) + MiFloatManager.getContainer(this.manager).getMeasuredHeight());
            Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[0], 203) + MiFloatManager.getContainer(this.manager).getMeasuredWidth());
        }
        // A missing container counts as width 0. For example, an unmeasured container (0) on a
        // 1080-pixel-wide screen gives width 1080, while a measured width of 300 gives 300.
        int measuredWidth = MiFloatManager.getContainer(this.manager) == null ? 0 : MiFloatManager.getContainer(this.manager).getMeasuredWidth();
        // Falls back to the screen width while the container is not measured yet
        this.manager.windowSize.width = measuredWidth > 0 ? measuredWidth : screenWidth;
        Logger.d(MiFloatManager.getTag(), AdManager2.decode(new byte[0], 237) + this.manager.windowSize);
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[0], 156));
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.WindowChangeCallback
    public void onWindowChanged(int orientation) {
        if (PatchProxy.a(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 1261, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), AdManager2.decode(new byte[0], 128));
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[0], 63) + orientation);
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        int screenHeight = ScreenUtils.getScreenHeight(this.context);
        Logger.d(MiFloatManager.getTag(), AdManager2.decode(new byte[0], 100) + screenWidth + AdManager2.decode(new byte[0], 102) + screenHeight);
        ScreenUtils.hasNotch(this.context);
        ScreenUtils.isFullScreen(this.context);
        int navBarHeight = ScreenUtils.getNavigationBarHeight(this.context);
        // Height is the screen height minus the navigation bar unless the bar is hidden. With a
        // screen height of 2400 and a bar of 130, a visible bar gives 2270 and a hidden one gives
        // 2400.
        if (ScreenUtils.isNavigationBarHidden(this.context)) {
            this.manager.windowSize.height = screenHeight;
        } else {
            this.manager.windowSize.height = screenHeight - navBarHeight;
        }
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[0], 99) + this.manager.windowSize);
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[0], 209));
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.WindowChangeCallback
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.a(new Object[]{configuration}, this, changeQuickRedirect, false, 1260, new Class[]{Configuration.class}, Void.TYPE).a) {
            return;
        }
        // This runs before any relayout and also runs when neither the float nor the menu is
        // attached.
        MiFloatManager.updateContext(this.manager, this.context);
        if (MiFloatManager.isFloatAdded(this.manager)) {
            // Messages 1000 and 1012 are dropped and 1002 is queued. Because sendEmptyMessage only
            // enqueues, 1002 and the edge messages below are handled after this method returns.
            // The later removals of 1003 and 1001 do not affect the queued 1002.
            MiFloatManager.getHandler(this.manager).removeMessages(1000);
            MiFloatManager.getHandler(this.manager).removeMessages(1012);
            MiFloatManager.getHandler(this.manager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).removeMessages(1001);
            // The appearance is reset before the edge checks. At most one of 1009 (left edge) or
            // 1010 (right edge) is sent, and a float at neither edge gets no edge message.
            MiFloatManager.mFloatView.restoreAppearance();
            if (MiFloatManager.mFloatView.isAtLeftEdge()) {
                MiFloatManager.getHandler(this.manager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isAtRightEdge()) {
                MiFloatManager.getHandler(this.manager).sendEmptyMessage(1010);
            }
            MiFloatManager.updateFloatLayout(this.manager);
        }
        // This check is independent of the float check, so an attached menu is refreshed even when
        // the float is not added.
        if (MiFloatManager.isMenuAdded(this.manager)) {
            MiFloatManager.refreshMenu(this.manager);
        }
    }
}
