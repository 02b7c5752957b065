/*
 * SQLite helper that runs its schema statement once when the database is first created and then
 * logs a debug line; the database name passed to the superclass comes from a decoded string.
 */
package com.xiaomi.onetrack.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import obfuscation.strings.runtime.decoding.impl.StringDecoder;
import obfuscation.strings.runtime.decoding.impl.AdManager2;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String CREATE_TABLE_SQL = null;
    public static final String TABLE_NAME = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_NAME = null;
    public static final String COLUMN_VALUE = null;
    public static final String TABLE_EVENTS = null;
    public static final String COLUMN_DATA = null;
    public static final String COLUMN_JSON = null;
    public static final String COLUMN_TIMESTAMP = null;
    /**
     * Version passed to SQLiteOpenHelper; Android calls onUpgrade only when the stored database
     * version is lower than this value.
     */
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context ctx) {
        super(ctx, AdManager2.decode(new byte[0], 182), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, inside the creation transaction
        // that SQLiteOpenHelper opens.
        db.execSQL(StringDecoder.downloader(new byte[0], 218));
        Log.d(AdManager2.decode(new byte[0], 65),
                AdManager2.decode(new byte[0], 104));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
    }
}
