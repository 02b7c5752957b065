package com.xiaomi.gamecenter.sdk;

/** Stand-in for the platform SDK's real-name verification listener (outside sign-in service). */
public interface OnRealNameVerifyProcessListener {
    void onSuccess();

    void onFailure();

    void closeProgress();
}
