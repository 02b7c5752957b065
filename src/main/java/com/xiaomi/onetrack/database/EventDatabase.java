/*
 * Stores tracking events in one local SQLite table behind a lazily created singleton, and pulls
 * them back in batches for sending. Writes go through insertAsync, which posts an InsertTask, or
 * through insertRecord, which reaches the private insertEvent. queryBatch picks up to 100 rows
 * whose retry wait has passed and wraps them in an EventBatch. deleteEvents, updateStatus and
 * removeFailedEvents then act on rows by id or by retry count. Every method that reads or writes
 * rows, except getEventCount and clearEvents, locks on the shared dbHelper, so these calls never
 * overlap.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.thread.ThreadHelper;
import com.xiaomi.onetrack.upload.EventBatch;
import com.xiaomi.onetrack.storage.TrackerSwitch;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

/**
 * 事件存储相关数据库
 */
public class EventDatabase {
    private static final String logTag = null;

    // 最长事件存储时间5分钟
    private final static int MAX_AGE_SECONDS = 5 * 60;

    // 最长事件存储时长7天
    private final static int MAX_AGE_DAYS = 7;

    // 本地事件存储200K
    private final static int MAX_CACHE_BYTES = 200 * 1024;

    // 数据上线
    private final static int MAX_BATCH_SIZE = 100;

    /**
     * Upper bound for retries: isRetryDue returns false for any count of 4 or more, and
     * removeFailedEvents passes this value as its query argument.
     */
    private final static int MAX_RETRY_COUNT = 4;

    private final static String dbLogTag = null;

    /**
     * Set once by init under the class lock; getInstance creates it on first use if init was never
     * called.
     */
    private static EventDatabase sInstance;

    /**
     * Single helper for the whole process; its monitor is the lock that serialises queries,
     * inserts, deletes and status updates.
     */
    private final DatabaseHelper dbHelper;

