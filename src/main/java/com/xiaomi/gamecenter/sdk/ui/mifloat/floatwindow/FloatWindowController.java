/*
 * Handles callbacks from the floating view: showing it, saving where it was dragged, expanding it
 * from a screen edge, toggling the menu on click, refreshing its enabled state and queuing message
 * 1003 after a delay. Every method works on MiFloatManager's static mFloatView, and most also use
 * the manager's handler. Several methods cancel pending messages 1003 and 1001 before changing the
 * view, so those queued messages are not delivered against the new state. Decisions follow
 * mFloatView.status: NORMAL and DISABLE toggle the menu, while LEFT_HIDE and RIGHT_HIDE expand
 * from their edge.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPreferences;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

import stringguard.core.text.codec.decode.StringDecoder;
import stringguard.core.text.codec.decode.AdManager2;

public class FloatWindowController implements FloatViewCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatWindowController(MiFloatManager miFloatManager) {
        this.manager = miFloatManager;
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatViewCallback
    public void show() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], Void.TYPE).a) {
            return;
        }
        // An open menu is closed through hideMenu before the float is prepared.
        if (MiFloatManager.getMenuView(this.manager) != null && MiFloatManager.getMenuView(this.manager).isShown()) {
            this.manager.hideMenu();
        }
        // The view is prepared and laid out before it is made visible. After that, pending 1003
        // and 1001 are cancelled and its appearance is restored.
        MiFloatManager.prepareFloatView(this.manager);
        MiFloatManager.updateFloatLayout(this.manager);
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        MiFloatManager.getHandler(this.manager).removeMessages(1003);
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        MiFloatManager.mFloatView.restoreAppearance();
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatViewCallback
    public void updatePosition(int x, int y) {
        if (PatchProxy.a(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 1257, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), AdManager2.decode(new byte[0], 202) + x + AdManager2.decode(new byte[0], 203) + y);
        // Coordinates are saved exactly as given, with no range check. For example, a drag ending
        // at (40, 600) stores x 40 and y 600 in FloatPreferences under the manager's context.
        MiFloatPosition miFloatPosition = new MiFloatPosition();
        miFloatPosition.setX(x);
        miFloatPosition.setY(y);
        FloatPreferences.savePosition(MiFloatManager.getContext(this.manager), miFloatPosition);
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatViewCallback
    public void expandFromEdge() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Void.TYPE).a) {
            return;
        }
        // Message 1001 is cancelled whatever the status. Only LEFT_HIDE and RIGHT_HIDE then
        // restore the view and show it from that edge; any other status does nothing more.
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.restoreAppearance();
            MiFloatManager.mFloatView.showFromLeftEdge();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.restoreAppearance();
            MiFloatManager.mFloatView.showFromRightEdge();
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatViewCallback
    public void onFloatClicked() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], Void.TYPE).a) {
            return;
        }
        // Idle state is reset on every click before the status is checked.
        MiFloatManager.resetIdleState(this.manager);
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.NORMAL || MiFloatManager.mFloatView.status == MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).removeMessages(1001);
            // The menu toggles: a missing or hidden menu is shown, and a visible one is hidden.
            if (MiFloatManager.getMenuView(this.manager) == null || !MiFloatManager.getMenuView(this.manager).isShown()) {
                MiFloatManager.showMenu(this.manager);
            } else {
                this.manager.hideMenu();
            }
        } else {
            // For any other status, such as LEFT_HIDE, the pending 1002 is cancelled and 1011 is
            // queued, and the menu is left alone.
            MiFloatManager.getHandler(this.manager).removeMessages(1002);
            MiFloatManager.getHandler(this.manager).sendEmptyMessage(1011);
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatViewCallback
    public void refreshState() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], Void.TYPE).a) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[0], 72));
        // Layout and idle reset run on every call. The enable or disable step runs only while the
        // float is active, so an inactive float keeps its current enabled state.
        MiFloatManager.updateFloatLayout(this.manager);
        MiFloatManager.resetIdleState(this.manager);
        if (MiFloatManager.isFloatActive(this.manager)) {
            if (FloatPreferences.isFloatSwitchOn(MiFloatManager.getContext(this.manager))) {
                MiFloatManager.enableFloatView(this.manager);
                return;
            }
            // Float switched off: the view stays but takes no input
            MiFloatManager.mFloatView.setClickable(false);
            MiFloatManager.mFloatView.setEnabled(false);
            MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
            MiFloatManager.disableFloatView(this.manager);
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatViewCallback
    public void scheduleAutoHide() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).a) {
            return;
        }
        // This runs only while no menu is showing. The old 1003 is removed before a new one is
        // queued, so calls here never stack and each call restarts the 3000 ms delay. For example,
        // calls at 0 ms and 2000 ms lead to delivery at 5000 ms.
        if (MiFloatManager.getMenuView(this.manager) == null || !MiFloatManager.getMenuView(this.manager).isShown()) {
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).sendEmptyMessageDelayed(1003, 3000L);
        }
    }
}
