/*
 * Stores tracked events in a local SQLite table and returns them in size-bounded batches for
 * upload. Valid events have their JSON payload AES-encrypted and are inserted with app id, package
 * name, event name, type and insertion time. queryEvents decrypts rows in the query's sort order
 * until the batch limit is reached, and deleteByIds later removes the uploaded rows. A lazily
 * created singleton owns the DatabaseHelper, queues an expired-data cleanup task when it is built
 * and registers one broadcast receiver. Inserts and deletes lock the helper and keep
 * TrackerSwitch's empty flag in step with the table.
 */
package com.xiaomi.onetrack.database2;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.crypto.AesCipherUtil;
import com.xiaomi.onetrack.crypto.Base64Codec;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.storage.TrackerSwitch;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.OneTrackPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.obfuscation.strings.codec.runtime.StringDecoder;
import app.obfuscation.strings.codec.runtime.StringDecoder2;

public class EventDatabase {
    private static final boolean DEBUG = false;
    private static final String PRIMARY_TEXT = StringDecoder2.decode(new byte[]{}, 123);
    private static final String SECONDARY_TEXT = StringDecoder2.decode(new byte[]{}, 82);
    /**
     * Upper bound in bytes on one event's encrypted payload; larger events are logged and dropped
     * without a row being written.
     */
    private static final int MAX_EVENT_SIZE = 204800;
    /**
     * queryEvents stops adding rows once the summed length of the decrypted payloads reaches this
     * many characters.
     */
    private static final int MAX_BATCH_SIZE = 307200;
    private static final int MAX_QUERY_COUNT = 300;
    private static final int EXPIRATION_DAYS = 7;
    /**
     * Volatile so that the double-checked locking in init publishes a fully built instance to
     * other threads.
     */
    private static volatile EventDatabase instance;
    /**
     * Besides opening the database, this object is the lock shared by insertRow and deleteByIds.
     */
    private DatabaseHelper helper;

    /**
     * Call this interface method for synchronous insertion.
     */
    public static void insertEvent(EventDatabase eventDb, EventData data) {
        // Runs on the caller's thread and returns only after the row is written or the event is
        // rejected.
        eventDb.insertRow(data);
    }

