package com.xiaomi.gamecenter.sdk.pay;

/** Stand-in for the platform SDK's payment result callback to the game (outside payment service). */
public interface PayCallback {
    void onResult(int code, String msg);
}
