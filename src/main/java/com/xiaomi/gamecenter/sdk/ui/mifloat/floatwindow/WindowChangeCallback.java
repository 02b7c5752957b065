/*
 * Implementers get only the orientation when the window is measured or resized, and the whole
 * Configuration when it changes.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/** Told when the float's window is measured, changes size or changes configuration. */
public interface WindowChangeCallback {
    void measureWindow(int orientation);

    void onWindowChanged(int orientation);

    void onConfigurationChanged(Configuration configuration);
}
