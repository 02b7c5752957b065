package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hot-patch runtime (an outside runtime): no patch is loaded, so every call
 * answers "not handled" and the caller runs its own body.
 */
public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
            int methodId, Class[] paramTypes, Class returnType) {
        // Redirect ignored; the runtime would let a loaded patch answer.
        return new PatchProxyResult();
    }

    public static PatchProxyResult a(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
            int methodId, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
