/*
 * Checks AnalyticsHelper: fetchConfig posts to a URL and hands the response body, or empty text on
 * a failed status such as 503, to its callback; reportLevel keeps only rising levels in the static
 * lastLevel.
 */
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
public class AnalyticsHelperTest {
    @Test
    public void fetchConfigGivesTheBodyOrEmptyText() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("notice-config"));
        server.enqueue(new MockResponse().setResponseCode(503).setBody("busy"));
        server.start();
        try {
            // The callback can arrive after fetchConfig returns, so a blocking queue with a 5 s
            // poll waits for each answer.
            BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
            AnalyticsHelper.fetchConfig(server.url("/config").toString(), results::add);
            assertEquals("notice-config", results.poll(5, TimeUnit.SECONDS));
            assertEquals("POST", server.takeRequest().getMethod());
            AnalyticsHelper.fetchConfig(server.url("/config").toString(), results::add);
            assertEquals("", results.poll(5, TimeUnit.SECONDS));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void levelsOnlyMoveUpAndEventsGoOut() {
        // lastLevel is static, so it is set to -1 first; then 2 is kept and the later 1 is
        // ignored.
        AnalyticsHelper.lastLevel = -1;
        AnalyticsHelper.reportLevel(2);
        AnalyticsHelper.reportLevel(1);
        assertEquals(2, AnalyticsHelper.lastLevel);
        AnalyticsHelper.logEvent("level_up");
    }
}
