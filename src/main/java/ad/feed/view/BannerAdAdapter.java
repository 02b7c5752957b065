/*
 * Shows banner ads from the MMAdBanner SDK pinned to the bottom of an activity. It tracks each
 * banner in three SparseArrays keyed by AdCallback.getId(): the SDK banner, its FrameLayout holder
 * and pending callbacks. load schedules createBanner through UiHandler after delay. createBanner
 * builds the holder, hands it to the bridge, sizes it and requests a banner. When the banner
 * loads, the first ad is shown only if the callback is still in the requested state. Once an ad
 * shows, pending callbacks with the same id are closed through addCallback and the pending array
 * is cleared.
 */
package ad.feed.view;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import app.sdk.core.AppContext;
import app.asset.crypto.DeviceUtils;
import app.asset.crypto.IntPair;
import app.asset.crypto.Logger2;
import app.asset.crypto.UiHandler;
import ad.core.manager.base.ViewUtils;
import ads.mediation.base.ActivityBridge;
import ads.mediation.base.AdCallback;
import ad.text.codec.base.strings.StringCipher;
import ad.text.codec.base.strings.StringReplacer;

public class BannerAdAdapter {
   public int delay = 0;
   /**
    * Set by init to the smaller of the two values from DeviceUtils.getScreenSize; createBanner
    * converts it with dpToPx.
    */
   public int bannerWidth;
   public SparseArray<MMAdBanner> banners = new SparseArray<>();
   public SparseArray<FrameLayout> holders = new SparseArray<>();
    public SparseArray<AdCallback> callbacks = new SparseArray<>();

    public BannerAdAdapter() {
    }

    /**
     * Taking the smaller of the two sizes keeps the banner width the same whether the device is
     * held in portrait or in landscape.
     */
    public boolean init(String... appIds) {
        IntPair screen = DeviceUtils.getScreenSize(AppContext.getInstance().getApplication());
        this.bannerWidth = screen.getFirst();
        int height = screen.getSecond();
        if (this.bannerWidth > height) {
            this.bannerWidth = height;
        }

        return true;
    }

    public void onBannerFailed(AdCallback adCallback) {
        adCallback.notifyFailed();
    }

    /**
     * Destroys every stored banner first, then records the callback as pending under its id and
     * reports it closed at once.
     */
    public void addCallback(AdCallback callback) {
        this.clearBanners();
        if (callback != null) {
            MMAdBanner banner = this.banners.get(callback.getId());
            if (banner != null) {
                this.banners.remove(callback.getId());
            }

            this.callbacks.put(callback.getId(), callback);
            callback.notifyClosed();
        }
    }

