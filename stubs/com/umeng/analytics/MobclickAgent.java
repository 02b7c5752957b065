package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng's analytics agent (an outside analytics service). It sends nothing: each
 * call is written to the log under the tag "MobclickAgent".
 */
public class MobclickAgent {
    private static void record(String call) {
        Log.i("MobclickAgent", call);
    }

    public static void onResume(Context context) {
        record("onResume");
    }

    public static void onPause(Context context) {
        record("onPause");
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }

    public static void onPageStart(String page) {
        record("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd " + page);
    }

    public static void onProfileSignIn(String uid) {
        record("onProfileSignIn " + uid);
    }

    public static void onProfileSignIn(String provider, String uid) {
        record("onProfileSignIn " + provider + " " + uid);
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        record("setFirstLaunchEvent " + events);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        record("onEventObject " + eventId + " " + params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        record("onEventValue " + eventId + " " + params + " " + value);
    }
}
