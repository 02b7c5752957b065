package com.xiaomi.gamecenter.sdk.robust;

/** Stand-in for the hot-patch runtime's redirect type (an outside runtime): no patch is ever loaded. */
public interface ChangeQuickRedirect {
}
