package adsdk.core.base.ad.common;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK's adapter base (an outside ad service): the "has an ad" report is logged. */
public class BaseAdAdapter {
    public static void reportIsHasAdEvent(Context context, int requestId) {
        Log.i("BaseAdAdapter", "has ad " + requestId);
    }
}
