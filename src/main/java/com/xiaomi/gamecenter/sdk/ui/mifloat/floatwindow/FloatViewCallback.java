/*
 * Lets the float view drive its manager without holding it; FloatWindowController implements it
 * for MiFloatManager.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/** What the float view asks of its manager. */
public interface FloatViewCallback {
    void show();

    void updatePosition(int x, int y);

    void expandFromEdge();

    void onFloatClicked();

    void refreshState();

    void scheduleAutoHide();
}
