/*
 * Looks up a dimension resource by name at runtime and returns its size in pixels, or 0 when none
 * is found.
 */
package app.asset.crypto;

import android.content.Context;

import ad.common.strings.codec.runtime.StringDecoder;
import ad.common.strings.codec.runtime.StringDecoder2;

public class ResourceDimension {

    public static int getResourceDimension(Context context) {
        // getIdentifier returns 0 when no resource matches the decoded name, type and package.
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 156), StringDecoder2.decode(new byte[]{}, 203), StringDecoder2.decode(new byte[]{}, 136));
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