    private void insertRow(EventData data) {
        // Locking the helper keeps an insert from interleaving with deleteByIds, so the empty flag
        // set below is not overwritten by a concurrent count.
        synchronized (helper) {
            // An invalid event is logged and discarded, and the table is left unchanged.
            if (!data.isValid()) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 133) + data.getEventName());
                return;
            }
            SQLiteDatabase wDb = helper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(StringDecoder.decode(new byte[]{}, 166), data.getAppId());
            cv.put(StringDecoder2.decode(new byte[]{}, 25), data.getPackageName());
            cv.put(StringDecoder.decode(new byte[]{}, 253), data.getEventName());
            cv.put(StringDecoder2.decode(new byte[]{}, 68), data.getType());
            // Insertion time in milliseconds is stored with each row, independent of any time
            // inside the payload.
            cv.put(StringDecoder2.decode(new byte[]{}, 201), System.currentTimeMillis());
            byte[] encrypt = encrypt(data.getPayload().toString());
            // The check uses the encrypted length, so a payload that encrypts to 204801 bytes is
            // rejected and one that encrypts to 204800 bytes is kept.
            if (encrypt.length > MAX_EVENT_SIZE) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 244));
                return;
            }
            cv.put(StringDecoder.decode(new byte[]{}, 17), encrypt);
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
            long line_no = wDb.insert(StringDecoder.decode(new byte[]{}, 55), null, cv);
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 87) + line_no);
            if (line_no != -1) {
                if (Logger2.LOG_ENABLED) {
                    // count() scans the whole table, so it runs only when debug logging is
                    // enabled.
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 228) + count());
                }
                long current = System.currentTimeMillis();
                // For one specific event name, a successful insert also records the insertion time
                // in OneTrackPrefs.
                if (StringDecoder2.decode(new byte[]{}, 177).equals(data.getEventName())) {
                    OneTrackPrefs.setLastTime(current);
                }
                // Every successful insert marks the store as not empty.
                TrackerSwitch.setDbEmpty(false);
            }
        }
    }

    /**
     * Asynchronous insertion interface.
     */
    public synchronized void insertAsync(final EventData data) {
        // Posts the work to the background handler and returns at once; the method locks this
        // instance, not the helper.
        BackgroundTaskHandler.post(new EventUploadTask(this, data));
    }

    private EventDatabase() {
        Context context = AppContext.getContext();
        this.helper = new DatabaseHelper(context);
        // The cleanup task is queued only after the helper exists, so the task can reach the
        // database through this instance.
        scheduleInit();
    }

    private void deleteAll() {
        try {
            SQLiteDatabase wdb = helper.getWritableDatabase();
            // A null where clause deletes every row in the table.
            wdb.delete(StringDecoder2.decode(new byte[]{}, 99), null, null);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 13));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long count() {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), StringDecoder.decode(new byte[]{}, 52));
    }

    /**
     * Returns null when the table is empty, when the first row's priority is above maxPriority, or
     * when an error occurs; otherwise returns the decoded rows with their ids and a flag computed
     * after the loop.
     */
    public UploadBatch queryEvents(int maxPriority) {
        Cursor cursor = null;
        try {
            // No selection is passed, only an order-by argument, so every row is read in that
            // order.
            cursor = helper.getReadableDatabase().query(StringDecoder.decode(new byte[]{}, 13),
                null,
                null,
                null,
                null,
                null,
                StringDecoder2.decode(new byte[]{}, 219));

            int idCol = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 0));
            int nameCol = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 198));
            cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 27));
            cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 211));
            int priorityCol = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 178));
            int extraIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 119));
            int createTimeIdx = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 55));

            JSONArray array = new JSONArray();
            ArrayList<Long> idList = new ArrayList<>();
            int count = 0;
            int qualified = 0;
            int size = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idCol);
                cursor.getLong(createTimeIdx);
                cursor.getString(nameCol);
                byte[] extra = cursor.getBlob(extraIndex);

                String content = null;
                // A null blob leaves content null; nothing is decrypted for it.
                if (extra != null) {
                    content = decrypt(extra);
                }

                // Only the first row is compared with the given limit; if it exceeds it, nothing is returned.
                if (qualified == 0) {
                    int priority = cursor.getInt(priorityCol);
                    if (priority > maxPriority) {
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 224),
                            StringDecoder.decode(new byte[]{}, 198) + maxPriority + StringDecoder2.decode(new byte[]{}, 42) + priority);
                        return null;
                    }
                    qualified = 1;
                }
                // Each decrypted payload is parsed back into the JSON object that was stored by
                // insertRow.
                JSONObject data = new JSONObject(content);
                try {
                    array.put(data);
                    idList.add(id);
                    ++count;
                } catch (Exception e1) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 238), e1);
                }
                // sum of a batch of uploaded data
                size += content.length();
                // The limit is checked after a row is added, so a batch can go past it by one row:
                // rows of 200000 and 150000 characters give 350000 ≥ 307200, and both are kept.
                if (size >= MAX_BATCH_SIZE) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 129) + size);
                    break;
                }
            }

            // After a break the cursor still points at the last row added, so that row's priority
            // is tested. After a full pass isAfterLast is true and the flag stays true.
            if (idList.size() > 0) {
                boolean lastEvent = true;
                if (cursor.isAfterLast()) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 24), StringDecoder2.decode(new byte[]{}, 127));
                    lastEvent = true;
                } else if (cursor.getInt(priorityCol) <= maxPriority) {
                    lastEvent = false;
                }
                return new UploadBatch(array, count, idList, lastEvent);
            }
        } catch (SQLiteBlobTooBigException e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 154), e);
            // A row too large for the cursor window makes the whole table unreadable here, so
            // every row is deleted.
            deleteAll();
        } catch (Exception e) {
            // Other failures are only logged, and the method falls through to return null.
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 180), "", e);
        } finally {
            if (cursor != null) {
                // Runs on every path, including the early return for a high priority, so the
                // cursor is always released.
                cursor.close();
            }
        }
        return null;
    }

    public void scheduleInit() {
        BackgroundTaskHandler.post(new ExpiredDataCleanTask(this));
    }

    /**
     * Clean the cache. Delete it by id string.
     * @param ids It is the ID of the row to be deleted.
     */
    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (helper) {
            // A null or empty list returns 0 without opening the database.
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                // Estimated length: digits of the first id plus one separator per id plus 16. For
                // 3 ids with first id 1234 this is (4+1)*3+16 = 31; StringBuilder still grows if
                // later ids are longer.
                int capacity = (Long.toString(ids.get(0).longValue()).length() + 1) * ids.size() + 16;
                StringBuilder whereClause = new StringBuilder(capacity);
                // The where clause is built from fixed fragments, with the ids appended in list
                // order and a separator fragment before each id after the first.
                whereClause.append(StringDecoder.decode(new byte[]{}, 253));
                whereClause.append(StringDecoder2.decode(new byte[]{}, 155)).append(ids.get(0));
                for (int i = 1, size = ids.size(); i < size; ++i) {
                    whereClause.append(StringDecoder.decode(new byte[]{}, 17)).append(ids.get(i));
                }
                whereClause.append(StringDecoder.decode(new byte[]{}, 50));
                int delete_row = db.delete(StringDecoder.decode(new byte[]{}, 222), whereClause.toString(), null);
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 152), StringDecoder2.decode(new byte[]{}, 70) + delete_row);
                // The count is read through the singleton rather than this instance, after the
                // delete has finished.
                long remain_count = getInstance().count();
                // When no rows are left, TrackerSwitch marks the store empty; otherwise not empty.
                TrackerSwitch.setDbEmpty(remain_count == 0);
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 60), StringDecoder2.decode(new byte[]{}, 127) + remain_count);
                return delete_row;
            } catch (Exception e) {
                // Any failure is logged, and the method reports 0 rows deleted.
                Logger2.error(StringDecoder.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 222) + e);
            }
            return 0;
        }
    }

    /**
     * Static accessor that returns the helper of the given instance.
     */
    public static DatabaseHelper getHelper(EventDatabase instance) {
        return instance.helper;
    }

    /**
     * Opens the event database at version 1. onCreate runs a single create statement, and
     * onUpgrade is empty, so raising DB_VERSION leaves an existing table unchanged.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = null;
        private static final int DB_VERSION = 1;

        public static final String COLUMN_1 = null;
        public static final String COLUMN_2 = null;
        public static final String COLUMN_3 = null;
        public static final String COLUMN_4 = null;
        public static final String COLUMN_5 = null;
        public static final String COLUMN_6 = null;
        public static final String COLUMN_7 = null;
        public static final String COLUMN_8 = null;
        public static final String COLUMN_9 = null;

        public DatabaseHelper(Context context) {
            // The database name passed to the superclass comes from the decoder call, not from
            // DB_NAME.
            super(context, StringDecoder.decode(new byte[]{}, 12), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String create_str = StringDecoder.decode(new byte[]{}, 81);
            db.execSQL(create_str);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * When no instance exists yet, it is created with the application context; later calls return
     * the same object.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContext.getApplicationContext());
        }
        return instance;
    }

    /**
     * A single receiver is shared by the class and is registered only when init creates the
     * instance.
     */
    private static BroadcastReceiver sReceiver = new EventReceiver();

    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 88));
        intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 68));
        // The receiver is registered for two actions on the context passed to init.
        context.registerReceiver(sReceiver, intentFilter);
    }

    public static void init(Context context) {
        if (null == instance) {
            // The second null check inside the class lock ensures that concurrent callers build
            // and register only one instance.
            synchronized (EventDatabase.class) {
                if (null == instance) {
                    instance = new EventDatabase();
                    registerReceiver(context);
                }
            }
        }
    }

    public static byte[] encrypt(String contents) {
        // The AES key is the hex string of Base64Codec.getKey(), taken as bytes. encrypt and
        // decrypt derive the key the same way, so stored rows can be read back.
        String key = DigestUtils.toHex(Base64Codec.getKey(), true);
        // Uses the platform default charset, the same one decrypt uses when it turns the bytes
        // back into a String.
        byte[] result = contents.getBytes();
        result = AesCipherUtil.encrypt(result, key.getBytes());
        return result;
    }

    public static String decrypt(byte[] data) {
        final String key = DigestUtils.toHex(Base64Codec.getKey(), true);
        final byte[] bytes = AesCipherUtil.decrypt(data, key.getBytes());
        // A null result from AesCipherUtil.decrypt becomes a null string instead of an exception.
        return bytes == null ? null : new String(bytes);
    }
}
