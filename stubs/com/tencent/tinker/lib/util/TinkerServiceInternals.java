package com.tencent.tinker.lib.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tinker's service helper (Tinker's runtime is not served). Tinker patches in a
 * process of its own, which does not exist here, so there is nothing to kill; the call is logged.
 */
public class TinkerServiceInternals {
    public static void killTinkerPatchServiceProcess(Context context) {
        Log.i("TinkerServiceInternals", "no patch process to kill");
    }
}
