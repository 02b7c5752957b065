/*
 * Robolectric tests of NativeAdDispatcher, using a bridge that adds every shown view to a plain
 * FrameLayout host. An embedded ad is shown as a NativeAdLayout and kept by request id until
 * closed. A click for an id with no view does nothing. A native splash goes into the host
 * registered for its request, and showing it again replaces the earlier view.
 */
package ads.sdk.nativead.internal.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import ads.mediation.base.ActivityBridge;
import ads.mediation.base.AdRegistry;
import ads.sdk.nativead.request.AdRequest;
import ads.view.nativead.BaseAdView;
import app.ad.view.player.NativeAdData;
import app.ads.doublecard.NativeAdLayout;
import app.ads.doublecard.NativeSplashAdView;
import host.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class NativeAdDispatcherTest {
    /**
     * Field initialisers run for each test instance, so every test gets a new activity and host.
     */
    private final Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    private final FrameLayout host = new FrameLayout(activity);
    private final ActivityBridge bridge = new ActivityBridge() {
        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void showInView(View view, String slotKey) {
            host.addView(view);
        }
    };

    @Test
    public void anEmbeddedAdIsBoundKeptAndDroppedOnClose() {
        NativeAdDispatcher dispatcher = new NativeAdDispatcher();
        AdRequest request = new AdRequest(3, new HashMap<>());
        NativeAdData ad = new NativeAdData(activity, request);
        // The view can be found again by request id 3, and it sits in host.
        assertTrue(dispatcher.openEmbeddedAd(ad, bridge));
        BaseAdView view = dispatcher.getBaseNativeViewById(3);
        assertTrue(view instanceof NativeAdLayout);
        assertEquals(host, view.getParent());

        // Closing detaches the view, forgets id 3 and marks the request finished.
        dispatcher.closeNativeAdById(3);
        assertNull(dispatcher.getBaseNativeViewById(3));
        assertNull(view.getParent());
        assertTrue(request.finished);
    }

    @Test
    public void aClickForAnAdWhoseViewIsGoneIsIgnored() {
        // No view exists for id 9; the test passes as long as no exception is thrown.
        new NativeAdDispatcher().eventCallBack(9, 1, null);
    }

    @Test
    public void aNativeSplashShowsInItsRegisteredHostAndReplacesTheLastOne() {
        NativeAdDispatcher dispatcher = new NativeAdDispatcher();
        AdRequest first = new AdRequest(-1, new HashMap<>());
        NativeAdData firstAd = new NativeAdData(activity, first);
        // Registration ties the request to its ad data and to the bridge, which the splash then
        // uses as its host.
        AdRegistry.getInstance().register(first, firstAd, bridge);
        dispatcher.showNatSplash(firstAd);
        assertEquals(1, host.getChildCount());
        assertTrue(host.getChildAt(0) instanceof NativeSplashAdView);

        // After the second showing and a looper run, host still has one child, because the old
        // splash has been replaced.
        dispatcher.showNatSplash(firstAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.getChildCount());
    }
}
