/*
 * Checks a received broadcast intent and, when its action matches either of two fixed action
 * strings, asks UploadManager to trigger an upload at a priority chosen from that action, then
 * asks UploadScheduler to request an upload. Any other action does nothing.
 */
package com.xiaomi.onetrack.database2;

import android.content.Intent;

import com.xiaomi.onetrack.upload.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

public class ActionReceiverTask implements Runnable {

    public final EventReceiver receiver;

    public final Intent intent;

    public ActionReceiverTask(EventReceiver eventReceiver, Intent intent) {
        receiver = eventReceiver;
        this.intent = intent;
    }

    @Override // java.lang.Runnable
    public void run() {
        String action = intent.getAction();
        if (action.equals(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 193))
                || action.equals(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 12))) {
            Logger2.debug(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 79),
                    u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 212));
            // Priority stays 0 only when the action equals the string checked on the next line;
            // any other matching action gets 2.
            int priority = 0;
            if (!action.equals(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 50))) {
                priority = 2;
            }
            UploadManager.getInstance().triggerUpload(priority, false);
            UploadScheduler.getInstance().requestUpload();
        }
    }
}
