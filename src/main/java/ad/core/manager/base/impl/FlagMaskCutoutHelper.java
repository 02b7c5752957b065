/*
 * Loads a class by name through reflection and invokes a static method on it that takes one int,
 * reading the result as a Boolean. isEnabled first checks the context argument through
 * ParameterChecks and then combines the answers for the values 32 and 8.
 */
package ad.core.manager.base.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import ad.util.strings.codec.impl.StringDecoder;
import ad.util.strings.codec.impl.TextDecoder;
import support.trace.impl.ParameterChecks;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

/**
 * Cutout helper that checks two flag values through a static method reached
 * by reflection.
 */
public final class FlagMaskCutoutHelper extends FallbackCutoutHelper {

    /**
     * Checks if the feature is enabled by testing the flag values 32 and 8.
     *
     * @param ctx the context
     * @return true if either flag is set
     */
    @Override
    public boolean isEnabled(Context ctx) throws IllegalAccessException, InvocationTargetException {
        ParameterChecks.checkParameter(ctx, StringDecoder.decode(new byte[]{}, 46));
        // The non-short-circuit | evaluates both values even when the first one is already true.
        return isFlagSet(32) | isFlagSet(8);
    }

    /**
     * Tests a single flag value using reflection.
     *
     * @param maskConstant the flag value to test
     * @return the value returned by the reflected method, or false if the class or method cannot be found
     */
    @SuppressLint("PrivateApi")
    public final boolean isFlagSet(int maskConstant) throws IllegalAccessException, InvocationTargetException {
        try {
            Class<?> clazz = Class.forName(TextDecoder.decode(new byte[]{}, 197));
            ParameterChecks.checkClass(clazz, TextDecoder.decode(new byte[]{}, 10));
            String methodName = StringDecoder.decode(new byte[]{}, 121);
            // invoke ignores its receiver for a static method. A result that is not a Boolean
            // makes the cast below throw ClassCastException, which is not caught here.
            Object maskResult = clazz.getMethod(methodName, int.class).invoke(clazz, maskConstant);
            // A null result throws NullPointerException instead of returning false.
            return (Boolean) Objects.requireNonNull(maskResult, TextDecoder.decode(new byte[]{}, 253));
        } catch (ClassNotFoundException e) {
            // Only a missing class or method yields false; access and invocation failures reach
            // the caller as declared.
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }
    }
}
