/*
 * Reads three manifest meta-data values. Each getter tries a primary key first and, if that is
 * empty, a second key built by prefixing ResourceKeys.KEY_FILE. Two of the getters also fall back
 * to a fixed decoded default. All key names come from decoded strings.
 */
package app.asset.crypto;

import android.content.Context;
import android.text.TextUtils;

import ad.common.strings.codec.runtime.StringDecoder;
import ad.common.strings.codec.runtime.StringDecoder2;

public class MetaDataReader {

    public static String getMetaData(Context context) {
        String string = AppUtils.getMetaDataString(context, StringDecoder.decode(new byte[]{}, 63));
        // Unlike the other two getters this one has no default, so it returns whatever the second
        // lookup gives, even when that is empty.
        return TextUtils.isEmpty(string) ? AppUtils.getMetaDataString(context, buildKey(StringDecoder.decode(new byte[]{}, 225))) : string;
    }

    public static String getMetaDataOrDefault(Context context) {
        String string = AppUtils.getMetaDataString(context, StringDecoder.decode(new byte[]{}, 147));
        if (TextUtils.isEmpty(string)) {
            string = AppUtils.getMetaDataString(context, buildKey(StringDecoder.decode(new byte[]{}, 50)));
        }
        // The decoded default is used only when both meta-data lookups come back empty.
        return TextUtils.isEmpty(string) ? StringDecoder2.decode(new byte[]{}, 147) : string;
    }

    public static String buildKey(String str) {
        // Joins the prefix and the name directly, with no separator.
        return ResourceKeys.KEY_FILE + str;
    }

    public static String getMetaDataOrFallback(Context context) {
        String string = AppUtils.getMetaDataString(context, StringDecoder.decode(new byte[]{}, 29));
        if (TextUtils.isEmpty(string)) {
            string = AppUtils.getMetaDataString(context, buildKey(StringDecoder.decode(new byte[]{}, 109)));
        }
        return TextUtils.isEmpty(string) ? StringDecoder.decode(new byte[]{}, 18) : string;
    }
}
