/*
 * Computes the part of an activity's window that is free of the display cutout, choosing the inset
 * source by API level. API 28 and up use the platform DisplayCutout from the decor view's root
 * insets, API 26 and 27 use a brand-selected FallbackCutoutHelper, and lower levels use no inset.
 * Insets travel as Rects whose fields are edge thicknesses, which getSafeDisplayRect subtracts
 * from the window's visible frame. Static entry points delegate to the stateless INSTANCE.
 */
package ad.core.manager.base.impl;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import ad.common.text.codec.internal.StringDecoder;
import ad.common.text.codec.internal.StringDecoder2;
import support.runtime.checks.NullChecks;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public final class WindowInsetsHelper {
    /**
     * Shared stateless instance through which the static methods reach the instance helpers.
     */
    public static final WindowInsetsHelper INSTANCE = new WindowInsetsHelper();

    public static final Rect getSafeDisplayRect(Activity activity) throws IllegalAccessException,
            InvocationTargetException {
        NullChecks.checkParameter(activity, StringDecoder2.decode(new byte[]{}, 238));
        Rect displayRect = INSTANCE.getVisibleFrame(activity);
        Rect cutoutRect;
        if (Build.VERSION.SDK_INT >= 28) {
            cutoutRect = INSTANCE.getCutoutRect(activity);
        } else if (Build.VERSION.SDK_INT >= 26) {
            cutoutRect = INSTANCE.getCompatCutoutRect(activity);
        } else {
            cutoutRect = new Rect(0, 0, 0, 0);
        }

        // Shrinks the frame inward by each inset: a visible frame (0, 0, 1080, 2340) with a top
        // inset of 80 becomes (0, 80, 1080, 2340); right and bottom are subtracted because moving
        // those edges inward lowers them.
        displayRect.left += cutoutRect.left;
        displayRect.top += cutoutRect.top;
        displayRect.right -= cutoutRect.right;
        displayRect.bottom -= cutoutRect.bottom;
        return displayRect;
    }

    public static final boolean hasDisplayCutout(Activity activity) throws IllegalAccessException,
            InvocationTargetException {
        NullChecks.checkParameter(activity, StringDecoder2.decode(new byte[]{}, 118));
        if (Build.VERSION.SDK_INT >= 28) {
            // Any non-null cutout counts as present, without checking its inset sizes.
            return INSTANCE.getDisplayCutout(activity) != null;
        } else if (Build.VERSION.SDK_INT >= 26) {
            return INSTANCE.selectCutoutHelper().isEnabled(activity);
        }

        return false;
    }

    public final Rect getVisibleFrame(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        NullChecks.checkValue(window, StringDecoder2.decode(new byte[]{}, 100));
        // Fills a freshly allocated rect with the window's visible display frame, so
        // getSafeDisplayRect can adjust the result in place.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    @RequiresApi(28)
    public final Rect getCutoutRect(Activity activity) {
        DisplayCutout cutout = this.getDisplayCutout(activity);
        // With no cutout the result is an all-zero Rect, so the frame is left unchanged.
        return cutout == null ? new Rect() : new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
    }

    @RequiresApi(26)
    public final Rect getCompatCutoutRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        FallbackCutoutHelper helper = selectCutoutHelper();
        // The helper's bounds are used only when it reports itself enabled; the base
        // FallbackCutoutHelper never does, so unmatched brands get an empty inset.
        return helper.isEnabled(activity) ? helper.getCutoutBounds(activity) : new Rect();
    }

    // Picks a vendor-specific cutout helper by the upper-cased device brand.
    @RequiresApi(26)
    public final FallbackCutoutHelper selectCutoutHelper() {
        String brand = this.getDeviceBrand();
        Locale locale = Locale.ROOT;
        NullChecks.checkValue(locale, StringDecoder.decode(new byte[]{}, 139));
        if (brand == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, 195));
        } else {
            // Locale.ROOT keeps the upper-casing independent of the device's default locale, so
            // the comparisons below behave the same on every locale.
            String upperBrand = brand.toUpperCase(locale);
            NullChecks.checkValue(upperBrand, StringDecoder.decode(new byte[]{}, 18));
            // The hash code only narrows the candidate; equals confirms the exact brand, and a
            // colliding brand that fails it breaks out to the fallback.
            switch (upperBrand.hashCode()) {
                case 2141820391:
                    if (upperBrand.equals(StringDecoder.decode(new byte[]{}, 167))) {
                        return new ReflectiveFlagChecker();
                    }
                    break;
                case -1706170181:
                    if (upperBrand.equals(StringDecoder.decode(new byte[]{}, 223))) {
                        return new ResourceNotch();
                    }
                    break;
                case 2432928:
                    if (upperBrand.equals(StringDecoder.decode(new byte[]{}, 137))) {
                        return new SystemFeatureNotch();
                    }
                    break;
                case 2634924:
                    if (upperBrand.equals(StringDecoder.decode(new byte[]{}, 56))) {
                        return new FlagMaskCutoutHelper();
                    }
            }

            // Reached for any brand not matched above; every returned helper is a
            // FallbackCutoutHelper subtype, so callers use isEnabled and getCutoutBounds the same
            // way.
            return new FallbackCutoutHelper();
        }
    }

    @RequiresApi(28)
    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        NullChecks.checkValue(window, StringDecoder2.decode(new byte[]{}, 208));
        View decorView = window.getDecorView();
        NullChecks.checkValue(decorView, StringDecoder.decode(new byte[]{}, 186));
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        // Root insets are null while the decor view is not attached to a window; this throws
        // rather than reporting no cutout, so callers must wait until the view is attached.
        if (rootWindowInsets == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, 237));
        } else {
            return rootWindowInsets.getDisplayCutout();
        }
    }

    public final String getDeviceBrand() {
        String brand = Build.BRAND;
        NullChecks.checkValue(brand, StringDecoder2.decode(new byte[]{}, 26));
        return brand;
    }
}
