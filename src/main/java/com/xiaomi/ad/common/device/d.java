package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.i;

import java.lang.reflect.Method;

import app.text.codec.strings.impl.StringDecoder;
import app.text.codec.strings.impl.StringDecoder2;

/**
 * 方便获得一个唯一ID. 并且把这个ID缓存在Preference中供下次启动使用. 使用类反射来获得ID.
 * 如果类不存在, 那么获取ID不会Crash.
 */
public class d {
    public static final String f = null;
    public static final String h = null;
    public static final String i = null;
    public static final String j = null;

    public static volatile d g;

    public Object a;
    public Class<?> b;
    public i d;
    public Method c;
    public String e;

    public d(Context context) {
        String className = StringDecoder.decode(new byte[]{}, 231);
        try {
            b = Class.forName(className);
            a = b.newInstance();
        } catch (Exception ignore) {
            // A missing class leaves the instance null
        }
        c = a(b, StringDecoder2.decode(new byte[]{}, 234), Context.class);
        e = a(context);
    }

    /**
     * @param context 应用的Context
     * @return 获得Instance对象, Thread Safe
     */
    public static d b(Context context) {
        if (g == null) {
            synchronized (d.class) {
                if (g == null) {
                    g = new d(context);
                }
            }
        }
        return g;
    }

    private Method a(Class<?> clazz, String name, Class<?>... params) {
        Method method = null;
        try {
            method = clazz.getMethod(name, params);
        } catch (Exception ignore) {
            // Ignore
        }
        return method;
    }

    private i c(Context context) {
        if (d == null) {
            d = new i(context.getApplicationContext(), StringDecoder2.decode(new byte[]{}, 74));
        }
        return d;
    }

    private String a(Context context, Method method) {
        if (a == null || method == null) {
            return StringDecoder.decode(new byte[]{}, 103);
        }

        String result = StringDecoder.decode(new byte[]{}, 52);
        try {
            Object o = method.invoke(a, context);
            if (o instanceof String) {
                result = (String) o;
            }
        } catch (Exception ex) {
            MLog.e(StringDecoder.decode(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 189), ex);
        }
        return result;
    }

    private String a(Context context) {
        if (context == null) {
            return null;
        }
        String deviceId = c(context).a(StringDecoder2.decode(new byte[]{}, 195), (String) null);
        if (deviceId == null) {
            deviceId = a(context, c);
            c(context).b(StringDecoder2.decode(new byte[]{}, 97), deviceId);
        }

        if (TextUtils.equals(deviceId, StringDecoder.decode(new byte[]{}, 182))) {
            deviceId = null;
        }

        return deviceId;
    }

    public String a() {
        return e;
    }
}
