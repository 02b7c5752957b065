/*
 * Holder for one read of stored events: the events as JSON, their count, the stored ids of those
 * events, and whether this is the last batch. The fields are final, but the array and list they
 * refer to can still be changed.
 */
package com.xiaomi.onetrack.database2;

import java.util.ArrayList;

import org.json.JSONArray;

/** One batch of stored events read for upload. */
public class UploadBatch {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> eventIds;
    public final boolean isLast;

    public UploadBatch(JSONArray events, int count, ArrayList<Long> eventIds, boolean isLast) {
        this.events = events;
        this.count = count;
        this.eventIds = eventIds;
        this.isLast = isLast;
    }
}
