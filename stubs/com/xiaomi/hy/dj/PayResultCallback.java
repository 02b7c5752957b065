package com.xiaomi.hy.dj;

/** Stand-in for the payment SDK's result callback (outside billing service). */
public interface PayResultCallback {
    void onError(int code, String msg);

    void onSuccess(String res);
}