    private EventDatabase() {
        Context ctx = AppContext.getContext();
        dbHelper = new DatabaseHelper(ctx);
        // Runs an OldRecordCleaner on the ThreadHelper thread as soon as the singleton exists,
        // with this instance passed in, so it may run while callers already use the database.
        scheduleInit();
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two racing threads from both constructing it. The context argument is
     * not used; the constructor reads AppContext instead.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (EventDatabase.class) {
                if (sInstance == null) {
                    sInstance = new EventDatabase();
                }
            }
        }
    }

    public static EventDatabase getInstance() {
        if (sInstance == null) {
            init(AppContext.getContext());
        }
        return sInstance;
    }

    /**
     * Static accessor that lets other classes reach the private helper of a given instance.
     */
    public static DatabaseHelper getDbHelper(EventDatabase database) {
        return database.dbHelper;
    }

    /**
     * Opens the events database at schema version 1 and creates its single table from one SQL
     * statement on first open.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = null;
        private static final int DB_VERSION = 1;


        public static final String TABLE_NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_COUNT = null;

        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_RETRY = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_EVENT = null;
        public static final String COLUMN_DATA = null;

        public DatabaseHelper(Context context) {
            super(context, u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 9), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 207));
        }

        /**
         * Empty, so raising DB_VERSION runs no migration and keeps the existing table as it is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public long getEventCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // DatabaseUtils.queryNumEntries runs a COUNT over the whole table and takes no filter, so
        // every stored row counts, whatever its retry state.
        long count = DatabaseUtils.queryNumEntries(db, u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 91));
        return count;
    }

    public void scheduleInit() {
        OldRecordCleaner task = new OldRecordCleaner(this);
        ThreadHelper.post(task);
    }

    private void clearEvents() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // A null where clause makes SQLiteDatabase.delete remove every row in the table.
            db.delete(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 92), null, null);
            Logger2.info(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 18), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 184));

        } catch (Exception e) {
            // Failures are only printed, so the caller cannot tell whether the table was emptied.
            e.printStackTrace();
        }
    }

    /**
     * Returns null on any failure, including the oversized-row case that first empties the table,
     * so callers must treat null as "nothing to send".
     */
    public EventBatch queryBatch() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // The last argument is the orderBy clause, which fixes the order rows are scanned
                // and therefore which rows fill the batch first.
                cursor = db.query(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 156), null, null, null, null, null,
                        u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 178));

                //评估记录条数
                int totalSize = 0;
                // Stays true when no row qualifies, because it is only overwritten when eventList
                // is not empty.
                boolean tryQueryMore = true;
                ArrayList<EventRecord> eventList = new ArrayList<>();

                int id = 0;
                int jsonIndex = 0;
                int timeIndex = 0;
                int countIndex = 0;

                int retryCount = 0;
                long timeStamp = 0;

                //获取当前时间戳
                long currentTimeMillis = System.currentTimeMillis();

                //获取当前字段的列索引值
                int idIndex = cursor.getColumnIndex(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 200));
                int nameIndex = cursor.getColumnIndex(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 178));
                int priorityIndex = cursor.getColumnIndex(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 210));
                int statusIndex = cursor.getColumnIndex(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 191));
                timeIndex = cursor.getColumnIndex(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 82));
                jsonIndex = cursor.getColumnIndex(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 186));
                countIndex = cursor.getColumnIndex(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 191));
                while (cursor.moveToNext()) {
                    // Each row is tested by isRetryDue before its id and payload are read, so rows
                    // still waiting out their retry delay are skipped, not counted.
                    retryCount = cursor.getInt(countIndex);
                    timeStamp = cursor.getLong(timeIndex);
                    // 判断是否需要重试
                    if (isRetryDue(currentTimeMillis, timeStamp, retryCount)) {
                        id = cursor.getInt(idIndex);
                        String json = cursor.getString(jsonIndex);

                        // Creating EventRecord from data stored in the database
                        EventRecord log = new EventRecord();
                        log.setUrl(json);
                        log.setId(id);
                        log.setTimestamp(timeStamp);
                        log.setCount(retryCount);
                        eventList.add(log);

                        totalSize++;
                        // Caps the batch at 100 records: with 250 eligible rows the loop breaks on
                        // the 100th and leaves the rest for later calls.
                        if (totalSize >= MAX_BATCH_SIZE) {
                            break;
                        }
                    }
                }

                //本次加载结束，没有更多的数据 这是遍历后cursor指向了数组的末尾
                if (eventList.size() > 0) {
                    Logger2.info(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{55, 73, 106, 70, 113, 115, 83, 116, 50, 98, 98, 69, 105, 101, 105, 71, 53, 52, 68, 108, 108, 119, 61, 61, 10}, 173), u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 184) + eventList.size());
                    // After a break the cursor still sits on the last row taken, so isAfterLast is
                    // false; it is true only when moveToNext ran past the end of the table.
                    tryQueryMore = cursor.isAfterLast();
                    if (tryQueryMore) {
                        Logger2.info(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 223), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 102));
                    }
                }
                // totalSize always equals eventList.size() here, because both grow together in the
                // loop.
                return new EventBatch(totalSize, eventList, tryQueryMore);


            } catch (SQLiteBlobTooBigException b) {
                Logger2.warning(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 20), u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 222), b);
                // A row too large for the cursor window makes every later scan fail the same way,
                // so the whole table is dropped, not just that row.
                clearEvents();
            } catch (Exception e) {
                Logger2.info(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 237), "", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    public void insertAsync(EventData eventData) {
        try {
            // Only the posting is guarded: any Throwable from ThreadHelper.post is logged and
            // swallowed, so the event is lost without the caller being told.
            ThreadHelper.post(new InsertTask(this, eventData));
        } catch (Throwable e) {
            Logger2.info(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 95),  u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 106)+ e.getMessage());
        }
    }

    /**
     * Static bridge to the private insertEvent, so code outside the instance can do the
     * synchronous insert.
     */
    public static long insertRecord(EventDatabase database, EventRecord record) {
        return database.insertEvent(record);
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 when the record is invalid, the
     * insert fails or anything throws.
     */
    private long insertEvent(EventRecord record) {
        synchronized (dbHelper) {
            long row = -1L;
            try {
                // Invalid records never open the database, so a bad payload costs no write.
                if (!record.isValid()) {
                    Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 86), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 105) + record.getPayload());
                    return row;
                }
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                //创建 ContentValues 对象
                ContentValues values = new ContentValues();

                //储存数据到对象
                values.put(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 156), record.getSource());
                values.put(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 95), record.getContent());
                values.put(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 88), record.getPayload());
                values.put(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 43), record.getTimestamp());
                values.put(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 231), record.getUrl());
                //插入 -1迁入失败

                row = db.insert(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 221), null, values);
                // SQLiteDatabase.insert reports failure as -1 and does not throw, so row may
                // already be -1 when it is logged here.
                Logger2.info(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 59), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 118) + row);
                if (Logger2.DEBUG) {
                    Logger2.info(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 74), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 75) + getEventCount());
                }
            } catch (Throwable e) {
                Logger2.info(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 255), u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 173) + e.getMessage());
                // Any Throwable, including errors, ends as -1, so callers see one failure value
                // whatever went wrong.
                row = -1L;
            }
            return row;
        }
    }

    /**
     * Delete action records list from database
     *
     * @param list
     * @return The number of rows affected
     */
    public int deleteEvents(ArrayList<Integer> list) {

        int count = 0;
        synchronized (dbHelper) {
            // Null or empty lists return 0 before the database is opened.
            if (list == null || list.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                //StringBuilder for efficient string construction across multiple loops
                StringBuilder idList = new StringBuilder(16 + ((Long.toString(list.get(0)).length() + 1) * list.size()));

                // The capacity estimate above is 16 plus one more than the first id's digit count,
                // times the list size: ids 7, 12 and 30 give 16 + 2 × 3 = 22 characters, and the
                // builder grows past that if later ids are longer.
                idList.append(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 234)).append(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 56)).append(list.get(0));

                //For loop to stringify all the actions from arraylist
                for (int i = 1, actionlistSize = list.size(); i < actionlistSize; i++) {
                    // The first id is appended before the loop, so the separator goes only between
                    // ids, never before the first or after the last.
                    idList.append(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 215)).append(list.get(i));
                }

                idList.append(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 200));

                // db.delete gets the assembled clause as whereClause with no bound arguments and
                // returns how many rows matched.
                count = db.delete(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 235),
                        idList.toString(),
                        null);

                Logger2.info(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 231), u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 69) + count);
                if (Logger2.DEBUG) {
                    Logger2.info(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 87), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 15) + getEventCount());
                }
            } catch (Exception e) {
                Logger2.warning(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 228), u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 175) + e);
                // On failure the method reports 0 rows deleted, the same as for an empty list.
                count = 0;
            }
        }
        return count;
    }

    /**
     * retryCount 0 or less is due at once; 1 to 3 is due only when the gap between now and
     * eventTime is at least TrackerSwitch.getRetryDelay(retryCount - 1); 4 or more is never due.
     */
    public boolean isRetryDue(long currentTime, long eventTime, int retryCount) {
        if (retryCount <= 0) {
            return true;
        }
        //小于4次则判断是否超于规定的间隔
        if (retryCount < MAX_RETRY_COUNT) {
            // The delay table is indexed from zero, so retryCount 2 uses entry 1. Math.abs means a
            // timestamp in the future is treated the same as one the same distance in the past.
            int timeDiff = TrackerSwitch.getRetryDelay(retryCount - 1);
            if (Math.abs(currentTime - eventTime) < timeDiff) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Remove events that have failed too many times
     */
    public void removeFailedEvents() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String where = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 141);
                // The limit is bound as the string "4", and the same where and args are used for
                // both the query and the delete, so both match the same rows.
                String[] args = {Long.toString(MAX_RETRY_COUNT)};
                cursor = db.query(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 241), new String[]{}, where, args, null, null,
                        u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 229));
                // The delete and its log line run only when the query found at least one matching
                // row.
                if (cursor.getCount() != 0) {
                    int count = db.delete(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 247), where, args);
                    Logger2.info(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 172), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 184) + count);
                }
                if (Logger2.DEBUG) {
                    Logger2.info(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 199), u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 2) + getEventCount());
                }
            } catch (Exception e) {
                Logger2.error(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 107), u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 75) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }


    /**
     * Update the status of a list of actions stored in database
     *
     * @param list ArrayList of action id
     */
    public void updateStatus(ArrayList<Integer> list) {
        // Returns quietly for a null or empty list, and the outer catch keeps any Throwable inside
        // this method.
        synchronized (dbHelper) {
            try {
                if (list == null || list.size() <= 0) {
                    return;
                }
                String where = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 144);
                SQLiteDatabase db = null;
                try {
                    db = dbHelper.getWritableDatabase();

                    //begins transaction
                    db.beginTransaction();

                    // One statement per id inside one transaction, so either all ids are updated
                    // or, if any statement throws, none are.
                    for (int value : list) {

                        // Each statement's SQL text comes from String.format with four strings
                        // plus the integer id, so only the id changes between executions.
                        db.execSQL(String.format(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 247),
                                u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 215), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 199),
                                u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 182), u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 139)
                                , value));
                    }

                    //transaction goes successful
                    db.setTransactionSuccessful();

                } catch (Exception e) {
                    Logger2.warning(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 108), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 150) + e.getMessage());
                } finally {
                    if (db != null) {
                        try {
                            // endTransaction commits only if setTransactionSuccessful was reached;
                            // after an exception in the loop it rolls back every update made so
                            // far.
                            db.endTransaction();
                            db.close();
                        } catch (Exception e) {
                            Logger2.warning(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 2), u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 125
                            ) + e.getMessage());
                        }

                    }
                }
            } catch (Throwable e) {
                // Catches any Throwable, so no failure in this method reaches the caller; it is
                // only logged.
                Logger2.info(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 234), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 230) + e.getMessage());
            }
        }

    }
}
