/*
 * Exercises NativeAdData, the model that carries an AdRequest, creative fields and tracking URLs.
 * A RecordingRequest subclass logs which reporting hooks the model calls. The tests check that
 * rendering reports a display exactly once, and that a request without an id, or no request at
 * all, is never reported. They also check that release recycles the cover bitmap, clears the
 * fields and destroys the request, and that ViewHolder.ViewBinder keeps its builder values and
 * builds a holder around its root view.
 */
package app.ad.view.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ads.sdk.nativead.request.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class NativeAdDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A request with an id that records what the ad reports. */
    static class RecordingRequest extends AdRequest {
        final List<String> calls = new ArrayList<>();

        RecordingRequest(int id, boolean preload) {
            super(id, new HashMap<>());
            // preload is assigned directly after super, because the two-argument constructor has
            // no parameter for it.
            this.preload = preload;
        }

        @Override
        public void track(String event, String sub) {
            calls.add("track");
        }

        @Override
        public void markShown() {
            super.markShown();
            calls.add("shown");
        }

        @Override
        public void destroy() {
            super.destroy();
            calls.add("destroy");
        }
    }

    @Test
    public void renderingHandsTheViewsOnAndReportsTheDisplayOnce() {
        RecordingRequest request = new RecordingRequest(3, false);
        NativeAdData ad = new NativeAdData(context, request);
        ad.setTitle("Title");
        ad.addTrackingUrls(Collections.singletonList("https://t.example/1"));
        List<Object> laidOut = new ArrayList<>();
        // Both callbacks append what they receive to laidOut, so the list shows which path ran.
        // layoutAd is expected to use the view-layout callback with the container, and
        // layoutWithListener the holder callback with the holder's root.
        ad.setViewLayoutCallback((container, views, params) -> laidOut.add(container));
        ad.setLayoutCallback((holder, views, params) -> laidOut.add(holder.getView()));
        FrameLayout container = new FrameLayout(context);
        List<View> clickViews = Collections.singletonList(new View(context));
        ad.layoutAd(container, clickViews, new FrameLayout.LayoutParams(10, 10));
        assertEquals(Collections.singletonList(container), laidOut);
        // With id 3 and preload false, one render is expected to report one track and then one
        // markShown, in that order.
        assertEquals(List.of("track", "shown"), request.calls);

        View root = new View(context);
        // params is null here, yet the holder built from root must still reach the layout
        // callback, which makes root the second entry of laidOut.
        ad.layoutWithListener(new ViewHolder.ViewBinder(root).build(), clickViews, null);
        assertSame(root, laidOut.get(1));
        assertSame(request, ad.getAdRequest());
        assertEquals("Title", ad.getTitle());
        assertEquals(1, ad.getTrackingUrls().size());
    }

    @Test
    public void requestWithoutIdIsNotTracked() {
        RecordingRequest request = new RecordingRequest(-1, true);
        NativeAdData ad = new NativeAdData(context, request);
        // Id -1 with preload true is expected to leave calls empty. The next line checks only that
        // a null request does not throw.
        ad.renderAd(new FrameLayout(context), new ArrayList<>(), null);
        assertTrue(request.calls.isEmpty());
        new NativeAdData(context, null).renderAd(new FrameLayout(context), new ArrayList<>(), null);
    }

    @Test
    public void releaseFreesTheCreativeAndEndsTheTracker() {
        RecordingRequest request = new RecordingRequest(5, true);
        NativeAdData ad = new NativeAdData(context, request);
        Bitmap cover = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ad.setCoverBitmap(cover);
        ad.setTag(new Object());
        ad.setContentView(new View(context));
        // release is expected to recycle the bitmap, null the cover, tag, content view and
        // tracking URL list, and call destroy once. After that the request reports id -1.
        ad.release();
        assertTrue(cover.isRecycled());
        assertNull(ad.getCoverBitmap());
        assertNull(ad.getTag());
        assertNull(ad.getContentView());
        assertNull(ad.getTrackingUrls());
        assertEquals(List.of("destroy"), request.calls);
        assertEquals(-1, request.getId());
    }

    @Test
    public void viewBinderBuildsAHolderOfItsRoot() {
        View root = new View(context);
        // Every with method returns the binder, so the calls chain. The stored values stay as
        // given, and build wraps the same root view.
        ViewHolder.ViewBinder binder = new ViewHolder.ViewBinder(root).withWidth(300).withHeight(200)
                .withMarginTop(7).withMarginLeft(8).withPadding(9).withTextColor(10);
        ViewHolder holder = binder.build();
        assertSame(root, holder.getView());
        assertEquals(300, binder.width);
        assertEquals(10, binder.textColor);
    }
}
