/*
 * Deletes, on whichever thread runs it, the rows in ConfigCache's database that match a selection
 * bound to this cloud id. The id is passed as a selection argument rather than concatenated into
 * the SQL. Errors are printed and swallowed, so a failed delete leaves the row in place with no
 * signal to the caller.
 */
package com.xiaomi.onetrack.storage;

import android.database.sqlite.SQLiteDatabase;

import obfuscation.strings.runtime.decoding.impl.StringDecoder;
import obfuscation.strings.runtime.decoding.impl.AdManager2;

public class DeleteEntryTask implements Runnable {
    public final ConfigCache cache;
    public final String cloudId;

    public DeleteEntryTask(ConfigCache cache, String cloudId) {
        this.cache = cache;
        this.cloudId = cloudId;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase db = ConfigCache.getDbHelper(this.cache).getWritableDatabase();
            String selection = StringDecoder.downloader(new byte[0], 126);
            db.delete(AdManager2.decode(new byte[0], 217), selection, new String[]{this.cloudId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