    /**
     * createBanner does not run inside load; it is posted through UiHandler.postDelayed with
     * this.delay.
     */
    public void load(final AdCallback callback, final ActivityBridge viewHolder) {
        Logger2.debugTagged(StringReplacer.set(new byte[]{}, 13), StringCipher.decode(new byte[]{}, 164));
        UiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                BannerAdAdapter.this.createBanner(callback, viewHolder);
            }
        }, this.delay);
    }

    public void clearBanners() {
        // Walk backwards: removing an entry compacts the array and shifts the later indices.
        for(int i = this.banners.size() - 1; i >= 0; --i) {
            int key = this.banners.keyAt(i);
            // destroy releases the SDK banner before its entry is removed.
            this.banners.valueAt(i).destroy();
            this.banners.remove(key);
            FrameLayout frameLayout = this.holders.get(key);
            if (frameLayout != null) {
                // Detaches the holder from whatever parent showInView attached it to.
                ViewUtils.removeFromParent(frameLayout);
                this.holders.remove(key);
            }
        }

    }

    /**
     * Without an Activity, the callback gets an error and nothing is stored. Otherwise the banner
     * and holder are stored under the callback's id right after load is called, so clearBanners or
     * removeCallback can reach them before the SDK answers.
     */
    public void createBanner(final AdCallback callback, ActivityBridge bridge) {
        Activity activity = bridge.getActivity();
        if (activity == null) {
            Logger2.debug(StringCipher.decode(new byte[]{}, 205), StringCipher.decode(new byte[]{}, 54));
            callback.notifyError(StringCipher.decode(new byte[]{}, 171), StringReplacer.set(new byte[]{}, 119), "", "");
        } else {
            Logger2.debugTagged(StringCipher.decode(new byte[]{}, 96), StringReplacer.set(new byte[]{}, 122));
            MMAdConfig adConfig = new MMAdConfig();
            FrameLayout holderView = new FrameLayout(activity);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content height,
            // anchored bottom centre by the gravity below.
            android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(-1, -2);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            holderView.setLayoutParams(params);

            bridge.showInView(holderView, StringReplacer.set(new byte[]{}, 54));
            adConfig.supportDeeplink = true;
            adConfig.imageWidth = 640;
            adConfig.imageHeight = 100;
            adConfig.viewWidth = ViewUtils.dpToPx(activity, this.bannerWidth);
            // Height keeps a 360:54 ratio to width. For example, a 360 dp width at density 3 gives
            // viewWidth 1080 px and viewHeight 1080 * 54 / 360 = 162 px, multiplied before
            // dividing so integer division truncates only once.
            adConfig.viewHeight = adConfig.viewWidth * 54 / 360;
            adConfig.setBannerContainer(holderView);
            adConfig.setBannerActivity(activity);
            MMAdBanner bannerAd = new MMAdBanner(activity, callback.getPlacementId());
            bannerAd.onCreate();
            bannerAd.load(adConfig, new MMAdBanner.BannerAdListener() {
                @Override
                public void onBannerAdLoadError(MMAdError error) {
                    String msg = StringReplacer.set(new byte[]{}, 139) + error.errorCode + StringReplacer.set(new byte[]{}, 217) + error.externalErrorCode + StringCipher.decode(new byte[]{}, 119) + error.errorMessage;
                    Logger2.debug(StringReplacer.set(new byte[]{}, 115), msg);
                    callback.notifyError(StringCipher.decode(new byte[]{}, 236), "", "" + error.errorCode, StringCipher.decode(new byte[]{}, 136) + error.externalErrorCode + StringCipher.decode(new byte[]{}, 43) + error.errorMessage);
                }

                @Override
                public void onBannerAdLoaded(List<MMBannerAd> ads) {
                    // The state is read after notifyLoaded. A callback that is no longer
                    // STATE_REQUESTED gets an error instead of a display.
                    callback.notifyLoaded();
                    if (callback.getState() == AdCallback.STATE_REQUESTED) {
                        if (ads != null && ads.size() > 0) {
                            Logger2.debugTagged(StringReplacer.set(new byte[]{}, 143), StringReplacer.set(new byte[]{}, 13));
                            // Only the first ad in the list is shown.
                            BannerAdAdapter.show(BannerAdAdapter.this, callback, ads.get(0));
                        } else {
                            Logger2.debug(StringReplacer.set(new byte[]{}, 64), StringReplacer.set(new byte[]{}, 50));
                            callback.notifyError(StringCipher.decode(new byte[]{}, 41), StringCipher.decode(new byte[]{}, 55), "", "");
                        }
                    } else {
                        callback.notifyError(StringReplacer.set(new byte[]{}, 141), StringReplacer.set(new byte[]{}, 193), "", "");
                    }

                }
            });
            this.banners.put(callback.getId(), bannerAd);
            this.holders.put(callback.getId(), holderView);
        }
    }

    public final void showAd(final AdCallback callback, MMBannerAd ad) {
        // Maps the SDK's action events onto the callback: click, dismiss, render failure and show.
        ad.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                Logger2.debugTagged(StringCipher.decode(new byte[]{}, 53), StringReplacer.set(new byte[]{}, 76));
                callback.notifyClicked();
            }

            @Override
            public void onAdDismissed() {
                Logger2.debugTagged(StringCipher.decode(new byte[]{}, 14), StringCipher.decode(new byte[]{}, 175));
                callback.notifyClosed();
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                Logger2.debug(StringCipher.decode(new byte[]{}, 233), StringCipher.decode(new byte[]{}, 141));
                callback.notifyError(StringCipher.decode(new byte[]{}, 35), "", "" + code, msg);
                // A render failure reports the error first and then the close.
                callback.notifyClosed();
            }

            @Override
            public void onAdShow() {
                callback.notifyShown();

                // Close the banners still pending for the same id as the one just shown.
                for(int i = 0; i < BannerAdAdapter.this.callbacks.size(); ++i) {
                    // Each match goes through addCallback, which destroys every stored banner and
                    // puts cb back under the same key. Replacing an existing key does not change
                    // the array's size or order, so this index loop keeps walking correctly.
                    int key = BannerAdAdapter.this.callbacks.keyAt(i);
                    AdCallback cb = BannerAdAdapter.this.callbacks.get(key);
                    if (cb.getId() == callback.getId()) {
                        String msg = StringCipher.decode(new byte[]{}, 226) + key;
                        Logger2.debugTagged(StringReplacer.set(new byte[]{}, 232), msg);
                        BannerAdAdapter.this.addCallback(cb);
                    }
                }

                // All pending callbacks are dropped once a banner is shown, whether they matched
                // or not.
                BannerAdAdapter.this.callbacks.clear();
                callback.notifyShowFinished();
            }
        });
    }

    /**
     * Removes the banner entry without calling destroy on it, unlike clearBanners, then detaches
     * the holder and forgets the pending callback. Any exception, such as one from a null
     * callback, is swallowed.
     */
    public void removeCallback(AdCallback callback) {
        try {
            int aid = callback.getId();
            this.banners.remove(aid);
            FrameLayout child = this.holders.get(aid);
            if (child != null) {
                ViewUtils.removeFromParent(child);
                this.holders.remove(aid);
            }

            this.callbacks.remove(aid);
        } catch (Exception e) {
        }

    }

    /**
     * Static forwarder to showAd, used from inside the load listener.
     */
    public static void show(BannerAdAdapter adapter, AdCallback callback, MMBannerAd ad) {
        adapter.showAd(callback, ad);
    }

    /**
     * Returns the live array, not a copy, so changes the caller makes affect the adapter.
     */
    public static SparseArray getCallbacks(BannerAdAdapter adapter) {
        return adapter.callbacks;
    }
}
