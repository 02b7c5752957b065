/*
 * Runs as a Runnable that removes stored rows from an EventDatabase whose where clause is bound to
 * a cutoff time at midnight seven days before now. It holds the database helper's monitor for the
 * whole job. With that lock held, it queries using the same where clause and arguments, deletes
 * only if the query returned rows, and logs the number deleted. In debug mode it also logs the
 * owner's remaining event count.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import stringguard.runtime.text.decode.impl.StringDecoder;
import stringguard.runtime.text.decode.impl.AdManager2;

public class OldRecordCleaner implements Runnable {
    public final EventDatabase owner;

    public OldRecordCleaner(EventDatabase owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Locking on the helper object means other code synchronized on the same helper cannot run
        // between this query and the delete.
        synchronized (EventDatabase.getDbHelper(this.owner)) {
            Cursor cursor = null;
            try {
                try {
                    SQLiteDatabase db = EventDatabase.getDbHelper(this.owner).getWritableDatabase();
                    // Midnight, seven days ago
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    // The Calendar is lenient by default, so moving DAY_OF_YEAR back by 7 rolls
                    // into the prior year when needed. For example, day 3 becomes day -4, which
                    // normalizes to late December of the previous year.
                    calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                    // Milliseconds are not cleared, so the cutoff keeps the current
                    // millisecond-of-second.
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    long time = calendar.getTimeInMillis();
                    String where = AdManager2.decode(new byte[]{}, 186);
                    String[] whereArgs = {Long.toString(time)};
                    cursor = db.query(AdManager2.decode(new byte[]{}, 48), new String[0], where, whereArgs, null, null, StringDecoder.decode(new byte[]{}, 52));
                    // The query's rows are only counted. An empty result skips the delete and its
                    // log line.
                    if (cursor.getCount() != 0) {
                        int deleteCount = db.delete(StringDecoder.decode(new byte[]{}, 248), where, whereArgs);
                        Logger2.log(AdManager2.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 87) + deleteCount);
                    }
                    if (Logger2.debugEnabled) {
                        Logger2.log(AdManager2.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 61) + this.owner.getEventCount());
                    }
                } catch (Exception e) {
                    // Any Exception is logged and swallowed, so the thread running this task
                    // carries on, and the cursor is still closed below.
                    Logger2.error(AdManager2.decode(new byte[]{}, 209), AdManager2.decode(new byte[]{}, 15) + e);
                }
            } catch (Throwable t) {
                // Throwables that are not Exceptions close the cursor and are rethrown, while the
                // lock is released as the synchronized block exits.
                if (cursor != null) {
                    cursor.close();
                }
                throw t;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
