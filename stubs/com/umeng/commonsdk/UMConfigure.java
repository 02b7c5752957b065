package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's configuration entry (an outside analytics service). It starts nothing:
 * each call is written to the log under the tag "UMConfigure".
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
        Log.i("UMConfigure", "preInit " + appKey + " " + channel);
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + deviceType);
    }

    /** No Umeng server hands out a device id (ZID) here, so there is none. */
    public static String getUmengZID(Context context) {
        Log.i("UMConfigure", "getUmengZID");
        return "";
    }
}
