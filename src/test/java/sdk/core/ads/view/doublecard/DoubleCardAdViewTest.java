/*
 * Builds a DoubleCardAdView on a real GameActivity, with a native ad registered in AdRegistry
 * under the same AdRequest, and checks its views, its media slot and its close path. The ad is
 * registered before the card is made, and the card's nativeAd turns out to be that same registered
 * object. The second test expects bindAd on a freshly built ad to return false and to record
 * exactly one error on the request.
 */
package sdk.core.ads.view.doublecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ads.mediation.base.AdRegistry;
import ads.sdk.nativead.request.AdRequest;
import app.ad.view.player.NativeAdData;
import com.widget.RatioLayout;
import host.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class DoubleCardAdViewTest {
    @Test
    public void theCardInflatesItsTemplateTakesTheAdsMediaAndClosesFromItsCloseButton() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put("adType", "card");
        // The "card" value under adType is what getTemplateName returns further down.
        AdRequest request = new AdRequest(9, params);
        NativeAdData ad = new NativeAdData(activity, request);
        // This runs before the constructor, and the card's nativeAd is then this same registered
        // ad.
        AdRegistry.getInstance().register(request, ad, null);

        // Made as the native-ad dispatcher makes it for its card show type.
        DoubleCardAdView card = new DoubleCardAdView(activity, request);
        assertSame(ad, card.nativeAd);
        assertEquals("card", card.getTemplateName());
        // The inflated template is the card's first child until the card closes.
        assertSame(card.rootView, card.getChildAt(0));
        assertTrue(card.videoView instanceof RatioLayout);
        // views holds the container first and the video slot second, in that order.
        assertEquals(Arrays.asList(card.containerLayout, card.videoView), card.views);
        // One binder object serves as both templateBinder and viewBinder.
        assertSame(card.templateBinder, card.viewBinder);
        assertEquals(card.videoView.getId(), card.templateBinder.textColor);

        View media = new View(activity);
        // After setMediaViewParams the media view sits inside videoView.
        card.setMediaViewParams(media);
        assertSame(card.videoView, media.getParent());

        List<String> seen = new ArrayList<>();
        card.setOnCloseListener(() -> seen.add("closed"));
        // One click runs the listener once, removes every child, marks the request finished and
        // clears the presenter, as the asserts below check.
        card.closeImage.performClick();
        assertEquals(List.of("closed"), seen);
        assertEquals(0, card.getChildCount());
        assertTrue(request.finished);
        assertNull(card.presenter);
    }

    @Test
    public void anAdWithoutItsSizeIsReportedAndNotBound() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put("adType", "card");
        AdRequest request = new AdRequest(9, params);
        AdRegistry.getInstance().register(request, new NativeAdData(activity, request), null);

        DoubleCardAdView card = new DoubleCardAdView(activity, request);
        // bindAd signals failure by returning false and adds one entry to request.errors.
        assertFalse(card.bindAd());
        assertEquals(1, request.errors.size());
    }
}
