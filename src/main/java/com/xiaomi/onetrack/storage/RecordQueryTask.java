/*
 * Looks up one configuration row by key in the cache's SQLite database and turns it into a
 * ConfigEntry, as a Callable so the lookup can run on an executor. call only delegates to
 * queryRecord, which opens the database through ConfigCache's helper, reads just the first
 * matching row and parses its JSON column. The result is null when no row matches or an Exception
 * occurs, and an open cursor is closed before each return or rethrow.
 */
package com.xiaomi.onetrack.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import shield.runtime.core.strings.decoder.ByteDecoder;
import shield.runtime.core.strings.decoder.StringDecoder;

public class RecordQueryTask implements Callable {
    public final ConfigCache cache;
    public final String key;

    public RecordQueryTask(ConfigCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public Object call() throws Exception {
        return queryRecord();
    }

    /**
     * Returns the entry for key, or null on no match or any Exception; other Throwables such as
     * Errors are rethrown after the cursor is closed.
     */
    public ConfigEntry queryRecord() throws Exception {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ConfigEntry record = null;
        boolean failed = false;
        try {
            String selection = ByteDecoder.decode(new byte[]{}, 255);
            String selectionArgs[] = new String[]{key};
            // A failure here or in the query leaves cursor null, so every close step below is
            // skipped.
            db = ConfigCache.getDbHelper(cache).getWritableDatabase();
            cursor = db.query(StringDecoder.decode(new byte[]{}, 224), null, selection, selectionArgs, null, null, null);

            // Indexes are resolved once by name; getColumnIndex gives -1 for a column the result
            // lacks.
            int nameIndex = cursor.getColumnIndex(ByteDecoder.decode(new byte[]{}, 227));
            int rateIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 106));
            int dataIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 179));
            int timestampIndex = cursor.getColumnIndex(ByteDecoder.decode(new byte[]{}, 246));

            // A single moveToNext means only the first matching row is read and any further rows
            // for the same key are ignored.
            boolean hasRecode = cursor.moveToNext();

            if (hasRecode) {
                record = new ConfigEntry();

                // Columns feed fields as the code pairs them: the nameIndex column to cloudId,
                // rateIndex to config and dataIndex to name.
                record.cloudId = cursor.getString(nameIndex);
                String json = cursor.getString(rateIndex);
                // A null or empty column leaves config unset, and getPercentage below then
                // receives that unset value; malformed JSON throws JSONException and the method
                // returns null.
                if (!TextUtils.isEmpty(json)) {
                    record.config = new JSONObject(json);
                }
                record.sampleRate = ConfigCache.getPercentage(record.config);
                record.name = cursor.getString(dataIndex);
                record.expireTime = cursor.getLong(timestampIndex);
            }

        } catch (Exception e) {
            // Sets a flag rather than returning, so the shared close-and-return steps below run.
            failed = true;
            Logger2.log(ByteDecoder.decode(new byte[]{}, 76), e.getMessage());
        } catch (Throwable t) {
            // errors still close the cursor before propagating
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log(ByteDecoder.decode(new byte[]{}, 42), ByteDecoder.decode(new byte[]{}, 65));
                }
            }
            // Rethrown unchanged; the close steps below are never reached on this path.
            throw t;
        }

        if (failed) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log(StringDecoder.decode(new byte[]{}, 88), ByteDecoder.decode(new byte[]{}, 24));
                }
            }
            return null;
        }

        if (record != null) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log(ByteDecoder.decode(new byte[]{}, 239), ByteDecoder.decode(new byte[]{}, 159));
                }
            }
            return record;
        }

        // Reached when the query ran but matched no row.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Logger2.log(ByteDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 198));
            }
        }

        return null;
    }

}
