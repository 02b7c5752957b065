package com.xiaomi.gamecenter.sdk;

/** Stand-in for the platform's exit-dialog callback. */
public interface OnExitListner {
    void onExit(int code);
}
