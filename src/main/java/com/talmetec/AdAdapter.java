/*
 * Maps the AnalyticsBase callback set onto the EventTracker singleton. The event overloads funnel
 * into the three-argument map version, which copies the map into an Object-valued map and submits
 * it through the static trackEvents. Lifecycle, level, parameter and upload callbacks each
 * delegate to one EventTracker method, while purchase, bonus, profile and debug callbacks have
 * empty bodies. The tracker receives init in applicationAttachBaseContext and recordFirstLaunch in
 * applicationOnCreate.
 */
package com.talmetec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import sdk.platform.analytics.AnalyticsBase;
import tracker.core.analytics.internal.event.EventTracker;
import app.asset.crypto.Logger2;
import app.text.codec.strings.impl.StringDecoder;
import app.text.codec.strings.impl.StringDecoder2;

/**
 * Forwards analytics calls to the report manager; calls it does not support do nothing.
 */
public class AdAdapter extends AnalyticsBase {


    /**
     * Static and synchronized on the class, so submissions from any instance are serialised here,
     * inside the instance lock taken by the map overload of event.
     */
    public static synchronized void trackEvents(String eventName, Map<String, Object> params) {
        EventTracker.getInstance().submitEvent(eventName, params);
    }

    @Override
    public void event(Context level, String value) {
        // An empty value makes the next overload send the event with no parameters.
        event(level, value, "");
    }

    @Override
    public void event(Context context, String key, String value) {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            // The key is both the event name and the parameter name; a null or empty value leaves
            // the map empty, so event(ctx, "open", "") submits "open" with no parameters.
            if (!TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
            event(context, key, map);
        } catch (Throwable throwable) {
            // Errors are printed and swallowed, so analytics failures never reach the caller.
            throwable.printStackTrace();
        }
    }

    @Override
    public synchronized void event(Context level, String value, HashMap<String, String> id) {
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // putAll widens the String values into the Object-valued map trackEvents takes; a null
            // id throws NullPointerException here, which the catch below absorbs.
            map.putAll(id);
            AdAdapter.trackEvents(value, map);
        } catch (Throwable e) {
            // The failure is printed and logged, then dropped without rethrowing.
            e.printStackTrace();
            Logger2.debugPlain(StringDecoder.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 212) + e);
        }
    }

    @Override
    public void bonus(double coins, int source) {

    }

    @Override
    public void bonus(String item, int amount, double price, int source) {

    }

    @Override
    public void buy(String item, int amount, double price) {

    }

    @Override
    public void eventValue(Context level, String value, HashMap<String, String> id, int i) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {
        // onCreate is routed to onActivityResumed and onResume to onActivityStarted, so changing
        // either affects how the tracker sees activity state.
        EventTracker.getInstance().onActivityResumed();
    }

    @Override
    public void onDestroy(Activity activity) {
        EventTracker.getInstance().clearSession();
    }

    @Override
    public void onPause(Activity activity) {
        EventTracker.getInstance().onActivityPaused(activity);
    }

    @Override
    public void onResume(Activity activity) {
        EventTracker.getInstance().onActivityStarted(activity);
    }

    @Override
    public void pay(double amount, double paid, int source) {

    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {

    }

    @Override
    public void setOpenGLContext(GL10 gl) {

    }

    // Level status: 0 start, 1 finish, -1 fail
    @Override
    public void startLevel(String level) {
        // Start passes an empty error string, while finish and fail forward the caller's error.
        EventTracker.getInstance().reportEventWithParams(0, level, "");
    }

    @Override
    public void use(String item, int amount, double price) {

    }

    @Override
    public boolean init(Context ctx) {
        // Only flushes the tracker's queue and always reports success; the tracker itself is set
        // up in applicationAttachBaseContext.
        EventTracker.getInstance().flushQueue();
        return true;
    }

    @Override
    public void setDebugMode(boolean debugOn) {

    }

    @Override
    public void profileSignIn(String uid) {

    }

    @Override
    public void profileSignIn(String provider, String uid) {

    }

    @Override
    public void profileSignOff() {

    }

    @Override
    public void setPlayerLevel(int level) {

    }

    @Override
    public void setAccountId(String key) {
        // Only the key is handed to saveStringSetting.
        EventTracker.getInstance().saveStringSetting(key);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> parameters) {
        EventTracker.getInstance().appendCommonParams(parameters);
    }

    @Override
    public void trackCustomParameter(String customPara) {
        // The custom parameter string is stored as the tracker's user id.
        EventTracker.getInstance().setUserId(customPara);
    }

    @Override
    public void realTimeUpload(String records, HashMap<String, Object> params) {
        EventTracker.getInstance().onEvent(records, params);
    }

    @Override
    public void crashUpload(String records, HashMap<String, Object> params) {
        // Crash records go through reportNow, while realTimeUpload uses onEvent.
        EventTracker.getInstance().reportNow(records, params);
    }

    @Override
    public void finishLevel(String level, String error) {
        EventTracker.getInstance().reportEventWithParams(1, level, error);
    }

    @Override
    public void failLevel(String level, String error) {
        EventTracker.getInstance().reportEventWithParams(-1, level, error);
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        EventTracker.getInstance().init(application);
    }

    @Override
    public void applicationOnCreate(Application application) {
        EventTracker.getInstance().recordFirstLaunch();
    }
}
