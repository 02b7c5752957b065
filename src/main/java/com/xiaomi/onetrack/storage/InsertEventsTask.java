package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import obfuscation.strings.runtime.decoding.impl.StringDecoder;

public class InsertEventsTask implements Runnable {
    public final ConfigCache database;
    public final ArrayList events;

    public InsertEventsTask(ConfigCache database, ArrayList events) {
        this.database = database;
        this.events = events;
    }

    @Override
    public void run() {
        if (Logger2.DEBUG_ENABLED) {
            Logger2.d(StringDecoder.downloader(new byte[0], 99),
                    StringDecoder.downloader(new byte[0], 212) + this.events);
        }
        ConfigCache.saveEntries(this.database, this.events);
    }
}
