/*
 * Reports support only when two system properties are both non-empty, and hands each id request to
 * the DeviceIdLookup singleton, which holds the id it found.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.SystemProps;

import app.text.codec.strings.impl.StringDecoder;
import app.text.codec.strings.impl.StringDecoder2;

/**
 * Provide device Id through DeviceIdLookup
 */
public class DefaultDeviceIdProvider extends DeviceIdProvider {
    public static final String a = null;
    public static final String b = null;

    public static boolean isSupported() {
        // SystemProps returns an empty string when a property is unset or unreadable, so either
        // case makes this false.
        return !TextUtils.isEmpty(SystemProps.get(StringDecoder.decode(new byte[]{}, 57)))
                && !TextUtils.isEmpty(SystemProps.get(StringDecoder2.decode(new byte[]{}, 128)));
    }

    @Override
    public String getDeviceId(Context context) {
        return DeviceIdLookup.getInstance(context).getDeviceId();
    }
}
