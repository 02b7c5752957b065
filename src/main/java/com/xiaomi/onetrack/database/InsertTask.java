/*
 * Runnable that, for a MonitorUrlEvent, inserts each of its parsed EventRecords into the given
 * EventDatabase. Any other EventData, or a monitor event whose list is null, inserts nothing.
 */
package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.event.MonitorUrlEvent;
import com.xiaomi.onetrack.event.EventRecord;

/** Stores each monitor URL of an event in the older queue. */
class InsertTask implements Runnable {
    private final EventDatabase database;
    private final EventData eventData;

    InsertTask(EventDatabase database, EventData eventData) {
        this.database = database;
        this.eventData = eventData;
    }

    @Override
    public void run() {
        if (eventData instanceof MonitorUrlEvent && ((MonitorUrlEvent) eventData).getEvents() != null) {
            // Records are inserted in list order, with one insertRecord call per monitor URL.
            for (EventRecord record : ((MonitorUrlEvent) eventData).getEvents()) {
                EventDatabase.insertRecord(database, record);
            }
        }
    }
}
