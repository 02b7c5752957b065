package tracker.core.analytics.internal.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tracker.core.analytics.internal.report.EventReporter;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() throws Exception {
        server.start();
        System.setProperty("app.tracker.url", server.url("/collect").toString());
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("app.tracker.url");
        server.shutdown();
    }

    @Test
    public void reportNowPostsTheQueueAndKeepsItWhenRefused() throws Exception {
        // reportNow sends, then sends what is still pending: both tries are refused
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(200));
        HashMap<String, Object> data = new HashMap<>();
        data.put("trace", "boom");
        int before = EventReporter.getInstance().getPendingCount();
        EventTracker.getInstance().reportNow("crash", data);
        assertEquals(before + 1, EventReporter.getInstance().getPendingCount());
        EventTracker.getInstance().reportNow("crash2", data);
        assertEquals(0, EventReporter.getInstance().getPendingCount());
        server.takeRequest();
        server.takeRequest();
        RecordedRequest sent = server.takeRequest();
        String body = sent.getBody().readUtf8();
        assertEquals("POST", sent.getMethod());
        assertTrue(body.contains("\"event\":\"crash\"") && body.contains("\"event\":\"crash2\"") && body.contains("boom"));
    }

    @Test
    public void adScreenTimeIsTakenFromStartToPause() {
        AdScreen ad = org.robolectric.Robolectric.buildActivity(AdScreen.class).get();
        EventTracker.getInstance().resumeTime = 0;
        EventTracker.getInstance().onActivityStarted(ad);
        long started = EventTracker.getInstance().resumeTime;
        assertTrue(started > 0);
        EventTracker.getInstance().onActivityStarted(ad);
        assertEquals(started, EventTracker.getInstance().resumeTime);
        EventTracker.getInstance().onActivityPaused(ad);
        assertEquals(0, EventTracker.getInstance().resumeTime);
    }
}
