/*
 * startUpload passes the Context to UMConfigure.init as a phone device, with null as the third
 * argument. sanitize works on its own and copies string parameters into a map of Object values.
 */
package sdk.platform.analytics.support;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/** Starts the analytics upload and brings event parameters into one form. */
public final class LogUploader {
    private LogUploader() {
    }

    public static void startUpload(Context context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /** A copy of the parameters without empty keys or values; never null. */
    public static HashMap<String, Object> sanitize(HashMap<String, String> params) {
        HashMap<String, Object> result = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Only entries with a null key or a null value are dropped, so {a="x", b=null}
                // becomes {a="x"}; a null map gives an empty result.
                if (entry.getKey() != null && entry.getValue() != null) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return result;
    }
}
