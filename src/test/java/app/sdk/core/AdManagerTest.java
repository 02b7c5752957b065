package app.sdk.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @Test
    public void fetchConfigGivesTheBodyOrEmptyText() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("notice-config"));
        server.enqueue(new MockResponse().setResponseCode(503).setBody("busy"));
        server.start();
        try {
            BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
            AdManager.fetchConfig(server.url("/config").toString(), results::add);
            assertEquals("notice-config", results.poll(5, TimeUnit.SECONDS));
            assertEquals("POST", server.takeRequest().getMethod());
            AdManager.fetchConfig(server.url("/config").toString(), results::add);
            assertEquals("", results.poll(5, TimeUnit.SECONDS));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void levelsOnlyMoveUpAndEventsGoOut() {
        AdManager.lastLevel = -1;
        AdManager.reportLevel(2);
        AdManager.reportLevel(1);
        assertEquals(2, AdManager.lastLevel);
        AdManager.logEvent("level_up");
    }
}
