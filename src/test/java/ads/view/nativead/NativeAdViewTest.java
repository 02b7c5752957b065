/*
 * Drives a NativeDefaultView through its life inside a Robolectric GameActivity: it is built over
 * a NativeAdData and its AdRequest, shown through an ActivityBridge that places it in a plain
 * FrameLayout, bound a second time, and then released. Each stage is checked through the view's
 * parent, the request's error list and finished flag, the close listener and the presenter field.
 */
package ads.view.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.mediation.base.ActivityBridge;
import ads.sdk.nativead.request.AdRequest;
import app.ad.view.player.NativeAdData;
import app.ads.doublecard.NativeDefaultView;
import host.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewTest {
    @Test
    public void bindShowsTheViewInTheHostAndReleaseSettlesEverything() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        AdRequest request = new AdRequest(4, new HashMap<>());
        NativeAdData ad = new NativeAdData(activity, request);
        FrameLayout host = new FrameLayout(activity);
        List<String> seen = new ArrayList<>();
        // The bridge stands in for the game host: getActivity returns the test activity, and
        // showInView ignores the slot key and adds the view to host. The parent check below
        // therefore shows whether bind routed the view through this bridge.
        ActivityBridge bridge = new ActivityBridge() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void showInView(View view, String slotKey) {
                host.addView(view);
            }
        };
        NativeDefaultView view = new NativeDefaultView(activity, ad);
        view.setOnCloseListener(() -> seen.add("closed"));
        view.bind(bridge);
        assertSame(host, view.getParent());

        // Binding the ad again on a view that is already shown is expected to record exactly one
        // error on the request instead of attaching a second time.
        view.bindAd(bridge);
        assertEquals(1, request.errors.size());

        // One release call is expected to detach the view from host, fire the close listener
        // exactly once, mark the request finished and drop the presenter.
        view.release();
        assertNull(view.getParent());
        assertEquals(List.of("closed"), seen);
        assertTrue(request.finished);
        assertNull(view.presenter);
    }
}
