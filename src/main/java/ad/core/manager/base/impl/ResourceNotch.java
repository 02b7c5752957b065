/*
 * Finds the display cutout from a dimension resource looked up by name, and decides whether it
 * applies by reading a string through a static method found by reflection on a class named at
 * runtime. getCutoutBounds uses the parent's result when that resource is missing or zero,
 * isEnabled compares the reflected value with an expected string, and getReflectedString returns
 * the given default whenever the call fails.
 */
package ad.core.manager.base.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;

import ad.common.util.codec.strings.StringDecoder;
import ad.common.util.codec.strings.TextDecoder;

import java.lang.reflect.Method;
import java.util.Objects;

/**
 * 通过资源尺寸与反射读取的值判断刘海区域
 */
public final class ResourceNotch extends FallbackCutoutHelper {

    public final String className = StringDecoder.decode(new byte[]{}, 53);

    @Override
    public Rect getCutoutBounds(Context context) {
        int notchSizeResId = context.getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 48),
                TextDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 218));
        // getIdentifier returns 0 when no such resource exists, so the height stays 0 and the
        // parent's bounds are used.
        int notchHeight = notchSizeResId > 0 ? context.getResources().getDimensionPixelSize(notchSizeResId) : 0;
        if (notchHeight == 0) {
            return super.getCutoutBounds(context);
        }
        return getRotationRect(context, notchHeight);
    }

    @Override
    public boolean isEnabled(Context context) {
        return Objects.equals(getReflectedString(TextDecoder.decode(new byte[]{}, 182), TextDecoder.decode(new byte[]{}, 7)),
                TextDecoder.decode(new byte[]{}, 5));
    }

    /**
     * 通过反射调用静态方法读取字符串, 失败时返回默认值
     */
    @SuppressLint("PrivateApi")
    public final String getReflectedString(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(TextDecoder.decode(new byte[]{}, 86), String.class, String.class);
            // The target is static, so the receiver passed to invoke is ignored; a null result is
            // turned into an exception so that it also ends in the default value.
            Object value = method.invoke(clazz, key, defaultValue);
            if (value == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 65));
            } else {
                return (String) value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
            // 其他错误时同样返回默认值
        }
        return defaultValue;
    }
}
