/*
 * Exercises the event store and upload pipeline under Robolectric. Work posted to ThreadHelper,
 * BackgroundTaskHandler and AsyncTaskHandler runs on other threads, so runOn posts a marker task
 * and waits for it; the invalid-event test relies on the earlier insertAsync having been handled
 * by the time that marker runs. RetryHandler messages, whose what is the upload priority, the
 * UploadScheduler handler, the store's receiver registration, the cleaners, and EventCache with
 * CacheUploadTask are each checked by the messages or files they leave behind.
 */
package com.xiaomi.onetrack.database2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.database.OldRecordCleaner;
import com.xiaomi.onetrack.storage.TrackerSwitch;
import com.xiaomi.onetrack.thread.ThreadHelper;
import com.xiaomi.onetrack.upload.UploadScheduler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import strings.runtime.core.text.decoder.StringDecoder2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

@RunWith(RobolectricTestRunner.class)
public class UploadPipelineTest {

    /**
     * Posts one task through the given executor, records the thread it runs on and waits up to
     * five seconds; the one-element array lets the lambda hand the thread back, and the latch
     * makes that write visible before it is read.
     */
    private static Thread runOn(Consumer<Runnable> executor) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Thread[] thread = new Thread[1];
        executor.accept(() -> {
            thread[0] = Thread.currentThread();
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return thread[0];
    }

    // an event without an app id is not stored, so the store still counts as empty
    @Test
    public void invalidEventIsNotStored() throws Exception {
        // The empty flag is set first, so only a stored row could turn it off.
        TrackerSwitch.setDbEmpty(true);
        EventData event = new EventData.EventDataBuilder().setEventName("open").setPayload(new JSONObject()).build();
        EventDatabase.getInstance().insertAsync(event);
        // Waits on the background handler, which the test expects to have handled the insert by
        // then.
        runOn(BackgroundTaskHandler::post);
        assertTrue(TrackerSwitch.isDbEmpty());
    }

    // starting the store again registers its broadcast receiver no second time
    @Test
    public void repeatedInitRegistersNoSecondReceiver() {
        Context context = AppContext.getContext();
        // Receivers are counted before the second init, so the check holds whatever earlier tests
        // registered.
        int before = shadowOf((android.app.Application) context).getRegisteredReceivers().size();
        EventDatabase.init(context);
        assertEquals(before, shadowOf((android.app.Application) context).getRegisteredReceivers().size());
    }

    // uploads are scheduled per priority; a pending back-off retry holds them back; force replaces
    @Test
    public void uploadSchedulingRules() {
        RetryHandler handler = new RetryHandler(Looper.getMainLooper());
        // Priority 1 scheduled without force is queued as message 1.
        handler.scheduleMessage(1, false);
        assertTrue(handler.hasMessages(1));
        // Message 1000, delayed ten seconds, stands for the pending back-off retry that the next
        // scheduling call checks for.
        handler.sendEmptyMessageDelayed(1000, 10000);
        handler.scheduleMessage(2, true);
        assertFalse(handler.hasMessages(2));
        // Once message 1000 is removed, the same forced call does queue priority 2.
        handler.removeMessages(1000);
        handler.scheduleMessage(2, true);
        assertTrue(handler.hasMessages(2));
        // nothing readable in the store: the upload round ends as done
        assertTrue(UploadManager.getInstance().uploadPending(0));
    }

    // a matching broadcast triggers both pipelines; a connectivity change re-arms uploads only when online
    @Test
    public void broadcastsAndConnectivityTriggerUploads() {
        UploadScheduler.SchedulerHandler scheduler = UploadScheduler.getHandler(UploadScheduler.getInstance());
        // Message 0 is cleared first so the check after the broadcast sees only what the receiver
        // task posted.
        scheduler.removeMessages(0);
        new ActionReceiverTask(new EventReceiver(), new Intent(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 193))).run();
        assertTrue(scheduler.hasMessages(0));

        RetryHandler online = new RetryHandler(Looper.getMainLooper());
        // Robolectric reports an active network by default, so starting the retry queues messages
        // 0, 1 and 2 on the fresh handler.
        new RetryStarter(new ConnectionReceiver(online)).run();
        assertTrue(online.hasMessages(0) && online.hasMessages(1) && online.hasMessages(2));

        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the same start queues none of the three messages.
        shadowOf(cm).setActiveNetworkInfo(null);
        RetryHandler offline = new RetryHandler(Looper.getMainLooper());
        new RetryStarter(new ConnectionReceiver(offline)).run();
        assertFalse(offline.hasMessages(0) || offline.hasMessages(1) || offline.hasMessages(2));
    }

    // both stores purge old rows when created; the cleaners end quietly where the store can't be read
    @Test
    public void expiryCleanersRun() {
        // Both cleaners run directly on the test thread; the test passes as long as neither
        // throws.
        new ExpiredDataCleanTask(EventDatabase.getInstance()).run();
        new OldRecordCleaner(com.xiaomi.onetrack.database.EventDatabase.getInstance()).run();
    }

    // old cache files are removed and the cache then counts as empty; an empty cache replays nothing
    @Test
    public void fileCacheClearsOldFilesAndReplaysNothingWhenEmpty() throws Exception {
        // The cache directory lies under the app's files dir; mkdirs makes sure it exists before
        // the stale file is created in it.
        File dir = new File(AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator
                + StringDecoder2.decode(new byte[]{}, 165));
        dir.mkdirs();
        File stale = new File(dir, "stale-day");
        assertTrue(stale.createNewFile());
        // Called with false, the clear removes the stale-day file, after which canUpload reports
        // nothing to send.
        EventCache.clearOldCache(false);
        assertFalse(stale.exists());
        assertFalse(EventCache.canUpload());

        List<String> replayed = new ArrayList<>();
        EventCache.setUploading(true);
        // The lambda collects each replayed payload with its category ignored; with the cache just
        // emptied, none arrive.
        new CacheUploadTask((category, data) -> replayed.add(data)).run();
        assertTrue(replayed.isEmpty());
    }

    // the three executors run their work on a background thread
    @Test
    public void executorsRunOffTheCallersThread() throws Exception {
        assertNotSame(Thread.currentThread(), runOn(ThreadHelper::post));
        assertNotSame(Thread.currentThread(), runOn(BackgroundTaskHandler::post));
        assertNotSame(Thread.currentThread(), runOn(AsyncTaskHandler::post));
    }
}
