/*
 * Holds process-wide static switches for tracking: whether upload configuration is usable, whether
 * storage was marked empty, and the delay before a retry. dbEmpty is volatile and is also read and
 * written under the class lock.
 */
package com.xiaomi.onetrack.storage;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.UploadKeyManager;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.StringUtils;

import shield.runtime.core.strings.decoder.ByteDecoder;
import shield.runtime.core.strings.decoder.StringDecoder;

public class TrackerSwitch {
    private static String tag = StringDecoder.decode(new byte[]{}, 25);
    private static volatile boolean dbEmpty = false;
    private static volatile boolean mEnabled = true;

    /**
     * True only when the first two upload keys are non-empty and StringUtils.check(tag) is false;
     * any Exception, such as a key array shorter than two, gives false.
     */
    public static boolean isConfigValid() {
        try {
            UploadKeyManager keyManager = UploadKeyManager.getInstance();
            String[] keys = keyManager.getUploadKeys();
            boolean keysLoaded = !TextUtils.isEmpty(keys[0]) && !TextUtils.isEmpty(keys[1]);
            boolean inWhiteList = StringUtils.check(tag);

            return keysLoaded && !inWhiteList;
        } catch (Exception e) {
            Logger2.log(tag, ByteDecoder.decode(new byte[]{}, 210), e);
        }

        return false;
    }

    public static synchronized boolean isDbEmpty() {
        return dbEmpty;
    }

    public static boolean checkNetwork() {
        return NetworkUtils.isNetworkAvailable();
    }

    /**
     * With debug logging on, the delay is always zero; otherwise count 0 reads intervals index 1,
     * and 60000 stays when that lookup throws.
     */
    public static int getRetryDelay(int count) {
        if (Logger2.debug) {
            Logger2.log(tag, StringDecoder.decode(new byte[]{}, 199));
            return 0;
        }
        int value = 60000;
        try {
            value = RemoteConfigManager.getIntervals().get(count + 1);
        } catch (Exception e) {
            // keeps the default delay
        }
        Logger2.log(tag, StringDecoder.decode(new byte[]{}, 240) + value);
        return value;
    }

    public synchronized static void setDbEmpty(boolean isEmpty) {
        dbEmpty = isEmpty;
    }
}
