/*
 * Drains stored events in batches and removes or marks each event according to a per-record URL
 * check. uploadLogs first passes checkPreconditions and then repeats a pass: clear failed events,
 * read a batch from EventDatabase, and check every record's URL with HttpHelper.isUrlReachable. It
 * then deletes the records that pass and updates the status of the rest. Passes stop on a null or
 * empty batch, on a batch flagged last, or after 21 non-empty batches. Every Throwable is caught
 * and logged, so a failure ends the run without reaching the caller.
 */
package com.xiaomi.onetrack.upload;

import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

public class UploadTask {
    private static final String TAG = null;

    public static void uploadLogs() {
        try {
            if (!checkPreconditions()) {
                return;
            }
            // The 21 bytes filled in below are read only by the logging call that follows.
            byte[] bArr = new byte[21];
            bArr[0] = 70;
            bArr[1] = 110;
            bArr[2] = 107;
            bArr[3] = 86;
            bArr[4] = 101;
            bArr[5] = 82;
            bArr[6] = 66;
            bArr[7] = 43;
            bArr[8] = 71;
            bArr[9] = 85;
            bArr[10] = 119;
            bArr[11] = 56;
            bArr[12] = 85;
            bArr[13] = 68;
            bArr[14] = 57;
            bArr[15] = 101;
            bArr[16] = 79;
            bArr[17] = 108;
            bArr[18] = 56;
            bArr[19] = 116;
            bArr[20] = 10;
            Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(bArr, 70), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 92));
            // i counts non-empty batches, and the bound i <= 20 allows 21 passes. After that the
            // method returns even if events remain.
            int i = 0;
            while (i <= 20) {
                // This runs at the start of every pass, so it also follows the previous pass's
                // updateStatus call.
                EventDatabase.getInstance().removeFailedEvents();
                EventBatch queryBatch = EventDatabase.getInstance().queryBatch();
                // A null batch or a batch with no events is treated as nothing left, and the run
                // ends.
                if (queryBatch != null) {
                    if (queryBatch.events != null && queryBatch.events.size() > 0) {
                        ArrayList<Integer> deliveredIds = new ArrayList<>();
                        ArrayList<Integer> failedIds = new ArrayList<>();
                        Iterator it = queryBatch.events.iterator();
                        while (it.hasNext()) {
                            EventRecord eventRecord = (EventRecord) it.next();
                            // Each record gets one check, in batch order, and a record whose check
                            // returns false goes to failedIds. For ids 4, 5 and 6 where only 5
                            // fails, deleteEvents gets [4, 6] and updateStatus gets [5].
                            boolean isUrlReachable = HttpHelper.isUrlReachable(eventRecord.getUrl());
                            int id = eventRecord.getId();
                            if (isUrlReachable) {
                                deliveredIds.add(id);
                            } else {
                                failedIds.add(id);
                            }
                        }
                        // Each database call is skipped when its list is empty, so a batch where
                        // every record fails issues only updateStatus.
                        if (deliveredIds.size() > 0) {
                            EventDatabase.getInstance().deleteEvents(deliveredIds);
                        }
                        if (failedIds.size() > 0) {
                            EventDatabase.getInstance().updateStatus(failedIds);
                        }
                        i++;
                        // The last flag is checked after the batch's results are written, so a
                        // final batch is still deleted or updated before the method returns.
                        if (queryBatch.last) {
                            Logger2.debug(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 188), u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 188));
                            return;
                        }
                        continue;
                    }
                }
                Logger2.debug(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 73), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 102));
                return;
            }
        } catch (Throwable th) {
            // Any Throwable from the database or HTTP helpers lands here and is only logged, so a
            // caller such as the scheduler's handler thread keeps running.
            Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 128), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 179) + th.getMessage());
        }
    }

    /**
     * Three checks run in order, and the method returns false at the first one that fails: an
     * empty helper string, no network, then an event count of zero. Because of this order, the
     * database is queried only when the first two checks pass.
     */
    private static boolean checkPreconditions() {
        if (StringUtils.isEmpty(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 117))) {
            Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 104), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 189));
            return false;
        } else if (!NetworkUtils.isNetworkAvailable()) {
            Logger2.debug(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 87), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 104));
            return false;
        } else if (EventDatabase.getInstance().getEventCount() == 0L) {
            Logger2.debug(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 129), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 172));
            return false;
        } else {
            return true;
        }
    }
}
