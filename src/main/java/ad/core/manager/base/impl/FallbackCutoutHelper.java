/*
 * Computes display-cutout insets from a dimension resource looked up by name, for use when no
 * platform cutout data is available. getCutoutBounds reads that dimension and passes it to
 * getRotationRect, which turns it into a Rect whose four fields are edge thicknesses, not
 * coordinates. isEnabled here always reports false, so callers that check it first get an empty
 * inset unless a subclass overrides it.
 */
package ad.core.manager.base.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import ad.common.text.codec.internal.StringDecoder;
import ad.common.text.codec.internal.StringDecoder2;
import support.runtime.checks.NullChecks;

import java.lang.reflect.InvocationTargetException;

public class FallbackCutoutHelper {

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getCutoutBounds(Context context) {
        NullChecks.checkParameter(context, StringDecoder.decode(new byte[]{}, 148));
        // getIdentifier returns 0 when no matching resource exists, and the next line maps that to
        // a zero inset instead of calling getDimensionPixelOffset, which would throw for an
        // invalid id.
        int rid = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 252));
        int resHeight = rid > 0 ? context.getResources().getDimensionPixelOffset(rid) : 0;
        return this.getRotationRect(context, resHeight);
    }

    // Places the inset on the screen edge that matches the current display rotation.
    public final Rect getRotationRect(Context context, int resHeight) {
        NullChecks.checkParameter(context, StringDecoder.decode(new byte[]{}, 184));
        Object systemService = context.getSystemService(StringDecoder.decode(new byte[]{}, 45));
        if (systemService == null) {
            throw new NullPointerException(StringDecoder2.decode(new byte[]{}, 242));
        } else {
            Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
            NullChecks.checkValue(defaultDisplay, StringDecoder2.decode(new byte[]{}, 253));
            // Example: resHeight 80 with ROTATION_90 gives Rect(80, 0, 0, 0), an 80-pixel left
            // inset; ROTATION_180 and any other value fall to the default and give no inset.
            switch (defaultDisplay.getRotation()) {
                case Surface.ROTATION_0 -> {
                    return new Rect(0, resHeight, 0, 0);
                }
                case Surface.ROTATION_90 -> {
                    return new Rect(resHeight, 0, 0, 0);
                }
                case Surface.ROTATION_270 -> {
                    return new Rect(0, 0, resHeight, 0);
                }
                default ->
                        {
                            return new Rect(0, 0, 0, 0);
                        }
            }
        }
    }

    /**
     * Base answer for brands without a dedicated helper; the declared reflection exceptions let
     * overriding helpers throw them through this signature.
     */
    public boolean isEnabled(Context context) throws IllegalAccessException, InvocationTargetException {
        NullChecks.checkParameter(context, StringDecoder2.decode(new byte[]{}, 179));
        return false;
    }
}
