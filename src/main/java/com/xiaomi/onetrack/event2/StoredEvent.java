/*
 * Rebuilds an event record from stored strings: name, app id, package, and a payload given as JSON
 * text. createTime is set to the current time, and the type is looked up in ConfigCache by event
 * name and package.
 */
package com.xiaomi.onetrack.event2;

import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.storage.ConfigCache;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

public class StoredEvent extends EventData {
    private static final String tag = null;

    public StoredEvent(String eventName, String appId, String packageName, String payload) {
        try {
            setEventName(eventName);
            setPackageName(packageName);
            setAppId(appId);
            setCreateTime(System.currentTimeMillis());
            // Invalid JSON text throws here; the catch logs it, leaving payload null and type 0,
            // so isValid later returns false.
            JSONObject payloadObj = new JSONObject(payload);
            setPayload(payloadObj);
            // Looked up per event name and package, with 1 passed as the fallback value.
            setType(ConfigCache.getInstance().getIntOr(eventName, packageName, u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 85), 1));
        } catch (Exception e) {
            Logger2.log(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 138), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 252) + e.toString());
        }
    }
}
