package com.xiaomi.onetrack.upload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.network.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OlderQueueTest {

    // a row is due at once, then after the delay of its retry level; after four tries never
    @Test
    public void retryDueRules() {
        EventDatabase db = EventDatabase.getInstance();
        long now = System.currentTimeMillis();
        assertTrue(db.isRetryDue(now, now, 0));
        assertFalse(db.isRetryDue(now, now, 1));
        assertTrue(db.isRetryDue(now, now - 2000, 1));
        assertFalse(db.isRetryDue(now, now - 3600000, 4));
    }

    // an upload request and a network change both lead to a pending upload round
    @Test
    public void requestAndNetworkChangeScheduleUpload() throws Exception {
        UploadScheduler scheduler = UploadScheduler.getInstance();
        UploadScheduler.SchedulerHandler handler = UploadScheduler.getHandler(scheduler);
        handler.removeMessages(0);
        scheduler.requestUpload();
        assertTrue(handler.hasMessages(0));

        handler.removeMessages(0);
        new NetworkChangeReceiver(scheduler).onReceive(AppContext.getContext(), new Intent());
        boolean armed = false;
        for (int i = 0; i < 50 && !armed; i++) {
            Thread.sleep(10);
            armed = handler.hasMessages(0);
        }
        assertTrue(armed);
    }

    // an empty monitor URL counts as delivered (a real URL stops at the hidden request method)
    @Test
    public void monitorUrlReachability() {
        assertTrue(HttpHelper.isUrlReachable(""));
    }
}
