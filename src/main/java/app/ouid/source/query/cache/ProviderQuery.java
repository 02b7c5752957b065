/*
 * Looks up one string through Android's ContentResolver: an integer type picks one of four content
 * URIs, types 1 and 2 append the app key to a decoded base, and the value of one decoded column in
 * the first row is returned, or null when no row or cursor comes back.
 */
package app.ouid.source.query.cache;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import codec.strings.util.decode.impl.SecondaryStringDecoder;
import codec.strings.util.decode.impl.StringDecoder;

/**
 * 内容解析器类
 */
public class ProviderQuery {

    /**
     * Supplies the ContentResolver on every query call.
     */
    public Context context;

    public ProviderQuery(Context context) {
        this.context = context;
    }

    /**
     * 按类型查询 ContentProvider，返回第一行指定列的值
     */
    public String query(int type, String appKey) {
        String result = null;
        Uri uri = null;
        // Only types 1 and 2 use appKey; types 0 and 4 build fixed URIs.
        switch (type) {
            case 4:
                uri = Uri.parse(SecondaryStringDecoder.decode(new byte[]{}, 193));
                break;
            case 1:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 175) + appKey);
                break;
            case 0:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 152));
                break;
            case 2:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 167) + appKey);
                break;
            default:
                break;
        }
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                // Only the first row is read; any further rows are ignored.
                if (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(SecondaryStringDecoder.decode(new byte[]{}, 20)));
                }
            } finally {
                // Runs even if reading the column throws, so the cursor is always released.
                cursor.close();
            }
        } else {
            // A null cursor is only logged, and the method returns null.
            Log.d(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 40));
        }
        return result;
    }
}
