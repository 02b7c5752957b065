/*
 * Drives BackKeyListener.onKey with back-key events on an SdkWebView under Robolectric and checks
 * which of three paths it takes. When the page is marked with setHandlesBack, the key goes to the
 * page as evaluated JavaScript; otherwise, with pages loaded through loadPage, the listener
 * returns to the earlier URL; with no such history it calls goBack only when the web view reports
 * it can. A true result means the key was consumed, and false leaves it to the rest of the app.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The back key in the SDK's web view: to the page, back through its history, or not taken. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyListenerTest {
    /**
     * Shared key-down back event; the last check in the second test shows that a key-up event with
     * the same code is declined.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void backGoesToThePreviousPage() {
        SdkWebView view = new SdkWebView(RuntimeEnvironment.getApplication());
        view.loadPage("https://a.test/1");
        view.loadPage("https://a.test/2");
        BackKeyListener listener = new BackKeyListener(view);
        assertTrue(listener.onKey(view.getWebView(), KeyEvent.KEYCODE_BACK, BACK));
        // Two loadPage calls give the view a history, so one back press reloads the first URL
        // rather than calling the web view's own goBack.
        assertEquals("https://a.test/1", shadowOf(view.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void withoutHistoryTheWebViewGoesBackOrTheKeyIsLeft() {
        SdkWebView view = new SdkWebView(RuntimeEnvironment.getApplication());
        BackKeyListener listener = new BackKeyListener(view);
        ShadowWebView shadow = shadowOf(view.getWebView());
        assertFalse(listener.onKey(view.getWebView(), KeyEvent.KEYCODE_BACK, BACK));
        // The shadow now reports history, so the same event is consumed and exactly one goBack
        // call is recorded.
        shadow.setCanGoBack(true);
        assertTrue(listener.onKey(view.getWebView(), KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(listener.onKey(view.getWebView(), KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void aPageThatTakesBackGetsItThroughScript() {
        SdkWebView view = new SdkWebView(RuntimeEnvironment.getApplication());
        view.setHandlesBack(true);
        assertTrue(new BackKeyListener(view).onKey(view.getWebView(), KeyEvent.KEYCODE_BACK, BACK));
        // Only the presence of some evaluated script is checked, not its text.
        assertNotNull(shadowOf(view.getWebView()).getLastEvaluatedJavascript());
    }
}
