/*
 * Tests ServerClock, a singleton that takes the current time from a server's HTTP Date header. The
 * first test serves a fixed Date from MockWebServer and points the app.time.host property at it.
 * It then reruns the application's onCreate to start the sync and polls the synced flag. The
 * second test shows that with an unreachable host the clock keeps to device time and elapsed
 * realtime.
 */
package app.asset.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ServerClockTest {
    @Test
    public void startSyncsWithTheTimeServerTheSettingNames() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().addHeader("Date", "Sat, 01 Jun 2030 12:00:00 GMT"));
            server.start();
            ServerClock clock = ServerClock.getInstance();
            // synced is reset so that the loop below waits for this sync, not an earlier one.
            clock.synced = false;
            System.setProperty("app.time.host", server.getHostName() + ":" + server.getPort());
            try {
                RuntimeEnvironment.getApplication().onCreate();
                // Polls up to 100 × 50 ms = 5 s, since the sync completes asynchronously after
                // onCreate returns.
                for (int i = 0; i < 100 && !clock.synced; i++) {
                    Thread.sleep(50);
                }
            } finally {
                // The property is cleared in finally, so later tests do not see the mock host.
                System.clearProperty("app.time.host");
            }
            assertTrue(clock.synced);
            Calendar date = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            date.setTime(clock.getServerDate());
            assertEquals(2030, date.get(Calendar.YEAR));
            assertEquals(Calendar.JUNE, date.get(Calendar.MONTH));
        }
    }

    @Test
    public void unreachableHostLeavesDeviceTime() {
        ServerClock clock = new ServerClock();
        clock.hosts = new String[]{"localhost:1"};
        TimeClient probe = new TimeClient();
        // Port 1 on localhost is expected to refuse the connection within the given timeout, so
        // probeHost returns false.
        assertFalse(probe.probeHost(clock.hosts[0], 2000));
        long now = System.currentTimeMillis();
        // Without a server time, getServerDate must be within 5 s of the device clock, and the
        // elapsed realtime within 1 s.
        assertTrue(Math.abs(clock.getServerDate().getTime() - now) < 5000);
        assertEquals(SystemClock.elapsedRealtime(), clock.getElapsedRealtime(), 1000);
    }
}
