/*
 * Runnable that logs the entries when debug logging is on, then passes them with their cache to
 * ConfigCache.saveEntries. The list is held by reference, so any changes its creator makes before
 * run are saved too.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import obfuscation.strings.runtime.decoding.impl.StringDecoder;

public class SaveEntriesTask implements Runnable {
    public final ConfigCache cache;
    public final ArrayList entries;

    public SaveEntriesTask(ConfigCache cache, ArrayList entries) {
        this.cache = cache;
        this.entries = entries;
    }

    @Override
    public void run() {
        if (Logger2.DEBUG_ENABLED) {
            Logger2.d(StringDecoder.downloader(new byte[0], 99),
                    StringDecoder.downloader(new byte[0], 212) + this.entries);
        }
        ConfigCache.saveEntries(this.cache, this.entries);
    }
}
