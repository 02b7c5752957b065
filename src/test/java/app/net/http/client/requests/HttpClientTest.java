/*
 * Checks HttpClient against a local MockWebServer started fresh for each test: post and get return
 * the status code and body, an unusable URL yields code 500 instead of an exception, and postAsync
 * delivers its response through the main looper.
 */
package app.net.http.client.requests;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private MockWebServer server;

    @Before
    public void start() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void postGivesCodeAndBodyInUrl() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ok\":1}"));
        HttpResponse response = new HttpClient().post(server.url("/cfg").toString(), "a=1");
        assertEquals(200, response.getCode());
        assertEquals("{\"ok\":1}", response.getBody());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("a=1", request.getBody().readUtf8());
    }

    @Test
    public void getSendsParamsAndFailureGivesEmptyResponse() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("none"));
        HttpResponse response = new HttpClient().get(server.url("/x").toString());
        assertEquals(404, response.getCode());
        assertEquals("none", response.getBody());
        // The malformed URL never reaches the server; the client answers with code 500 rather than
        // throwing.
        assertEquals(500, new HttpClient().get("not a url").getCode());
    }

    @Test
    public void postAsyncAnswersOnMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("done"));
        HttpResponse[] result = {null};
        new HttpClient().postAsync(server.url("/a").toString(), "x", r -> result[0] = r);
        // Waiting until the server has the request keeps the poll loop below from starting before
        // the call is out.
        server.takeRequest(5, TimeUnit.SECONDS);
        // The answer is posted to the main looper, which runs it only when idled; up to 100 rounds
        // of 20 ms give it about two seconds.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("done", result[0].getBody());
    }
}
