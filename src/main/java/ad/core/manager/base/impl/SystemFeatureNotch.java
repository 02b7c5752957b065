/*
 * Reports the cutout as enabled when the package manager has a system feature named by a decoded
 * string, keeping the parent's bounds.
 */
package ad.core.manager.base.impl;

import android.content.Context;

import ad.common.util.codec.strings.TextDecoder;

/**
 * 系统特性刘海区域
 */
public final class SystemFeatureNotch extends FallbackCutoutHelper {

    @Override
    public boolean isEnabled(Context context) {
        return context.getPackageManager().hasSystemFeature(TextDecoder.decode(new byte[]{}, 207));
    }
}
