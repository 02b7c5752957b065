/*
 * Called once for each cached event that is replayed, with that event's category and its raw data
 * string.
 */
package com.xiaomi.onetrack.api;

/** Receives the events replayed from the file cache. */
public interface UploadCallback {
    void onEvent(String category, String data);
}
