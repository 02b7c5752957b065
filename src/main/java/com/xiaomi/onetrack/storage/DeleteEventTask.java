package com.xiaomi.onetrack.storage;

import android.database.sqlite.SQLiteDatabase;

import obfuscation.strings.runtime.decoding.impl.StringDecoder;
import obfuscation.strings.runtime.decoding.impl.AdManager2;

public class DeleteEventTask implements Runnable {
    public final ConfigCache database;
    public final String eventId;

    public DeleteEventTask(ConfigCache database, String eventId) {
        this.database = database;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase db = ConfigCache.getDbHelper(this.database).getWritableDatabase();
            String selection = StringDecoder.downloader(new byte[0], 126);
            db.delete(AdManager2.decode(new byte[0], 217), selection, new String[]{this.eventId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
