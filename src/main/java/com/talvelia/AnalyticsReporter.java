/*
 * Forwards analytics events to AnalyticsManager along with the SDK application, in three forms.
 * trackEvent takes a generic map and sends its values as strings. trackEventRaw passes a string
 * map through as given. trackEventWithDeviceInfo sends one decoded event name together with four
 * device system properties. Every path catches Throwable and prints it, so callers never receive
 * an exception from these methods.
 */
package com.talvelia;

import android.text.TextUtils;

import com.device.storage.DeviceInfo;
import com.ixredor.track.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

import adsdk.core.base.app.runtime.SdkContext;
import adsdk.text.codec.strings.table.StringStore;
import adsdk.text.codec.strings.table.StringVault;

public final class AnalyticsReporter {
    private static boolean enabled = false;

    private AnalyticsReporter() {
    }

    /**
     * Sends an event with every parameter value converted to a string.
     */
    public static void trackEvent(String event, Map<String, Object> params) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // A null params map sends the event with an empty map.
            if (params != null) {
                for (String key : params.keySet()) {
                    // Concatenating with an empty string turns a null value into the text "null"
                    // instead of throwing, so a key mapped to null is sent as "null".
                    String value = params.get(key) + "";
                    map.put(key, value);
                }
            }
            AnalyticsManager.getInstance().event(SdkContext.getInstance().getApplication(), event, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void readEnabledFlag() {
        boolean flag = enabled;
    }

    /**
     * Sends the event; one specific event is sent together with extra device values.
     */
    public static void trackEventWithDeviceInfo(String event) {
        HashMap<String, String> eventParams;
        try {
            // Any other event name is sent without parameters and the method returns early.
            // TextUtils.equals accepts a null event without throwing.
            if (!TextUtils.equals(event, StringVault.decode(new byte[]{},200))) {
                AnalyticsManager.getInstance().event(SdkContext.getInstance().getApplication(), event);
                return;
            }
            eventParams = new HashMap<>();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // Each property is read and stored in its own try block. A failure on any one of them
        // returns without sending the event at all.
        String key1 = StringStore.decode(new byte[]{},126);
        try {
            eventParams.put(key1, DeviceInfo.getSystemProperty(StringStore.decode(new byte[]{},151)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String key2 = StringStore.decode(new byte[]{},24);
        try {
            eventParams.put(key2, DeviceInfo.getSystemProperty(StringVault.decode(new byte[]{},169)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String key3 = StringStore.decode(new byte[]{},109);
        try {
            eventParams.put(key3, DeviceInfo.getSystemProperty(StringStore.decode(new byte[]{},19)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String key4 = StringVault.decode(new byte[]{},72);
        try {
            eventParams.put(key4, DeviceInfo.getSystemProperty(StringVault.decode(new byte[]{},42)));
            // The event goes out only after all four properties have been stored.
            AnalyticsManager.getInstance().event(SdkContext.getInstance().getApplication(), event, eventParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike trackEvent, this passes the map through with no conversion and no null handling of
     * its own.
     */
    public static void trackEventRaw(String event, HashMap<String, String> params) {
        try {
            AnalyticsManager.getInstance().event(SdkContext.getInstance().getApplication(), event, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
