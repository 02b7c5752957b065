/*
 * Plain mutable holder for four edge coordinates plus a width and height, all public int fields
 * that start at zero.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import stringcodec.core.decode.runtime.impl.StringDecoder;
import stringcodec.core.decode.runtime.impl.AdManager2;

public class MiFloatBounds {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    public int left, top, right, bottom;
    public int width, height;

    /**
     * Builds the text from decoded labels and only left, top, right and bottom. Width and height
     * are left out, so two bounds that differ only in size print the same.
     */
    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], String.class);
        if (!patchProxyResult.isSupported) {
            return StringDecoder.downloader(new byte[0], 203) + left + StringDecoder.downloader(new byte[0], 22) + top
                    + StringDecoder.downloader(new byte[0], 243) + right + AdManager2.decode(new byte[0], 110) + bottom + "}";
        }
        return (String) patchProxyResult.result;
    }
}
