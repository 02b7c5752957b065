/*
 * Stores one event and then prompts an upload. run inserts the event through EventDatabase in this
 * package and hands it to the EventDatabase in the onetrack.database package as well. It then logs
 * the event's package name and payload, and calls triggerUpload with the event's type as the
 * priority argument.
 */
package com.xiaomi.onetrack.database2;

import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.util.Logger2;

import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

public class EventUploadTask implements Runnable {

    public final EventDatabase eventDatabase;

    public final EventData eventData;

    public EventUploadTask(EventDatabase eventDatabaseManager, EventData eventData) {
        this.eventDatabase = eventDatabaseManager;
        this.eventData = eventData;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            EventDatabase.insertEvent(eventDatabase, eventData);
            com.xiaomi.onetrack.database.EventDatabase.getInstance().insertAsync(eventData);
            Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 226),
                    u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 48) + eventData.getPackageName()
                            + u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 103) + eventData.getPayload().toString());
            // Reached only when both inserts and the log call succeed. Any exception skips the
            // upload trigger and is logged instead of propagating out of run.
            UploadManager.getInstance().triggerUpload(eventData.getType(), false);
        } catch (Exception e) {
            Logger2.error(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 234),
                    u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 239), e);
        }
    }
}
