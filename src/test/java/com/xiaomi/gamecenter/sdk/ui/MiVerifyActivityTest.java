/*
 * Starts the verify activity against a local MockWebServer whose URL is passed through a system
 * property. It then waits for the activity's request thread and checks what the MiAntiSDK statics
 * received. A verified or unverified answer fills userInfo and records the started package, while
 * an error code or an unparseable body leaves both null. The focus listener logs only when focus
 * is gained.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The verify screen asks the server (a local mock) for the real-name status and starts anti-addiction. */
@RunWith(RobolectricTestRunner.class)
public class MiVerifyActivityTest {
    /**
     * One server per test instance: setUp starts it and tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before any activity is built, so every test's request goes to this server.
        System.setProperty("mi.verify.url", server.url("/verify").toString());
        MiCommplatform.getInstance().getMiAppInfo().setAppId("2882303761");
        // The MiAntiSDK statics persist across tests, so they are cleared; otherwise the null
        // checks could see an earlier test's values.
        MiAntiSDK.userInfo = null;
        MiAntiSDK.startedPackage = null;
    }

    @After
    public void tearDown() throws Exception {
        // The property is cleared so nothing built later points at a stopped server.
        System.clearProperty("mi.verify.url");
        server.shutdown();
    }

    private MiVerifyActivity verify(String body) throws Exception {
        // The answer is queued before the activity starts, and each verify call queues exactly
        // one.
        server.enqueue(new MockResponse().setBody(body));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiVerifyActivity.class)
                .putExtra("uid", 42L).putExtra("session", "s1").putExtra("loginChannel", 3);
        MiVerifyActivity activity = Robolectric.buildActivity(MiVerifyActivity.class, intent).setup().get();
        // Joining the request thread, for at most 5 s, lets its results land before the assertions
        // read them.
        activity.requestThread.join(5000);
        return activity;
    }

    @Test
    public void verifiedAccountStartsAntiAddiction() throws Exception {
        MiVerifyActivity activity = verify("{\"errCode\":200,\"verified\":true,\"verifyId\":\"v-1\"}");
        RecordedRequest request = server.takeRequest();
        String form = request.getBody().readUtf8();
        // The form body carries the app id from setUp together with the uid and session from the
        // intent extras.
        assertTrue(form.contains("appId=2882303761") && form.contains("uid=42") && form.contains("session=s1"));
        assertTrue(MiAntiSDK.userInfo.verified);
        assertEquals("v-1", MiAntiSDK.userInfo.verifyId);
        // Numeric extras reach userInfo as text: uid 42L becomes "42" and loginChannel 3 becomes
        // "3".
        assertEquals("42", MiAntiSDK.userInfo.uid);
        assertEquals("3", MiAntiSDK.userInfo.loginChannel);
        assertEquals(activity.getPackageName(), MiAntiSDK.startedPackage);
        // This path writes a data collect record with num 2027.
        assertTrue(DataCollectFactory.getInstance().nums.stream().anyMatch(n -> n.num == 2027));
    }

    @Test
    public void unverifiedAccountStartsAntiAddictionUnverified() throws Exception {
        verify("{\"errCode\":407,\"verified\":false}");
        assertFalse(MiAntiSDK.userInfo.verified);
        // With no verifyId in the answer, userInfo holds an empty string, not null.
        assertEquals("", MiAntiSDK.userInfo.verifyId);
        assertTrue(MiAntiSDK.startedPackage != null);
    }

    @Test
    public void otherAnswersStartNothing() throws Exception {
        // Both bad answers run in one test, and neither sets anything.
        verify("{\"errCode\":500}");
        verify("not json");
        assertNull(MiAntiSDK.userInfo);
        assertNull(MiAntiSDK.startedPackage);
    }

    @Test
    public void focusIsLogged() throws Exception {
        MiVerifyActivity activity = verify("{}");
        View view = new View(activity);
        MiVerifyFocusListener listener = new MiVerifyFocusListener(activity);
        // Logs are cleared after the activity has started, so only the listener's output is seen.
        ShadowLog.clear();
        listener.onFocusChange(view, false);
        // Losing focus writes no log line at all.
        assertTrue(ShadowLog.getLogs().isEmpty());
        listener.onFocusChange(view, true);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(view.toString())));
    }
}
