/*
 * Defers one EventCache.cacheEvent call, with the data and category kept from construction, to
 * whichever executor runs it.
 */
package com.xiaomi.onetrack.database2;

/** Writes one event into the file cache. */
class EventWriteTask implements Runnable {
    private final String data;
    private final String category;

    EventWriteTask(String data, String category) {
        this.data = data;
        this.category = category;
    }

    @Override
    public void run() {
        EventCache.cacheEvent(data, category);
    }
}
