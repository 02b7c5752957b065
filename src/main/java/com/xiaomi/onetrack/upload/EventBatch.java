package com.xiaomi.onetrack.upload;

import com.xiaomi.onetrack.event.EventRecord;

import java.util.ArrayList;

/** One batch of older-queue rows that are due, and whether it is the last. */
public class EventBatch {
    public final int count;
    public final ArrayList<EventRecord> events;
    public final boolean last;

    public EventBatch(int count, ArrayList<EventRecord> events, boolean last) {
        this.count = count;
        this.events = events;
        this.last = last;
    }
}
