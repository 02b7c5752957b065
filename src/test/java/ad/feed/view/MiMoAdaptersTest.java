/*
 * Robolectric tests of the feed, interstitial, rewarded video, splash and banner adapters. They
 * run against the ad SDK classes, whose static fields decide what a load returns. Each test builds
 * a request, drives the adapter, idles the main looper, and compares the exact ordered event names
 * recorded on the AdCallback. The host listener records every view shown, so placement and
 * ownership can be checked as well.
 */
package ad.feed.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.mediation.base.AdCallback;
import ads.mediation.base.AdListener;
import ads.sdk.nativead.internal.manager.NativeAdDispatcher;
import app.ads.doublecard.NativeAdLayout;
import app.ads.doublecard.NativeDefaultView;
import host.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class MiMoAdaptersTest {
    private Activity activity;
    /**
     * Every view the adapters pass to the host, in order; tests index into it to find what was
     * shown.
     */
    private final List<View> shown = new ArrayList<>();

    /**
     * Acts as the game host: it returns the activity built before each test and records each view
     * given to showInView.
     */
    private final AdListener host = new AdListener() {
        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void showInView(View view, String slotKey) {
            shown.add(view);
        }
    };

    /**
     * One number fills every key: 5 gives id "5", unitId unit5 and placementId p5. The map is
     * copied into a HashMap because Map.of gives an immutable map.
     */
    private static AdCallback request(int id) {
        return new AdCallback(new HashMap<>(Map.of("id", "" + id, "unitId", "unit" + id, "placementId", "p" + id)));
    }

    /**
     * Runs everything already posted to the paused main looper, which is where the asynchronous
     * load results arrive in these tests.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * The SDK's skip flag and pending error are static, so they are reset after each test to keep
     * one test's setup out of the next.
     */
    @After
    public void reset() {
        MMRewardVideoAd.skip = false;
        MMAdError.pending = null;
    }

    @Test
    public void feedAdLoadsShowsInTheNativeViewsAndIsDestroyedOnClose() {
        MMFeedAd feed = new MMFeedAd("Title", "Description", "http://localhost/icon.png", "http://localhost/a.png");
        // Places one feed ad on the SDK's static list for the adapter's next load to pick up.
        MMAdFeed.ads.add(feed);
        FeedAdAdapter manager = new FeedAdAdapter();
        AdCallback ad = request(5);
        manager.loadFeedAd(ad);
        idle();
        assertEquals(List.of("onLoadSuccess", "onAdReady"), ad.events);
        // The adapter exposes the feed ad's description through getVideoUrl, which is what this
        // checks.
        assertEquals("Description", ad.adView.getVideoUrl());
        assertEquals("http://localhost/icon.png", ad.adView.getIconUrl());
        assertNotNull(ad.adView.getThumbnail());

        NativeDefaultView view = new NativeDefaultView(activity, ad.adView);
        // Binding hands the view to the host's showInView and adds notifyShown to the request's
        // events.
        view.bind(host);
        assertSame(view, shown.get(0));
        assertTrue(ad.events.contains("notifyShown"));
        // Opening the same ad data as an embedded ad shows a second view, a NativeAdLayout.
        assertTrue(new NativeAdDispatcher().openEmbeddedAd(ad.adView, host));
        assertTrue(shown.get(1) instanceof NativeAdLayout);

        // Closing destroys the SDK feed ad and removes the adapter's entry for id 5.
        ad.notifyClosed();
        assertTrue(feed.destroyed);
        assertNull(manager.videoAdViews.get(5));
    }

    @Test
    public void aFeedAdWithoutIconIsStillDelivered() {
        // A null icon URL must not block delivery; the expected events are the same as when an
        // icon is present.
        MMAdFeed.ads.add(new MMFeedAd("Title", "Description", null, "http://localhost/a.png"));
        AdCallback ad = request(15);
        new FeedAdAdapter().loadFeedAd(ad);
        idle();
        assertEquals(List.of("onLoadSuccess", "onAdReady"), ad.events);
    }

    @Test
    public void feedLoadWithoutAdsReportsAMessage() {
        AdCallback ad = request(6);
        new FeedAdAdapter().loadFeedAd(ad);
        idle();
        // With no ad on the SDK list, load success is still reported, but notifyMessage follows
        // instead of onAdReady.
        assertEquals(List.of("onLoadSuccess", "notifyMessage"), ad.events);
    }

    @Test
    public void interstitialLoadsThenShowsAfterHalfASecondAndRewardsTheView() {
        InterstitialAdAdapter loader = new InterstitialAdAdapter();
        AdCallback ad = request(7);
        loader.loadAd(ad);
        idle();
        assertEquals(List.of("markLoaded", "notifyReady"), ad.events);
        loader.showAd(ad, host);
        // At 400 ms only the two load events exist. The extra 100 ms reaches the 500 ms show
        // delay, when shown, reward and closed fire together and the loader forgets id 7.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(2, ad.events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of("markLoaded", "notifyReady", "onShown", "onReward", "onClosed"), ad.events);
        assertNull(loader.ads.get(7));
    }

    @Test
    public void aReleasedInterstitialCannotBeShownAgain() {
        InterstitialAdAdapter loader = new InterstitialAdAdapter();
        AdCallback ad = request(8);
        loader.loadAd(ad);
        idle();
        // After release, showing only closes the request and reports an event; onShown and
        // onReward never appear, even after a full second.
        loader.release(ad);
        loader.showAd(ad, host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("markLoaded", "notifyReady", "onClosed", "reportEvent"), ad.events);
    }

    @Test
    public void interstitialLoadErrorIsReported() {
        // The next SDK load fails with code -300. The adapter reports only the failure and puts
        // the code into the request's error message.
        MMAdError.pending = new MMAdError(-300, "no fill");
        AdCallback ad = request(9);
        new InterstitialAdAdapter().loadAd(ad);
        idle();
        assertEquals(List.of("reportFailure"), ad.events);
        assertTrue(ad.getErrorMessage().contains("-300"));
    }

    @Test
    public void rewardedVideoWatchedToTheEndIsClosedWithReward() {
        RewardVideoController controller = new RewardVideoController();
        AdCallback ad = request(10);
        controller.loadRewardVideo(ad);
        idle();
        // All events are checked right after showRewardVideo with no idle, so playback and
        // dismissal are delivered synchronously here.
        controller.showRewardVideo(ad, host);
        // Watching to the end yields close before onDismissed, and the controller keeps no loaded
        // ad afterwards.
        assertEquals(List.of("onLoaded", "onStarted", "onShown", "close", "onDismissed"), ad.events);
        assertTrue(controller.loadedAds.isEmpty());
    }

    @Test
    public void skippedRewardedVideoReportsNotFinished() {
        // With skipping on, the same sequence reports showError where a finished video reports
        // close.
        MMRewardVideoAd.skip = true;
        RewardVideoController controller = new RewardVideoController();
        AdCallback ad = request(11);
        controller.loadRewardVideo(ad);
        idle();
        controller.showRewardVideo(ad, host);
        assertEquals(List.of("onLoaded", "onStarted", "onShown", "showError", "onDismissed"), ad.events);
    }

    @Test
    public void splashShowsInTheHostContainerAndEndsByReleasingIt() {
        AdCallback ad = request(12);
        SplashAdHelper.getInstance().startSplashAd(ad, host);
        assertEquals(1, shown.size());
        FrameLayout container = (FrameLayout) shown.get(0);
        // The container is attached to the activity before idling. When the splash finishes its
        // cycle it removes the container from its parent again.
        activity.addContentView(container, new FrameLayout.LayoutParams(-1, -1));
        idle();
        assertEquals(List.of("onShow", "notifyShown", "dismiss", "notifyClosed"), ad.events);
        assertNull(container.getParent());
    }

    @Test
    public void bannerIsPlacedAtTheBottomLoadedAndShown() {
        BannerAdAdapter banner = new BannerAdAdapter();
        banner.init();
        AdCallback ad = request(13);
        banner.load(ad, host);
        idle();
        assertEquals(1, shown.size());
        FrameLayout holder = (FrameLayout) shown.get(0);
        // The holder is centred horizontally at the bottom of the screen.
        assertEquals(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) holder.getLayoutParams()).gravity);
        assertEquals(List.of("notifyLoaded", "notifyShown", "notifyShowFinished"), ad.events);
        // The adapter keeps the holder under request id 13 for later lookup.
        assertSame(holder, banner.holders.get(13));
    }

    @Test
    public void aBannerClosedBeforeItLoadsIsNotShown() {
        BannerAdAdapter banner = new BannerAdAdapter();
        AdCallback ad = request(14);
        banner.load(ad, host);
        // addCallback runs right after load and before idling, so notifyClosed is recorded first.
        // The load that lands afterwards ends in notifyError instead of being shown.
        banner.addCallback(ad);
        idle();
        assertEquals(List.of("notifyClosed", "notifyLoaded", "notifyError"), ad.events);
    }
}
