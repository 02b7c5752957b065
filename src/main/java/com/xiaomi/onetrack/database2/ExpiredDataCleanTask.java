/*
 * Deletes stored events older than the start of the day seven days ago, then records through
 * TrackerSwitch.setDbEmpty whether the event database is empty. run holds the helper's lock for
 * the whole pass, so the query, delete and count see no interleaved work from other code that
 * locks the same helper. Any failure is only logged as a warning.
 */
package com.xiaomi.onetrack.database2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.storage.TrackerSwitch;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

public class ExpiredDataCleanTask implements Runnable {

    public final EventDatabase database;

    public ExpiredDataCleanTask(EventDatabase eventDatabaseManager) {
        this.database = eventDatabaseManager;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (EventDatabase.getHelper(database)) {
            Cursor query = null;
            try {
                SQLiteDatabase writableDatabase = EventDatabase.getHelper(database).getWritableDatabase();
                // Start of the day seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Example: at 15:30 on day 100 the cutoff becomes day 93 at 00:00:00. Near New
                // Year the lenient Calendar rolls a value such as 3 - 7 = -4 back into the
                // previous year.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                String where = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 182);
                String[] whereArgs = {Long.toString(calendar.getTimeInMillis())};
                query = writableDatabase.query(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 172),
                        new String[0], where, whereArgs, null, null,
                        u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 123));
                // The delete runs only when the query found matching rows, and it uses the same
                // where clause and cutoff argument as the query.
                if (query.getCount() != 0) {
                    int delete = writableDatabase.delete(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 188), where, whereArgs);
                    Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{77, 69, 89, 106, 84, 84, 108, 48, 70,
                                    88, 115, 97, 102, 82, 104, 113, 10}, 117),
                            u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 203) + delete);
                }
                // The count is taken through EventDatabase.getInstance() rather than the instance
                // passed in, and it runs even when nothing was deleted.
                long count = EventDatabase.getInstance().count();
                TrackerSwitch.setDbEmpty(count == 0L);
                Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 241),
                        u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 186) + count);
            } catch (Exception e) {
                Logger2.warn(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 251),
                        u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 166) + e);
            } finally {
                // query stays null if opening the database or running the query throws, hence the
                // check before close.
                if (query != null) {
                    query.close();
                }
            }
        }
    }
}
