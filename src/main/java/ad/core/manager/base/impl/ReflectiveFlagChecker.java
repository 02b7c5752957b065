package ad.core.manager.base.impl;

import android.content.Context;
import android.graphics.Rect;

import ad.util.strings.codec.impl.StringDecoder;
import ad.util.strings.codec.impl.TextDecoder;
import support.trace.impl.ParameterChecks;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

/**
 * Cutout helper that queries a class loaded through the context's class loader
 * via reflection.
 */
public final class ReflectiveFlagChecker extends FallbackCutoutHelper {

    /**
     * Reads the enabled flag and the size array from the reflected class and
     * builds the cutout rectangle from the second size entry. Any failure is
     * logged and leaves the height at 0.
     *
     * @param ctx the context
     * @return the cutout rectangle
     */
    @Override
    public Rect getCutoutBounds(Context ctx) {
        ParameterChecks.checkParameter(ctx, StringDecoder.decode(new byte[]{}, 131));
        int height = 0;
        try {
            Class<?> type = ctx.getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, 24));
            String flagMethodName = TextDecoder.decode(new byte[]{}, 116);
            boolean enabled = (Boolean) Objects.requireNonNull(type.getMethod(flagMethodName).invoke(type), TextDecoder.decode(new byte[]{}, 195));
            String sizeMethodName = StringDecoder.decode(new byte[]{}, 201);
            int[] size = (int[]) Objects.requireNonNull(type.getMethod(sizeMethodName).invoke(type), TextDecoder.decode(new byte[]{}, 27));
            if (enabled) {
                height = size[1];
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getRotationRect(ctx, height);
    }

    /**
     * Checks if the feature is enabled using reflection.
     *
     * @param ctx the context
     * @return true if the reflected flag is true
     */
    @Override
    public boolean isEnabled(Context ctx) throws IllegalAccessException, InvocationTargetException {
        ParameterChecks.checkParameter(ctx, StringDecoder.decode(new byte[]{}, 89));

        return readBooleanFlag(ctx);
    }

    /**
     * Reads a boolean flag by invoking a static method on a class loaded
     * through the context's class loader.
     * Returns false if the class or method cannot be found.
     *
     * @param ctx the context
     * @return the value returned by the reflected method
     */
    public final boolean readBooleanFlag(Context ctx) throws IllegalAccessException, InvocationTargetException {
        try {
            String className = StringDecoder.decode(new byte[]{}, 47);
            Class<?> type = ctx.getClassLoader().loadClass(className);
            String methodName = TextDecoder.decode(new byte[]{}, 56);
            Object flag = type.getMethod(methodName).invoke(type);
            return (Boolean) Objects.requireNonNull(flag, TextDecoder.decode(new byte[]{}, 91));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }
    }
}
