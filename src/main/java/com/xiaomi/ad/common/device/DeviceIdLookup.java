/*
 * Finds an id source class by reflection, creates it, and keeps the id it returns in a private
 * preferences file. The whole lookup runs once, in the constructor of the single shared instance,
 * so getDeviceId only returns the stored field.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.StringPrefs;

import java.lang.reflect.Method;

import app.text.codec.strings.impl.StringDecoder;
import app.text.codec.strings.impl.StringDecoder2;

/**
 * 方便获得一个唯一ID. 并且把这个ID缓存在Preference中供下次启动使用. 使用类反射来获得ID.
 * 如果类不存在, 那么获取ID不会Crash.
 */
public class DeviceIdLookup {
    public static final String f = null;
    public static final String h = null;
    public static final String i = null;
    public static final String j = null;

    public static volatile DeviceIdLookup sInstance;

    public Object provider;
    public Class<?> providerClass;
    public StringPrefs prefs;
    public Method idMethod;
    public String deviceId;

    public DeviceIdLookup(Context context) {
        String className = StringDecoder.decode(new byte[]{}, 231);
        try {
            providerClass = Class.forName(className);
            // A class that loads but can't be instantiated also lands in the catch; providerClass
            // then stays set while provider is null.
            provider = providerClass.newInstance();
        } catch (Exception ignore) {
            // A missing class leaves the instance null
        }
        // When the class wasn't found, providerClass is null, getMethod throws inside findMethod
        // and is swallowed, so idMethod is null too.
        idMethod = findMethod(providerClass, StringDecoder2.decode(new byte[]{}, 234), Context.class);
        deviceId = loadDeviceId(context);
    }

    /**
     * @param context 应用的Context
     * @return 获得Instance对象, Thread Safe
     */
    public static DeviceIdLookup getInstance(Context context) {
        // Double-checked locking on a volatile field: only the first caller's context builds the
        // instance, and later contexts are ignored.
        if (sInstance == null) {
            synchronized (DeviceIdLookup.class) {
                if (sInstance == null) {
                    sInstance = new DeviceIdLookup(context);
                }
            }
        }
        return sInstance;
    }

    private Method findMethod(Class<?> clazz, String name, Class<?>... params) {
        Method method = null;
        try {
            method = clazz.getMethod(name, params);
        } catch (Exception ignore) {
            // Ignore
        }
        return method;
    }

    private StringPrefs getPrefs(Context context) {
        if (prefs == null) {
            prefs = new StringPrefs(context.getApplicationContext(), StringDecoder2.decode(new byte[]{}, 74));
        }
        return prefs;
    }

    private String queryDeviceId(Context context, Method method) {
        if (provider == null || method == null) {
            // Without a provider or a method, a fixed fallback string is returned instead of null,
            // and loadDeviceId stores it like a real id.
            return StringDecoder.decode(new byte[]{}, 103);
        }

        // This default survives when the call throws or returns something other than a String.
        String result = StringDecoder.decode(new byte[]{}, 52);
        try {
            Object o = method.invoke(provider, context);
            if (o instanceof String) {
                result = (String) o;
            }
        } catch (Exception ex) {
            MLog.e(StringDecoder.decode(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 189), ex);
        }
        return result;
    }

    private String loadDeviceId(Context context) {
        if (context == null) {
            // With a null context nothing is read or queried, and the id stays null for the life
            // of the singleton.
            return null;
        }
        String deviceId = getPrefs(context).getString(StringDecoder2.decode(new byte[]{}, 195), null);
        // Only a missing stored value triggers the reflective query; its result, fallback
        // included, is written back.
        if (deviceId == null) {
            deviceId = queryDeviceId(context, idMethod);
            getPrefs(context).putString(StringDecoder2.decode(new byte[]{}, 97), deviceId);
        }

        // A value equal to this constant string is returned to callers as null rather than as the
        // string.
        if (TextUtils.equals(deviceId, StringDecoder.decode(new byte[]{}, 182))) {
            deviceId = null;
        }

        return deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
