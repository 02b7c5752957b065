/*
 * Keeps a process-wide map of boolean flags keyed by string: setFlag turns a key on, resetFlag
 * turns it off and checkFlag reads it. A key that was never set reads as false. All three methods
 * are static synchronized, so they share the class lock and their updates are seen in order across
 * threads. When checkFlag reaches its body, it records a tracking count through
 * DataCollectFactory, chosen by isLimit, before it looks up the key. Each method consults
 * PatchProxy.proxy first and skips its body when the result isSupported.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

import stringcodec.core.decode.runtime.impl.StringDecoder;
import stringcodec.core.decode.runtime.impl.AdManager2;

public class PaySwitchCache {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Shared by every caller in the process and touched only inside the synchronized methods,
     * which guard it with the class lock.
     */
    private static Map<String, Boolean> flagCache = new HashMap<>();
    private static boolean initialized = false;
    private static final String flagKey = StringDecoder.downloader(new byte[0], 221);

    private PaySwitchCache() {
    }

    public static synchronized void resetFlag(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1090, new Class[]{String.class}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            flagCache.put(key, false);
        }
    }

    public static synchronized boolean checkFlag(boolean isLimit, String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(isLimit ? (byte) 1 : (byte) 0), key}, null, changeQuickRedirect, true, 1089, new Class[]{Boolean.TYPE, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (isLimit) {
            // When isLimit is true this tracks count 2094 with an event type. When it is false,
            // count 2092 is tracked with no event type.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2094).eventType(AdManager2.decode(new byte[0], 165)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2092).build());
        }
        // A missing key yields false, so checkFlag(true, k) returns false before any setFlag(k),
        // the same as after resetFlag(k).
        Boolean bool = flagCache.get(key);
        if (bool == null) {
            return false;
        }
        return bool.booleanValue();
    }

    public static synchronized void setFlag(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1091, new Class[]{String.class}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            flagCache.put(key, true);
        }
    }
}
