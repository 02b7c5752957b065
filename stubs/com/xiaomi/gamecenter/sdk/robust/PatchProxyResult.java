package com.xiaomi.gamecenter.sdk.robust;

/** Stand-in for the hot-patch runtime's answer (an outside runtime); isSupported and a are its two forms. */
public class PatchProxyResult {
    public boolean isSupported;
    public boolean a;
    public Object result;
}
