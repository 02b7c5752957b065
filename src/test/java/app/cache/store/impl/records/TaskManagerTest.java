/*
 * Checks that TaskManager forwards DownloadEvents posted on EventBus only to the listener
 * registered under the event's task id, that cancelTask removes that listener, and that its cache
 * path lies under the external cache directory.
 */
package app.cache.store.impl.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {
    @Test
    public void progressEventsReachTheTaskListenerUntilCancelled() {
        Context context = RuntimeEnvironment.getApplication();
        TaskManager manager = TaskManager.getInstance(context);
        List<Integer> seen = new ArrayList<>();
        manager.registerListener(42L, event -> seen.add(event.progress));
        EventBus.getDefault().post(new DownloadEvent(42L, DownloadEvent.STATE_RUNNING, 30));
        EventBus.getDefault().post(new DownloadEvent(7L, DownloadEvent.STATE_RUNNING, 50));
        // Idling the main looper delivers the posted events. The event for task 7 has no listener
        // and is dropped, so only progress 30 is seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(30), seen);
        manager.cancelTask(42L);
        assertFalse(manager.listeners.containsKey(42L));
        assertTrue(manager.getCacheDirPath(context).startsWith(context.getExternalCacheDir().getPath()));
    }
}
