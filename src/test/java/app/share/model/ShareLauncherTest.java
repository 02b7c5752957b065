/*
 * Drives ShareLauncher under Robolectric. share posts the start of WebViewActivity to the main
 * looper, and the page started from that intent loads the given address. startShareActivity starts
 * WebActivity with extras, but only when handed an Activity. A third test writes a ShareInfo to a
 * Parcel and reads it back.
 */
package app.share.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.web.WebActivity;
import com.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareLauncherTest {
    @Test
    public void sharePageOpensOnTheUiThreadWithItsAddress() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareLauncher.obtain().share(host, "https://example.org/page");
        // Nothing has started before the looper runs, which shows that share defers the start
        // instead of starting the page at once.
        assertNull(shadowOf(host).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The page is built only from the captured intent, so the address it loads must travel
        // inside that intent.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://example.org/page", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void webPageOpensOnlyFromAnActivity() {
        Application app = RuntimeEnvironment.getApplication();
        ShareLauncher.obtain().startShareActivity(app, "t", "s", "https://example.org");
        // Given an Application rather than an Activity, nothing is started and no exception
        // reaches the test.
        assertNull(shadowOf(app).getNextStartedActivity());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareLauncher.obtain().startShareActivity(host, "t", "s", "https://example.org");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getExtras().size() > 0);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("https://example.org", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void shareInfoSurvivesAParcel() {
        ShareInfo info = new ShareInfo();
        info.imagePath = "https://example.org";
        info.subtitle = "web";
        info.count = 3;
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // The parcel must be rewound; otherwise createFromParcel would read from the end of what
        // was written.
        parcel.setDataPosition(0);
        ShareInfo copy = ShareInfo.CREATOR.createFromParcel(parcel);
        assertEquals("https://example.org", copy.imagePath);
        assertEquals("web", copy.subtitle);
        assertEquals(3, copy.count);
        // mode is never set on the original, yet it reads back as 1, which is the value a fresh
        // ShareInfo carries through the parcel.
        assertEquals(1, copy.mode);
    }
}
